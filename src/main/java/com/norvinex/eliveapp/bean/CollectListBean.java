/*
 * Models a paged list of collect records: each Data entry carries its own ids, timestamps, type
 * and status, and nests its course under course.data, with that course's image under image.data,
 * while counts for the page sit under meta.pagination.
 */
package com.norvinex.eliveapp.bean;

import java.util.ArrayList;

/**
 * 用户收藏列表对应的javabean
 */

public class CollectListBean {

    public ArrayList<Data> data;
    public Meta meta;

    /**
     * Inner classes here are non-static, so an instance can only be created through an enclosing
     * object, e.g. bean.new Data().
     */
    public class Data {
        public int id;
        public String created_at;
        public String updated_at;
        public int user_id;
        public int type;
        public int status;
        public Course course;

        public class Course {
            public CourseData data;
            public class CourseData {
                public int id;
                public String name;
                public String type;
                public String price;
                public Image image;
                public String discount_price;
                public String description;
                public int show_number;

                public class Image {
                    public ImageData data;

                    public class ImageData {
                        public String duration;
                        public String path;
                    }
                }
            }
        }
    }

    public class Meta {
        public Pagination pagination;

        public class Pagination {
            public int total;
            public int count;
            public int per_page;
            public int current_page;
        }
    }
}
