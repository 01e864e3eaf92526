/*
 * Binds SearchLabel items into rows of the given layout; BaseQuickAdapter calls convert for each
 * item, which writes the item's course name into the course_name view.
 */
package com.norvinex.eliveapp.adapter;

import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.SearchLabel;

import java.util.List;

public class SearchLabelAdapter extends BaseQuickAdapter<SearchLabel> {

    public SearchLabelAdapter(int layoutResId, List<SearchLabel> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, SearchLabel item) {
        helper.setText(R.id.course_name,item.getCourse_name());
    }

}
