/*
 * Holds one course's image, name, learning progress and accumulated time as strings, filled by the
 * constructor and exposed through getters and setters with no checks.
 */
package com.norvinex.eliveapp.bean;

public class MyCourse {

    /**
     * Arguments run image, name, progress, time, all String, so the compiler cannot catch a
     * swapped pair.
     */
    public MyCourse(String course_img, String course_name, String learn_progress, String time_railer) {
        this.course_img = course_img;
        this.course_name = course_name;
        this.learn_progress = learn_progress;
        this.time_railer = time_railer;
    }


    private String course_img;//课程封面
    private String course_name;//课程名字
    /**
     * Stored as a String, so any numeric comparison needs parsing first.
     */
    private String learn_progress;//课程学习进度
    private String time_railer;//课时累计时间

    public void setCourse_img(String course_img) {
        this.course_img = course_img;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setLearn_progress(String learn_progress) {
        this.learn_progress = learn_progress;
    }

    public void setTime_railer(String time_railer) {
        this.time_railer = time_railer;
    }

    public String getCourse_img() {
        return course_img;
    }

    public String getCourse_name() {
        return course_name;
    }

    public String getLearn_progress() {
        return learn_progress;
    }

    public String getTime_railer() {
        return time_railer;
    }
}
