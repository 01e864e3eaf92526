/*
 * Shows the lessons of a course as RecyclerView rows, one per VodlessonsusableData object in
 * listDatas. onCreateViewHolder inflates the row and caches its views in the holder.
 * onBindViewHolder writes the title, a numbered section label and the duration of the first
 * resource, then attaches a click listener to the row. A tap reports the position, a fixed type of
 * 1 and that duration to the OnViewClickListener passed to the constructor.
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
import com.norvinex.eliveapp.bean.CourseDetailBean;

import java.util.ArrayList;

public class SectionListAdapter extends BaseAdapter<SectionListAdapter.MyViewHolder> {

    public SectionListAdapter(Context context, ArrayList<Object> listDatas, OnViewClickListener onViewClickListener) {
        super(context, listDatas, onViewClickListener);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_section, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public int getItemCount() {
        return listDatas.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Each element of listDatas must be this lesson type, or the cast throws
        // ClassCastException.
        CourseDetailBean.Data.Vodchapter.VodchapterData.Vodlessonsusable.VodlessonsusableData data = (CourseDetailBean.Data.Vodchapter.VodchapterData.Vodlessonsusable.VodlessonsusableData) listDatas.get(position);
        holder.tv_section_name.setText(data.title);
        // The sequence number is wrapped in a label; for sequence 3 the text is 第3节.
        holder.tv_section_number.setText("第" + data.sequence + "节");
        // Only the first resource is read, so dongbeiresource.data must hold at least one entry or
        // get(0) throws IndexOutOfBoundsException.
        String duration = data.dongbeiresource.data.get(0).duration;
        holder.section_time.setText(duration);
        // The duration travels in the cc_id slot, so the callback receives it as its third
        // argument; a new listener per bind keeps the position current for recycled rows.
        holder.rl_section_click.setOnClickListener(new ViewClikListener(onViewClickListener, position, 1, duration, null));

    }

    /**
     * Holds the values fixed at bind time and passes them unchanged to the callback on click.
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
        RelativeLayout rl_section_click;

        public MyViewHolder(View view) {
            super(view);
            tv_section_number = (TextView) view.findViewById(R.id.tv_section_number);
            tv_section_name = (TextView) view.findViewById(R.id.tv_section_name);
            section_time = (TextView) view.findViewById(R.id.section_time);
            rl_section_click = (RelativeLayout) view.findViewById(R.id.rl_section_click);
        }
    }

}
