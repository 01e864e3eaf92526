/*
 * Wraps a list of recommendation entries, each holding only a course reached through course.data,
 * with id, name, double prices, description, learner count and an image path and duration under
 * image.data.
 */
package com.norvinex.eliveapp.bean;

import java.util.ArrayList;

public class CourseRecommendBean {

    public ArrayList<RecommendData> data;

    public class RecommendData {

        public Course course;

        public class Course {

            public CourseData data;

            public class CourseData {

                public int id;
                public String name;
                public String type;
                /**
                 * As doubles, unset prices stay 0.0 rather than null.
                 */
                public double price;
                public double discount_price;
                public CourseImage image;
                public String description;
                public int show_number;  //课程学习人数

                public class CourseImage {
                    public CourseImageData data;

                    public class CourseImageData {
                        public String path;
                        public String duration;
                    }
                }
            }
        }


    }
}
