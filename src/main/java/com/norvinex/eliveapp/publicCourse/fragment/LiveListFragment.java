/*
 * Lists live course sessions in a vertical list. initListener gives the RecyclerView a linear
 * layout manager, and initData attaches a LiveInfoAdapter fed from
 * DataProvider.getLiveCourseDetailList(), with this fragment registered as the adapter's click
 * listener.
 */
package com.norvinex.eliveapp.publicCourse.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.adapter.LiveInfoAdapter;
import com.norvinex.eliveapp.base.BaseAdapter;
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.constant.DataProvider;

public class LiveListFragment extends BaseFragment implements BaseAdapter.OnViewClickListener {

    @BindView(R.id.recyclerView_chapter_live)
    RecyclerView recyclerViewChapterLive;
    private LiveInfoAdapter liveCourseDetailAdapter;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_live_list, container, false);
    }

    @Override
    protected void initListener() {
        // The layout manager is installed in initListener, before initData sets the adapter.
        recyclerViewChapterLive.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This keeps the list from taking focus.
        recyclerViewChapterLive.setFocusable(false);
    }

    @Override
    protected void initData() {
        // The fragment is passed in as the listener, so the adapter reports item taps through
        // onViewClick.
        liveCourseDetailAdapter = new LiveInfoAdapter(getActivity(), DataProvider.getLiveCourseDetailList(), this);
        recyclerViewChapterLive.setAdapter(liveCourseDetailAdapter);
    }

    @Override
    public void onViewClick(int position, int viewtype, String cc_id, String video_name) {

    }
}
