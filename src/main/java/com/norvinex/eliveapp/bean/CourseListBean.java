/*
 * Nested public-field beans for one course in the list, with getters for the fields that are read.
 */
package com.norvinex.eliveapp.bean;

/**
 * 课程列表的javabean (filled by hand from the course list JSON)
 */
public class CourseListBean {

    public static class DataBeanX {
        public int id;
        public String name;
        public int show_number;
        /**
         * price and discount_price have no getters and are read as fields directly.
         */
        public double price;
        public double discount_price;
        /**
         * The cover address sits two levels down, at image.data.path; either level may be null if
         * unset.
         */
        public ImageBean image;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getShow_number() {
            return show_number;
        }

        public ImageBean getImage() {
            return image;
        }

        public static class ImageBean {
            public DataBean data;

            public DataBean getData() {
                return data;
            }

            /**
             * The only setter in these beans; all other fields are public and set directly.
             */
            public void setData(DataBean data) {
                this.data = data;
            }

            public static class DataBean {
                public String path;

                public String getPath() {
                    return path;
                }
            }
        }
    }
}
