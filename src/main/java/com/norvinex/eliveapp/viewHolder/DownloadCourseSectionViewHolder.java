/*
 * Abstract list row over TVideos records. The caller chooses the layout resource, and each
 * subclass binds one record in setData.
 */
package com.norvinex.eliveapp.viewHolder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.norvinex.eliveapp.db.TVideos;

public abstract class DownloadCourseSectionViewHolder extends BaseViewHolder<TVideos> {

    public DownloadCourseSectionViewHolder(ViewGroup parent, int res) {
        super(parent,res);

    }

    @Override
    public abstract void setData(TVideos data);
}
