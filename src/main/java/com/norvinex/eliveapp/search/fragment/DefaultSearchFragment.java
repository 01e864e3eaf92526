/*
 * Shows preset search labels in a two-column grid. When a label is tapped, its course name and the
 * course type received in the arguments go to the hosting activity through PassInterface. The
 * activity is captured in onAttach. initListener builds the adapter and initData attaches it, so
 * initListener must run first.
 */
package com.norvinex.eliveapp.search.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.adapter.SearchLabelAdapter;
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.constant.DataProvider;
import com.norvinex.eliveapp.search.SearchActivity;

/**
 * 默认情况下搜索界面
 */

public class DefaultSearchFragment extends BaseFragment {

    @BindView(R.id.search_label)
    RecyclerView searchLabel;
    SearchLabelAdapter labelAdapter;
    private String editInput;
    private String course_type; //课程类型
    private PassInterface passInterface;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        //接收传递过来的数据
        if (getArguments() != null){
            Bundle bundle = getArguments();
            // editInput is read from the arguments but nothing else in this class uses it.
            editInput = bundle.getString("HOME_DATA");
            course_type = bundle.getString("course_type");
        }

        View view = inflater.inflate(R.layout.fragment_default_search, container,false);
        return view;
    }

    @Override
    protected void initListener() {
        searchLabel.setLayoutManager(new GridLayoutManager(getActivity(),2));
        labelAdapter = new SearchLabelAdapter(R.layout.item_search_label,DataProvider.getSearchLabel());

        labelAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped label's course name becomes the search text. The type sent with it is
                // the course_type this fragment received.
                String label_content = labelAdapter.getItem(position).getCourse_name();
                // Both checks must pass: the host must be a SearchActivity and must have been
                // captured in onAttach. Otherwise the tap does nothing.
                if ((getActivity() instanceof  SearchActivity) && passInterface !=null){
                    passInterface.toSearchResult(label_content,course_type);
                }
            }
        });
    }
    /**
     * Implemented by the host activity to take a label text and course type and switch to results.
     */
    public interface PassInterface {
        void toSearchResult(String data, String type);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that don't implement PassInterface leave passInterface null, and label taps are
        // then ignored.
        if (activity instanceof PassInterface) {
            passInterface = (PassInterface) activity;
        }
    }

    @Override
    protected void initData() {
        // labelAdapter is created in initListener; here it is only attached to the grid.
        searchLabel.setAdapter(labelAdapter);
    }
}
