/*
 * Stand-in for LCRapidDevelop's BaseQuickAdapter (com.xiaochao.lcrapiddeveloplibrary), which no
 * registry serves: only the members the app calls. Rows made from one layout, filled by convert,
 * with row clicks.
 */
package com.xiaochao.lcrapiddeveloplibrary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    private final int layoutResId;
    private final List<T> data;
    private OnRecyclerViewItemClickListener itemClickListener;
    private boolean loadAnimation;

    /** A null data list counts as empty. */
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** Rows fade in as they are shown; every kind of animation is this fade here. */
    public void openLoadAnimation(int animationType) {
        loadAnimation = true;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void addData(List<T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        if (loadAnimation) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
        convert(holder, getItem(position));
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Nothing in this stub accepts or calls this listener, so no load-more request is ever made;
     * the library's adapter calls it as the list reaches its end.
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
