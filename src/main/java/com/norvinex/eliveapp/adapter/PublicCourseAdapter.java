/*
 * Binds CourseListBean.DataBeanX items into rows of the given layout. BaseQuickAdapter calls
 * convert for each item, which loads the course image with Glide and writes the name and learner
 * count.
 */
package com.norvinex.eliveapp.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.CourseListBean;

import java.util.List;

public class PublicCourseAdapter extends BaseQuickAdapter<CourseListBean.DataBeanX> {

    public PublicCourseAdapter(int layoutResId, List<CourseListBean.DataBeanX> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListBean.DataBeanX item) {
        Glide.with(mContext)
                .load(item.getImage().getData().getPath())
                .crossFade()
                .placeholder(R.mipmap.home_load_error)

                .into((ImageView) helper.getView(R.id.courseImg));
        helper.setText(R.id.course_name,item.getName());
        // Appending an empty string turns the count into text for the CharSequence form of
        // setText.
        helper.setText(R.id.course_learn_number,item.getShow_number()+"");
    }

}
