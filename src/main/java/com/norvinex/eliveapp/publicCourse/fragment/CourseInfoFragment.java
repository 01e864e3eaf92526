/*
 * Shows the written description of one course. initView stores the "Id" argument, and initData
 * then fetches that course from the courses endpoint, parses it with Gson and writes the
 * description into course_introduce. Without arguments Id stays null and no request is made.
 */
package com.norvinex.eliveapp.publicCourse.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.bean.CourseDetailBean;

import okhttp3.Call;
import okhttp3.Response;

public class CourseInfoFragment extends BaseFragment {

    @BindView(R.id.course_introduce)
    TextView courseIntroduce;
    private String Id;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        if (getArguments() != null) {
            // Id stays null when the arguments lack the key, which skips the request in initData.
            Id = getArguments().getString("Id");
            System.out.println(Id);
        }
        return inflater.inflate(R.layout.fragment_course_info, container, false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        if (Id != null) {
            // The id must be a decimal integer, or parseInt throws NumberFormatException before
            // any request goes out.
            int courseId = Integer.parseInt(Id);
            // Tagging with the fragment lets requests be cancelled by that tag.
            OkGo.get("http://api.example/api/courses/" + courseId).tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            System.out.println("hahaha============" + s);
                            CourseDetailBean courseDetailBean = new Gson().fromJson(s, CourseDetailBean.class);
                            int size = courseDetailBean.data.size();
                            // Each pass overwrites the text, so only the last entry's description
                            // remains; an empty data list leaves the view unchanged.
                            for (int i = 0; i < size; i++) {
                                String description = courseDetailBean.data.get(i).description;
                                // The eight leading spaces indent the first line of the paragraph.
                                courseIntroduce.setText("        " + description);
                            }
                        }
                    });
        }

    }
}
