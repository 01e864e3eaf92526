/*
 * Models a paged order list: each OrderData carries order fields, the course under course.data
 * with its image under image.data, and meta.pagination gives total, count, per_page, current_page
 * and total_pages.
 */
package com.norvinex.eliveapp.bean;

import java.util.ArrayList;

public class OrderBean {

    public ArrayList<OrderData> data;
    public Meta meta;

    public class OrderData {
        public int id;
        public String created_at;
        public String installment_fee;
        /**
         * actual_fee and pay_fee are doubles while installment_fee and discount_money stay
         * strings, so sums across them need conversion.
         */
        public double actual_fee;
        public String number;
        public Course course;
        public String remark;
        public String pay_time;
        public String pay_account;
        /**
         * order_status is an int here, unlike the String in CourseOrderBean.
         */
        public int order_status;
        public double pay_fee;
        public int attachment_type;
        public String discount_money;

        public class Course {

            public Data data;

            /**
             * Non-static, so creating one needs its enclosing Course, e.g. course.new Data().
             */
            public class Data {
                public int id;
                public String type;
                public double price;
                public double discount_price;
                public String name;
                public String description;
                public int show_number;
                public Image image;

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
            public int total_pages;

        }
    }
}
