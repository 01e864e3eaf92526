/*
 * View contract for non-live course lists: progress display, failure message, and turning a
 * response string into course items.
 */
package com.norvinex.eliveapp.publicCourse.view;

import com.norvinex.eliveapp.bean.CourseListBean2;

import java.util.ArrayList;

/**
 * 课程(非直播)的view接口
 */

public interface  CourseListView {

    void showProgress();

    void hideProgress();

    void showLoadFailMsg();

    ArrayList<CourseListBean2.Data> newDatas(String result);
}
