/*
 * Mirrors a t_course_list row: id key, course id, name and cover image.
 */
package com.norvinex.eliveapp.db;

/**
 * A row of t_course_list: a course with at least one downloaded video.
 */
public class TCourses {

    /**
     * The table's autoincrement key, set by the database.
     */
    private int id;
    private String courseId;
    private String courseName;
    private String courseImg;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }
}
