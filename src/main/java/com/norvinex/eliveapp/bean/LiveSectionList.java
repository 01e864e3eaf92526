/*
 * Holds one live section's name, number, start time and state, all as strings set once by the
 * constructor in field order.
 */
package com.norvinex.eliveapp.bean;

public class LiveSectionList {

    public String section_name; //直播课名称
    public String section_number; //第几节直播课
    public String live_start_time; //直播开始时间
    public String live_state;

    public LiveSectionList(String section_name, String section_number, String live_start_time, String live_state) {
        this.section_name = section_name;
        this.section_number = section_number;
        this.live_start_time = live_start_time;
        this.live_state = live_state;
    }
}
