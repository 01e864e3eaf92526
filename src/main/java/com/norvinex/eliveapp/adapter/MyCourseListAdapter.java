/*
 * Binds MyCourse items into rows of a given layout through BaseQuickAdapter, which calls convert
 * for each item with a holder for that row.
 */
package com.norvinex.eliveapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.MyCourse;

import java.util.List;

public class MyCourseListAdapter extends BaseQuickAdapter<MyCourse> {

    public MyCourseListAdapter(int layoutResId, List<MyCourse> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourse item) {
        // Glide loads the course image into the row, showing the placeholder until the image
        // arrives and then fading it in; the name, progress and time fields follow as plain text.
        Glide.with(mContext)
                .load(item.getCourse_img())
                .crossFade()
                .placeholder(R.mipmap.home_load_error)

                .into((ImageView) helper.getView(R.id.my_course_img));
        helper.setText(R.id.my_course_name, item.getCourse_name());
        helper.setText(R.id.my_course_progress, item.getLearn_progress());
        helper.setText(R.id.time_railer, item.getTime_railer());
    }

}
