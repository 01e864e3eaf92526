/*
 * Stand-in for EasyRecyclerView's RecyclerArrayAdapter (see com.jude.easyrecyclerview.EasyRecyclerView):
 * a list of items with row clicks and a footer. The footer shows setMore's view and asks for more each
 * time it comes into view; stopMore swaps in setNoMore's view (told to its listener) until resumeMore.
 */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_FOOTER = -1;
    private static final int MORE = 0, LOADING = 1, NO_MORE = 2;
    private static final Object FOOTER_STATE = new Object();

    protected Context mContext;
    protected List<T> mObjects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNoMoreListener noMoreListener;
    private int moreLayout, noMoreLayout;
    private int footerState = MORE;
    private boolean noMoreShown;
    private RecyclerView recyclerView;

    public RecyclerArrayAdapter(Context context) {
        mContext = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** Adds the items; a list that was never loaded (null) adds none. */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        if (footerState == LOADING) {
            footerState = MORE;
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setMore(int layout, OnLoadMoreListener listener) {
        moreLayout = layout;
        loadMoreListener = listener;
        notifyDataSetChanged();
    }

    public void setNoMore(int layout) {
        setNoMore(layout, null);
    }

    public void setNoMore(int layout, OnNoMoreListener listener) {
        noMoreLayout = layout;
        noMoreListener = listener;
    }

    public void stopMore() {
        footerState = NO_MORE;
        noMoreShown = false;
        notifyFooter();
    }

    public void resumeMore() {
        footerState = MORE;
        notifyFooter();
    }

    /** Lets the footer take a whole row of a grid with spanCount columns. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_FOOTER ? spanCount : 1;
            }
        };
    }

    private boolean hasFooter() {
        return moreLayout != 0 && !mObjects.isEmpty();
    }

    @Override
    public int getItemCount() {
        return mObjects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == mObjects.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder<Object>(footer);
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_FOOTER) {
            bindFooter((FrameLayout) holder.itemView);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.setData(getItem(position));
    }

    private void bindFooter(FrameLayout footer) {
        footer.removeAllViews();
        footer.setOnClickListener(null);
        int layout = footerState == NO_MORE ? noMoreLayout : moreLayout;
        if (layout != 0) {
            LayoutInflater.from(footer.getContext()).inflate(layout, footer, true);
        }
        if (footerState == NO_MORE && noMoreListener != null) {
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noMoreListener.onNoMoreClick();
                }
            });
            if (!noMoreShown) {
                noMoreShown = true;
                noMoreListener.onNoMoreShow();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        if (holder.getItemViewType() == TYPE_FOOTER && footerState == MORE) {
            footerState = LOADING;
            loadMoreListener.onLoadMore();
        }
    }

    private void notifyFooter() {
        Runnable update = new Runnable() {
            @Override
            public void run() {
                if (hasFooter()) {
                    notifyItemChanged(mObjects.size(), FOOTER_STATE); // the same holder is bound again
                }
            }
        };
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(update);
        } else {
            update.run();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }
}
