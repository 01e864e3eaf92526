/*
 * One course category label with its id and name; only the name has a getter.
 */
package com.norvinex.eliveapp.bean;

/**
 * 课程分类标签的javabean
 */
public class CourseListLabelBean {

    public static class DataBean {
        public int id;
        public String name;

        public String getName() {
            return name;
        }
    }
}
