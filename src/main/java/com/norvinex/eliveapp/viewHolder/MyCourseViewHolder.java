/*
 * Binds one course entry to a row. The constructor finds the cover, name, overlay and progress
 * views once. setData sets the name and loads the cover through Glide with a cross-fade, center
 * crop and an error image as placeholder.
 */
package com.norvinex.eliveapp.viewHolder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.CourseListBean2;

public class MyCourseViewHolder extends BaseViewHolder<CourseListBean2.Data> {

    private ImageView mMyCourseImg;
    private TextView mMyCourseName;
    private View mViewTrans;
    private TextView mMyCourseProgress;

    public MyCourseViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_my_course);

        mMyCourseImg = $(R.id.my_course_img);
        mMyCourseName = $(R.id.my_course_name);
        mViewTrans = $(R.id.view_trans);
        mMyCourseProgress = $(R.id.my_course_progress);

    }

    @Override
    public void setData(CourseListBean2.Data data) {
        Log.i("ViewHolder", "position" + getDataPosition());
        // A null entry is skipped, so the views keep whatever they showed before.
        if (data != null) {
            mMyCourseName.setText(data.name);

            // crossFade animates the swap from the placeholder to the loaded image.
            Glide.with(getContext())
                    .load(data.image.data.path)
                    .crossFade()
                    .centerCrop()
                    .placeholder(R.mipmap.home_load_error)
                    .bitmapTransform(new CenterCrop(getContext()))
                    .into(mMyCourseImg);
        }

    }

}
