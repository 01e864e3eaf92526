/*
 * Shows a list of live sections in a RecyclerView, one row per LiveSectionList item held in the
 * listDatas inherited from BaseAdapter. onCreateViewHolder inflates the row layout, and the holder
 * looks up its views once. onBindViewHolder then fills those views from the item at the position
 * and attaches a new click listener to the row container. A tap goes back to the
 * OnViewClickListener given to the constructor, with the row position and a fixed type of 1.
 */
package com.norvinex.eliveapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseAdapter;
import com.norvinex.eliveapp.bean.LiveSectionList;

import java.util.List;

public class LiveSectionListAdapter extends BaseAdapter<LiveSectionListAdapter.MyViewHolder> {

    public LiveSectionListAdapter(Context context, List<Object> listDatas, OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }

    @Override
    public LiveSectionListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_section_live, parent, false);
        LiveSectionListAdapter.MyViewHolder holder = new LiveSectionListAdapter.MyViewHolder(view);
        return holder;
    }


    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    @Override
    public void onBindViewHolder(LiveSectionListAdapter.MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Every element of listDatas must be a LiveSectionList; any other type makes this cast
        // throw ClassCastException.
        LiveSectionList data = (LiveSectionList) listDatas.get(position);
        holder.tv_section_name.setText(data.section_name);
        holder.tv_section_number.setText(data.section_number);
        holder.section_time.setText(data.live_start_time);
        holder.live_state.setText(data.live_state);
        // A new listener is made on each bind so it carries the position of the item this row
        // currently shows, which changes as views are recycled; the id and name slots are left
        // null.
        holder.rl_section_click_live.setOnClickListener(new LiveSectionListAdapter.ViewClikListener(onViewClickListener, position, 1, null, null));

    }

    /**
     * Keeps the values fixed at bind time and forwards them unchanged to the callback when the
     * view is clicked, in the order position, type, id, name.
     */
    class ViewClikListener implements View.OnClickListener {

        OnViewClickListener onViewClickListener;
        int position;
        int viewtype;
        String cc_id;
        String video_name;

        public ViewClikListener(OnViewClickListener onViewClickListener, int pos, int viewtype, String cc_id, String video_name) {
            this.onViewClickListener = onViewClickListener;
            position = pos;
            this.viewtype = viewtype;
            this.cc_id = cc_id;
            this.video_name = video_name;
        }

        @Override
        public void onClick(View v) {
            onViewClickListener.onViewClick(position, viewtype, cc_id, video_name);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_section_number;
        TextView tv_section_name;
        TextView section_time;
        TextView live_state;
        RelativeLayout rl_section_click_live;

        /**
         * Looks up each row view once per holder, so later binds reuse these references instead of
         * searching the view tree again.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_section_number = (TextView) view.findViewById(R.id.tv_section_number);
            tv_section_name = (TextView) view.findViewById(R.id.tv_section_name);
            section_time = (TextView) view.findViewById(R.id.section_time);
            live_state = (TextView) view.findViewById(R.id.live_state);
            rl_section_click_live = (RelativeLayout) view.findViewById(R.id.rl_section_click_live);
        }
    }
}
