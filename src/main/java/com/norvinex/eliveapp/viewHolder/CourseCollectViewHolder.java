/*
 * Abstract list row for collected-course entries. The caller picks the layout resource, and each
 * subclass binds one entry in setData.
 */
package com.norvinex.eliveapp.viewHolder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.norvinex.eliveapp.bean.CollectListBean;

public abstract  class CourseCollectViewHolder extends BaseViewHolder<CollectListBean.Data> {


    public CourseCollectViewHolder(ViewGroup parent, int res) {
        super(parent, res);

    }

    @Override
    public abstract void setData(CollectListBean.Data data);

}
