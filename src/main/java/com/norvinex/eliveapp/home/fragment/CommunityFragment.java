/*
 * Shows a static community screen: it only inflates fragment_community into the container without
 * attaching it, and sets up no listeners or data.
 */
package com.norvinex.eliveapp.home.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseFragment;

public class CommunityFragment extends BaseFragment {

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_community, container,false);
    }
}
