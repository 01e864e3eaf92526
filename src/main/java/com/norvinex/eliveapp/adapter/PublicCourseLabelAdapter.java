/*
 * Binds course label items into rows of the given layout; BaseQuickAdapter calls convert for each
 * item, and convert only writes the item's name into the course_name view.
 */
package com.norvinex.eliveapp.adapter;

import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.CourseListLabelBean;

import java.util.List;

public class PublicCourseLabelAdapter extends BaseQuickAdapter<CourseListLabelBean.DataBean> {

    public PublicCourseLabelAdapter(int layoutResId, List<CourseListLabelBean.DataBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CourseListLabelBean.DataBean item) {
        helper.setText(R.id.course_name,item.getName());
    }

}
