/*
 * Shows each suggestion item's toString in the row's course name view.
 */
package com.norvinex.eliveapp.adapter;

import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.norvinex.eliveapp.R;

import java.util.List;

/**
 * 实时搜索的提示词，每项是接口返回的一个课程名
 */
public class SearchingAdapter extends BaseQuickAdapter<Object> {

    public SearchingAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A null item in the list would throw here.
        helper.setText(R.id.course_name, item.toString());
    }

}
