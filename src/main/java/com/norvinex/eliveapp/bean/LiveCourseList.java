/*
 * Holds one live chapter's name, count and download state with a liveSection list typed
 * List<Object>, so readers must cast each element.
 */
package com.norvinex.eliveapp.bean;

import java.util.List;

public class LiveCourseList {
    public String chapter_name; //课程介绍
    public String chapter_number;//课程节数
    public String download_state;
    public List<Object> liveSection;

    /**
     * download_state comes before chapter_number here.
     */
    public LiveCourseList(String chapter_name,  String download_state,String chapter_number, List<Object> liveSection) {
        this.chapter_name = chapter_name;
        this.chapter_number = chapter_number;
        this.download_state = download_state;
        this.liveSection = liveSection;
    }
}
