/*
 * Binds one public course list entry to a row. The name, learner-count and cover views are looked
 * up once at construction. setData fills the text and loads the cover with Glide, center-cropped,
 * placeholder first.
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
import com.norvinex.eliveapp.bean.CourseListBean;

public class CourseViewHolder extends BaseViewHolder<CourseListBean.DataBeanX> {

    private TextView mCourseName;
    private TextView mCourse_learn_number;
    private ImageView mCourseImg;


    public CourseViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pub_course);
        mCourseName = $(R.id.course_name);
        mCourse_learn_number = $(R.id.course_learn_number);
        mCourseImg = $(R.id.courseImg);


    }

    @Override
    public void setData(CourseListBean.DataBeanX data) {
        Log.i("ViewHolder", "position" + getDataPosition());
        mCourseName.setText(data.name);
        // The empty-string append converts the count to text, because setText(int) expects a
        // string resource id.
        mCourse_learn_number.setText( data.show_number + "");

        // Requires the entry's image and its data object to be non-null, since the path is read
        // through that getter chain.
        Glide.with(getContext())
                .load(data.getImage().getData().getPath())
                .placeholder(R.mipmap.home_load_error)
                .bitmapTransform(new CenterCrop(getContext()))
                .into(mCourseImg);


    }

}
