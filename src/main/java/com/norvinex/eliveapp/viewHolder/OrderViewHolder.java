/*
 * Abstract list row for order entries. The caller passes the layout resource, and each subclass
 * fills the views for one order in setData.
 */
package com.norvinex.eliveapp.viewHolder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.norvinex.eliveapp.bean.OrderBean;

public abstract class OrderViewHolder extends BaseViewHolder<OrderBean.OrderData> {

    public OrderViewHolder(ViewGroup parent, int item_order) {
        super(parent, item_order);

    }

    @Override
    public abstract void setData(OrderBean.OrderData data);
}
