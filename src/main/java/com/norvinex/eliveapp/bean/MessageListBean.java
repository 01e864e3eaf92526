/*
 * Models a paged message list: each Data entry has an id and int codes for send type, type and
 * status plus title, content and creation time, with paging counts under meta.pagination.
 */
package com.norvinex.eliveapp.bean;

import java.util.ArrayList;

public class MessageListBean {

    public ArrayList<Data> data;
    public Meta meta;

    public class Data {
        public int id;
        public int send_type;
        public int type;
        public int status;
        public String title;
        public String content;
        public String created_at;
    }

    public class Meta {

        public Pagination pagination;

        public class Pagination {
            public int total;
            public int count;
            public int per_page;
            public int current_page;
            public int total_pages;
        }
    }
}
