/*
 * Models a list of orders with no pagination: each OrderData holds order number, fees, payment
 * details and status, mostly as strings, plus the bought course under course.data with its image
 * under image.data.
 */
package com.norvinex.eliveapp.bean;

import java.util.ArrayList;

/**
 * 订单数据对应的javabean
 */

public class CourseOrderBean {


    public ArrayList<OrderData> data;


    public class OrderData {
        public int id;
        public String created_at; //购买时间
        public int attachment_type;
        /**
         * discount_money is an int while every other amount in this order and its course is a
         * String, so parsing code must treat it apart.
         */
        public int discount_money;
        public String number; //订单编号
        public Course course;
        public String remark;
        public String actual_fee;
        public String installment_fee;
        public String pay_time;
        public String pay_account;
        /**
         * order_status is a String here but an int in OrderBean, so shared status checks need a
         * conversion.
         */
        public String order_status; //订单状态
        public String pay_fee;

        public class Course {

            public CourseData data;

            public class CourseData {

                public int id;
                public String name;
                public String type;
                public String price;
                public CourseDataImage image;
                public String discount_price;  //课程优惠价格
                public String description;  //课程描述
                public int show_number;

                public class CourseDataImage {
                    public ImageData data;

                    public class ImageData {
                        public String path;
                        public String duration;
                    }
                }
            }
        }
    }
}
