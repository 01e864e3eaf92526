/*
 * Stand-in for EasyRecyclerView's BaseViewHolder (see com.jude.easyrecyclerview.EasyRecyclerView):
 * a row made from a layout, bound to its item by setData.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    public BaseViewHolder(ViewGroup parent, int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    /** The position of this row's item in the adapter's data. */
    protected int getDataPosition() {
        return getAdapterPosition();
    }

    public void setData(M data) {
    }
}
