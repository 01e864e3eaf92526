/*
 * Binds video-on-demand chapters for BaseAdapter, whose inherited inflater, context, data list and
 * click listener are used directly. Each element of listDatas must be a VodchapterData. Binding
 * fills in the chapter number and name and builds a nested SectionListAdapter from the chapter's
 * lessons that shares the same OnViewClickListener. It also attaches listeners that report the
 * chapter row as view type 2 and the download icon as view type 3.
 */
package com.norvinex.eliveapp.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseAdapter;
import com.norvinex.eliveapp.bean.CourseDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播章节
 */
public class InfoAdapter extends BaseAdapter<InfoAdapter.MyViewHolder> {

    public InfoAdapter(Context context, List<Object> listDatas, OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_chapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        super.onBindViewHolder(myViewHolder, position);

        // A non-VodchapterData element here throws ClassCastException.
        CourseDetailBean.Data.Vodchapter.VodchapterData chapter = (CourseDetailBean.Data.Vodchapter.VodchapterData) listDatas.get(position);
        myViewHolder.tv_chapter_number.setText("第" + chapter.sequence + "章");
        myViewHolder.tv_chapter_name.setText(chapter.name);

        // The lessons are copied into a List<Object> because SectionListAdapter takes
        // List<Object>, and a typed list cannot be passed as one.
        ArrayList<Object> sections = new ArrayList<>();
        for (CourseDetailBean.Data.Vodchapter.VodchapterData.Vodlessonsusable.VodlessonsusableData vodlessonsusableData : chapter.vodlessonsusable.data) {
            sections.add(vodlessonsusableData);
        }
        // A new adapter and LinearLayoutManager are created on every bind so that a recycled row
        // shows only this chapter's lessons.
        SectionListAdapter sectionAdapter = new SectionListAdapter(context, sections, onViewClickListener);
        myViewHolder.rv_section.setLayoutManager(new LinearLayoutManager(context));
        myViewHolder.rv_section.setAdapter(sectionAdapter);

        // The listener tells the two targets apart by these codes: 2 for the chapter row and 3 for
        // the download icon. Both carry the chapter's cc_id and name.
        myViewHolder.rl_chapter_click.setOnClickListener(new ViewClikListener(onViewClickListener, position, 2,
                chapter.cc.data.cc_id, chapter.name));
        myViewHolder.download_state.setOnClickListener(new ViewClikListener(onViewClickListener, position, 3,
                chapter.cc.data.cc_id, chapter.name));
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    /**
     * Position, type, id and name are captured at bind time, so a click reports the values the row
     * was bound with.
     */
    class ViewClikListener implements View.OnClickListener {

        OnViewClickListener onViewClickListener;
        int position;
        int viewtype;
        String cc_id;
        String video_name;

        public ViewClikListener(OnViewClickListener onViewClickListener, int position, int viewtype, String cc_id, String video_name) {
            this.onViewClickListener = onViewClickListener;
            this.position = position;
            this.viewtype = viewtype;
            this.cc_id = cc_id;
            this.video_name = video_name;
        }

        @Override
        public void onClick(View v) {
            onViewClickListener.onViewClick(position, viewtype, cc_id, video_name);
        }
    }

    /**
     * Holds the chapter row's views, looked up once per holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_chapter_number;//章节编号
        TextView tv_chapter_name;//章节名称
        EasyRecyclerView rv_section;  //章节列表
        TextView download_state;    //缓存图标
        RelativeLayout rl_chapter_click;

        public MyViewHolder(View view) {
            super(view);
            tv_chapter_number = (TextView) view.findViewById(R.id.tv_chapter_number);
            rv_section = (EasyRecyclerView) view.findViewById(R.id.recyclerView_section);
            tv_chapter_name = (TextView) view.findViewById(R.id.tv_chapter_name);
            download_state = (TextView) view.findViewById(R.id.download_state);
            rl_chapter_click = (RelativeLayout) view.findViewById(R.id.rl_chapter_click);
        }
    }
}
