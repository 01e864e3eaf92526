/*
 * Binds one recommended course to a row. The constructor finds the name, learner-count and cover
 * views once. Each setData call writes the name and show count and loads the cover through Glide,
 * center-cropped, with an error image as placeholder.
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
import com.norvinex.eliveapp.bean.CourseRecommendBean;

public class CourseRecMorViewHolder extends BaseViewHolder<CourseRecommendBean.RecommendData.Course.CourseData> {

    private TextView mCourseName;
    private TextView mCourse_learn_number;
    private ImageView mCourseImg;


    public CourseRecMorViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_course);
        mCourseName = $(R.id.course_name);
        mCourse_learn_number = $(R.id.course_learn_number);
        mCourseImg = $(R.id.courseImg);


    }

    @Override
    public void setData(CourseRecommendBean.RecommendData.Course.CourseData data) {
        Log.i("ViewHolder", "position" + getDataPosition());
        mCourseName.setText(data.name);
        // Appending "" turns the number into a String; an int passed straight to setText would be
        // read as a string resource id.
        mCourse_learn_number.setText( data.show_number + "");

        Glide.with(getContext())
                .load(data.image.data.path)
                .placeholder(R.mipmap.home_load_error)
                .bitmapTransform(new CenterCrop(getContext()))
                .into(mCourseImg);


    }

}
