/*
 * Abstract list row for chapter entries of a course detail. The constructor always inflates the
 * chapter item layout, and each subclass supplies setData to bind one entry.
 */
package com.norvinex.eliveapp.viewHolder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.CourseDetailBean;

public abstract class CourseChapterViewHolder extends BaseViewHolder<CourseDetailBean.Data.Vodchapter.VodchapterData> {


    public CourseChapterViewHolder(ViewGroup parent, int item_chapter) {
        super(parent, R.layout.item_chapter);

    }

    @Override
    public abstract void setData(CourseDetailBean.Data.Vodchapter.VodchapterData data);
}
