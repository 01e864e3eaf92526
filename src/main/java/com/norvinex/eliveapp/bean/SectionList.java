/*
 * Holds one section's name, number and time as strings, set once by the constructor in field order
 * and read directly.
 */
package com.norvinex.eliveapp.bean;

public class SectionList {

    public String section_name; //直播课名称
    public String section_number;
    public String section_time; //直播开始日期

    public SectionList(String section_name, String section_number, String section_time) {
        this.section_name = section_name;
        this.section_number = section_number;
        this.section_time = section_time;
    }

}
