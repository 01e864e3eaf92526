/*
 * Binds each recommended course to a row: the cover is loaded by Glide from image.data.path with a
 * cross-fade and placeholder, and the name and learner count are set as text.
 */
package com.norvinex.eliveapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.CourseRecommendBean;

import java.util.List;

/**
 * 首页热门推荐的课程
 */
public class CourseRecommendAdapter extends BaseQuickAdapter<CourseRecommendBean.RecommendData.Course.CourseData> {

    /**
     * The row layout comes from the caller; the list is handed to the library adapter, which holds
     * it as its data.
     */
    public CourseRecommendAdapter(int layoutResId, List<CourseRecommendBean.RecommendData.Course.CourseData> data) {
        super(layoutResId, data);

    }

    /**
     * mContext is the library adapter's context, used here for Glide.
     */
    @Override
    protected void convert(BaseViewHolder helper, CourseRecommendBean.RecommendData.Course.CourseData item) {
        // image and image.data must be non-null, as include=course.image asks for them.
        Glide.with(mContext)
                .load(item.image.data.path)
                .crossFade()
                .placeholder(R.mipmap.home_load_error)
                .into((ImageView) helper.getView(R.id.courseImg));
        helper.setText(R.id.course_name, item.name);
        // Appending "" makes the count a String, so setText gets text rather than an int that
        // would be taken as a string resource id.
        helper.setText(R.id.course_learn_number, item.show_number + "");
    }

}
