/*
 * Holds one live course's ids, title, state, learner count and image url in private fields, set
 * all at once by the constructor and read or changed through plain getters and setters with no
 * checks.
 */
package com.norvinex.eliveapp.bean;

// 首页 直播
public class LiveCourse {
    private int id;
    private int courseId;
    private String courseTitle;//直播课名称
    private String state;//直播状态
    private int learnNumber;//直播课学习人数
    private String imageUrl;//直播课程图片资源

    /**
     * id, courseId and learnNumber are all int, and title, imageUrl and state all String, so
     * arguments swapped within either group still compile; note learnNumber and imageUrl come
     * before state.
     */
    public LiveCourse(int id,int courseId, String courseTitle, int learnNumber, String imageUrl, String state) {
        this.id=id;
        this.courseId=courseId;
        this.courseTitle = courseTitle;
        this.state = state;
        this.learnNumber = learnNumber;
        this.imageUrl = imageUrl;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLearnNumber(int learnNumber) {
        this.learnNumber = learnNumber;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLearnNumber() {
        return learnNumber;
    }

    public String getState() {
        return state;
    }
}
