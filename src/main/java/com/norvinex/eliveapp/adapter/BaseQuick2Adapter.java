package com.norvinex.eliveapp.adapter;

import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;

import java.util.List;

/**
 * The quick adapter of the order list; it is the library's BaseQuickAdapter, whose
 * OnRecyclerViewItemClickListener it carries.
 */
public abstract class BaseQuick2Adapter<T> extends BaseQuickAdapter<T> {

    public BaseQuick2Adapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
