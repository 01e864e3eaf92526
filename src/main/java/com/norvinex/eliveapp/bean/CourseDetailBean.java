/*
 * Describes course detail data five levels deep: each course holds chapters under vodchapter.data,
 * each chapter holds lessons under vodlessonsusable.data, and each lesson holds resources with
 * path and duration under dongbeiresource.data, while a chapter also carries a cc_id under
 * cc.data. download_Status and download_progress sit beside the data list at top level, so they
 * describe the whole bean rather than one course or chapter.
 */
package com.norvinex.eliveapp.bean;

import java.util.ArrayList;

/**
 * 课程详情对应的javabean
 */

public class CourseDetailBean {

    /**
     * download_progress : 一章课程的下载进度
     */

    public String download_Status;
    /**
     * An unset int field stays 0, and nothing here clamps it, so readers must not assume any
     * range.
     */
    public int download_progress;

    public ArrayList<Data> data;

    public class Data {
        public int id;
        public String name;
        public String type;
        /**
         * price and discount_price are doubles here, while CollectListBean and CourseOrderBean
         * hold them as strings.
         */
        public double price;
        public double discount_price;
        public String description;
        public int show_number;
        public Vodchapter vodchapter;


        public class Vodchapter {

            public ArrayList<VodchapterData> data;

            public class VodchapterData {
                public int id;
                public String name;
                public String sequence;
                public Vodlessonsusable vodlessonsusable;
                /**
                 * cc : {"data":{"cc_id":"YOUR_CC_ID"}}
                 */

                public CC cc;


                public class Vodlessonsusable {

                    public ArrayList<VodlessonsusableData> data;

                    public class VodlessonsusableData {

                        public int id;
                        public String title;
                        public String start_time;
                        public String end_time;
                        public String sequence;
                        public Dongbeiresource dongbeiresource;

                        /**
                         * A lesson may list several resources, each with its own path and
                         * duration, both as strings.
                         */
                        public class Dongbeiresource {


                            public ArrayList<DongbeiresourceData> data;

                            public class DongbeiresourceData {

                                public String path;
                                public String duration;

                            }

                        }

                    }

                }


                public class CC {
                    public CCData data;

                    public class CCData {
                        public String cc_id;
                    }
                }


            }

        }


    }
}
