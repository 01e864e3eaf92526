/*
 * Requests the first page of up to ten courses of one type, optionally narrowed to a category, and
 * hands the raw response string to the view. The view gets showProgress before the request and
 * hideProgress on both success and error, so its spinner closes however the request ends.
 */
package com.norvinex.eliveapp.publicCourse.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.publicCourse.view.CourseListView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 课程(非直播)列表的presenter：请求第一页课程，交给view显示
 */
public class CourseListPresenter {

    private CourseListView courseListView;

    public CourseListPresenter(CourseListView courseListView) {
        this.courseListView = courseListView;
    }

    /**
     * @param type       课程类型：1 公开课，2 VIP课
     * @param categoryId 分类id，"0"为全部分类
     */
    public void LoadData(String type, String categoryId) {
        courseListView.showProgress();
        // With type "1" and categoryId "7" the URL ends "&type=1&per_page=10&category_id=7". With
        // categoryId "0" no category parameter is added, which lists every category.
        String url = "http://api.example/api/courses?source=2&include=image&page=1&type=" + type + "&per_page=10";
        if (!categoryId.equals("0")) {
            url = url + "&category_id=" + categoryId;
        }
        OkGo.get(url)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        courseListView.hideProgress();
                        courseListView.newDatas(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        courseListView.hideProgress();
                        courseListView.showLoadFailMsg();
                    }
                });
    }
}
