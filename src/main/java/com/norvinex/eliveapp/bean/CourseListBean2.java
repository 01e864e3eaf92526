/*
 * Models a paged course list: each Data course carries prices as doubles and an image whose path
 * and duration sit under image.data, while meta.pagination gives the totals.
 */
package com.norvinex.eliveapp.bean;

import java.util.ArrayList;

/**
 * 课程列表的javabean
 */

public class CourseListBean2 {


    public ArrayList<Data> data;
    public Meta meta;


    public class Data {
        public int id;
        public String name;
        public String type;
        public double price;
        public double discount_price;
        public String description;
        public int show_number;
        public Immage image;

        public class Immage {

            public DataPath data;

            public class DataPath {
                public String path;
                public String duration;
            }

        }

    }

    public class Meta {

        public Pagination pagination;

        /**
         * This pagination has total_pages but no current_page field.
         */
        public class Pagination {
            public int total;
            public int count;
            public int per_page;
            public int total_pages;
        }
    }


}
