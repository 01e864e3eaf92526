/*
 * Holds one chapter's name, count and download state with a section list typed List<Object>, so
 * readers must cast each element.
 */
package com.norvinex.eliveapp.bean;

import java.util.List;

public class CourseList {

    public String chapter_name; //课程介绍
    public String chapter_number;//课程节数
    public String download_state;
    public List<Object> section;

    /**
     * Takes download_state before chapter_number, unlike the field order; both are String, so a
     * swap compiles silently.
     */
    public CourseList(String chapter_name,  String download_state,String chapter_number, List<Object> section) {
        this.chapter_name = chapter_name;
        this.chapter_number = chapter_number;
        this.download_state = download_state;
        this.section = section;
    }
}
