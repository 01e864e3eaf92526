/*
 * Wraps a single course name string, set by the constructor and read or replaced through its
 * getter and setter.
 */
package com.norvinex.eliveapp.bean;

public class SearchLabel {

    public SearchLabel(String course_name) {
        this.course_name = course_name;
    }

    private String course_name;


    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_name() {
        return course_name;
    }
}
