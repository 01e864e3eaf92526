/*
 * Holds one search result's learner count, course name and image as private fields set by the
 * constructor and accessed through getters and setters with no checks.
 */
package com.norvinex.eliveapp.bean;

/* 搜索出结果展示的列表页  */
public class SearchResultList {

    public SearchResultList(int course_learn_number, String course_name, String courseImg) {
        this.course_learn_number = course_learn_number;
        this.course_name = course_name;
        // The field CourseImg differs in case from the parameter courseImg, so it is not shadowed
        // and needs no this prefix.
        CourseImg = courseImg;
    }

    /*课程模块*/
    private int course_learn_number;
    private String course_name;
    private String CourseImg;
    public void setCourse_learn_number(int course_learn_number) {
        this.course_learn_number = course_learn_number;
    }

    public void setCourseImg(String courseImg) {
        CourseImg = courseImg;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getCourse_learn_number() {
        return course_learn_number;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getCourseImg() {
        return CourseImg;
    }



}
