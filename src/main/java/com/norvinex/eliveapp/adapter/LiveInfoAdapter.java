/*
 * Binds live-course chapters for BaseAdapter, where each element of listDatas must be a
 * CourseList. Binding sets the chapter number and name as given and builds a nested
 * LiveSectionListAdapter from the chapter's sections, which shares the same OnViewClickListener.
 * Tapping the chapter row reports view type 2 with a null cc_id and a null name, so the listener
 * must accept nulls for events from this adapter. The download icon is looked up, but no listener
 * is attached to it here.
 */
package com.norvinex.eliveapp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseAdapter;
import com.norvinex.eliveapp.bean.CourseList;

import java.util.List;

/**
 * 直播章节
 */

public class LiveInfoAdapter extends BaseAdapter<LiveInfoAdapter.MyViewHolder>{


    public LiveInfoAdapter(Context context, List<Object> listDatas, OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_chapter_live,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        super.onBindViewHolder(myViewHolder, position);

        CourseList courseList = (CourseList) listDatas.get(position);
        // chapter_number is shown exactly as stored, with no "第…章" wrapping.
        myViewHolder.tv_chapter_number.setText(courseList.chapter_number);
        myViewHolder.tv_chapter_name.setText(courseList.chapter_name);
        // A fresh nested adapter and layout manager on each bind keep a recycled row from showing
        // another chapter's sections.
        LiveSectionListAdapter sectionAdapter = new LiveSectionListAdapter(context,courseList.section,onViewClickListener);
        myViewHolder.rv_section.setLayoutManager(new LinearLayoutManager(context));
        myViewHolder.rv_section.setAdapter(sectionAdapter);

        myViewHolder.rl_chapter_click.setOnClickListener(new ViewClikListener(onViewClickListener,position,2,
                null, null));
        // Turning off focus on the nested list stops it from taking focus inside the chapter row.
        myViewHolder.rv_section.setFocusable(false);
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Captures the position, type and ids at bind time and passes them unchanged to the shared
     * listener when clicked.
     */
    class ViewClikListener implements View.OnClickListener{

        OnViewClickListener onViewClickListener;
        int position;
        int viewtype;

        String cc_id;
        String video_name;

        public ViewClikListener(OnViewClickListener onViewClickListener, int position, int viewtype,
                                String cc_id, String video_name) {
            this.onViewClickListener = onViewClickListener;
            this.position = position;
            this.viewtype = viewtype;
            this.cc_id = cc_id;
            this.video_name = video_name;
        }

        @Override
        public void onClick(View view) {
            onViewClickListener.onViewClick(position,viewtype,cc_id,video_name);
        }
    }

    /**
     * Holds the live chapter row's views, looked up once per holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_chapter_number;//章节编号
        TextView tv_chapter_name;//章节名称
        RecyclerView rv_section;  //章节列表
        TextView download_state; //缓存图标
        RelativeLayout rl_chapter_click;

        public MyViewHolder(View view){

            super(view);
            tv_chapter_number = (TextView) view.findViewById(R.id.tv_chapter_number);
            rv_section = (RecyclerView) view.findViewById(R.id.recyclerView_section);
            tv_chapter_name = (TextView) view.findViewById(R.id.tv_chapter_name);
            download_state = (TextView) view.findViewById(R.id.download_state);
            rl_chapter_click = (RelativeLayout) view.findViewById(R.id.rl_chapter_click);
        }
    }
}
