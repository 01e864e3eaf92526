/*
 * Binds one search-result course to a row. The name, learner-count and cover views are found once
 * in the constructor. Each setData call writes the name and show count and loads the cover through
 * Glide, center-cropped, with an error image as placeholder.
 */
package com.norvinex.eliveapp.viewHolder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.CourseListBean2;

public class CourseSearchViewHolder extends BaseViewHolder<CourseListBean2.Data> {

    private TextView mCourseName;
    private TextView mCourse_learn_number;
    private ImageView mCourseImg;


    public CourseSearchViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_result);
        mCourseName = $(R.id.course_name);
        mCourse_learn_number = $(R.id.course_learn_number);
        mCourseImg = $(R.id.course_img);


    }

    @Override
    public void setData(CourseListBean2.Data data) {
        Log.i("ViewHolder", "position" + getDataPosition());
        mCourseName.setText(data.name);
        // Concatenating with "" makes the count a String; setText given a bare int would treat it
        // as a resource id.
        mCourse_learn_number.setText( data.show_number + "");

        Glide.with(getContext())
                .load(data.image.data.path)
                .placeholder(R.mipmap.home_load_error)
                .bitmapTransform(new CenterCrop(getContext()))
                .into(mCourseImg);


    }

}
