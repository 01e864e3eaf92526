/*
 * Abstract list row for message list entries. The constructor inflates whatever layout id it is
 * given, and each subclass binds one entry in setData.
 */
package com.norvinex.eliveapp.viewHolder;

import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.norvinex.eliveapp.bean.MessageListBean;

public abstract class MessageListViewHolder  extends BaseViewHolder<MessageListBean.Data> {


    public MessageListViewHolder(ViewGroup parent, int item_message_list) {
        super(parent,item_message_list);

    }

    @Override
    public abstract void setData(MessageListBean.Data data);
}
