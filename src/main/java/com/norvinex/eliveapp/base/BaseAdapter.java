/*
 * Holds the context, row data, inflater and one click listener shared by all rows; subclasses make
 * and bind their own view holders.
 */
package com.norvinex.eliveapp.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * Base of the list adapters whose rows report clicks through one OnViewClickListener.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    /**
     * Rows are typed as Object, so subclasses cast each item to their own bean.
     */
    protected List<Object> listDatas;
    /**
     * Rows call this with the row position, a view type and the item's cc id and video name.
     */
    protected OnViewClickListener onViewClickListener;
    protected LayoutInflater mInflater;

    public BaseAdapter(Context context, List<Object> listDatas, OnViewClickListener onViewClickListener) {
        this.context = context;
        this.listDatas = listDatas;
        this.onViewClickListener = onViewClickListener;
        // The inflater is made once from the context for subclasses to inflate rows with.
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Binds nothing; subclasses override it to fill their rows.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    public interface OnViewClickListener {
        void onViewClick(int position, int viewtype, String cc_id, String video_name);
    }
}
