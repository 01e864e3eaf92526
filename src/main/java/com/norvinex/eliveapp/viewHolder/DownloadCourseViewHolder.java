/*
 * Abstract list row over TCourses records, with the layout supplied by the caller and binding left
 * to subclasses.
 */
package com.norvinex.eliveapp.viewHolder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.norvinex.eliveapp.db.TCourses;

public abstract class DownloadCourseViewHolder extends BaseViewHolder<TCourses> {

    public DownloadCourseViewHolder(ViewGroup parent, int res) {
        super(parent,res);

    }

    @Override
    public abstract void setData(TCourses data);
}
