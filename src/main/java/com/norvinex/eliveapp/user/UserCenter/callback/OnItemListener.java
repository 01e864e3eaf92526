package com.norvinex.eliveapp.user.UserCenter.callback;

import android.view.View;

/**
 * 列表条目回调
 */
public interface OnItemListener {
    /**
     * recyclerView的点击
     *
     * @param v        被点击的View
     * @param position 被点击View的position
     */
    void onItemClick(View v,int position);
    /**
     * 长按
     */
    void onItemLongClick(View v,int position);
    /**
     * 复选框点击
     */
    void checkBoxClick(int position);
}
