/*
 * Fills each row of the given layout from a LiveCourse using BaseQuickAdapter's convert hook. The
 * cover is loaded with Glide using a cross-fade and a placeholder image. The title, learner count
 * and state are set as text.
 */
package com.norvinex.eliveapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.LiveCourse;

import java.util.List;

public class LiveCourseAdapter extends BaseQuickAdapter<LiveCourse> {
    public LiveCourseAdapter(int layoutResId, List<LiveCourse> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, LiveCourse item) {

        Glide.with(mContext)
                .load(item.getImageUrl())
                .crossFade()
                .placeholder(R.mipmap.home_load_error)
                .into((ImageView) helper.getView(R.id.courseImg));
        helper.setText(R.id.course_name,item.getCourseTitle());
        // Appending "" turns the numeric learner count into text.
        helper.setText(R.id.course_learn_number,item.getLearnNumber()+"");
        helper.setText(R.id.course_state,item.getState());
    }
}
