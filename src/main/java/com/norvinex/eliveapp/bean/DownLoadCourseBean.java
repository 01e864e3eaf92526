/*
 * Holds one course's image, name and id as strings with its TVideos list and a selection flag.
 */
package com.norvinex.eliveapp.bean;

import com.norvinex.eliveapp.db.TVideos;

import java.util.ArrayList;

public  class DownLoadCourseBean  {

    public String courseImg;
    public String courseName;
    public String courseId;
    public ArrayList<TVideos> videosList;
    //标记当前课程是是否为选中状态
    public boolean  isChecked;

}
