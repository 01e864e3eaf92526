/*
 * One banner's title, image address, position and course id, set once through the constructor and
 * not read through any accessor.
 */
package com.norvinex.eliveapp.bean;

/**
 * 轮播图
 */
public class BannerDto {

    private String title;
    private String imageUrl;
    private int position;
    private int courseId;

    public BannerDto(String title, String imageUrl, int position, int courseId) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.position = position;
        this.courseId = courseId;
    }
}
