/*
 * Lists the lessons of one chapter, showing for each a number, a title and the duration taken from
 * its first resource entry. Tapping a title sends that duration to the optional allCheck callback.
 * CourseDetailListAdapter creates one of these per chapter row and relays its callback upward.
 */
package com.norvinex.eliveapp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.CourseDetailBean;

import java.util.ArrayList;

public class CourseSectionAdapter extends RecyclerView.Adapter<CourseSectionAdapter.MyHolder> {

    private ArrayList<CourseDetailBean.Data.Vodchapter.VodchapterData.Vodlessonsusable.VodlessonsusableData> SectionList;
    private allCheck mCallBack;

    public CourseSectionAdapter(ArrayList<CourseDetailBean.Data.Vodchapter.VodchapterData.Vodlessonsusable.VodlessonsusableData> SectionList) {
        this.SectionList = SectionList;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false);
        MyHolder vh = new MyHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.getSectionName().setText(SectionList.get(position).title);
        // Sequence 2 displays as "第2节".
        holder.getSectionNumber().setText("第" + SectionList.get(position).sequence + "节");
        // Each lesson needs at least one entry in dongbeiresource.data, because get(0) throws on
        // an empty list.
        holder.getSectionTime().setText(SectionList.get(position).dongbeiresource.data.get(0).duration);
        holder.getSectionName().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback is optional here. Without it, taps do nothing.
                if (mCallBack != null) {
                    mCallBack.OnItemClickListener(SectionList.get(position).dongbeiresource.data.get(0).duration);
                }
            }
        });
        // The row view's id is set to its position, so the third row gets id 2.
        holder.itemView.setId(position);
    }

    @Override
    public int getItemCount() {
        return SectionList.size();
    }

    /**
     * A single event reports the tapped lesson's duration string.
     */
    public interface allCheck {
        void OnItemClickListener(String duration);

    }

    public void setCallBack(allCheck callBack) {
        mCallBack = callBack;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private TextView tv_section_number;//小节编号
        private TextView tv_section_name;//小节名称
        private TextView section_time;//视频时长

        public TextView getSectionNumber() {
            return this.tv_section_number;
        }

        public TextView getSectionName() {
            return this.tv_section_name;
        }

        public TextView getSectionTime() {
            return this.section_time;
        }

        public MyHolder(View itemView) {
            super(itemView);
            tv_section_number = (TextView) itemView.findViewById(R.id.tv_section_number);
            tv_section_name = (TextView) itemView.findViewById(R.id.tv_section_name);
            section_time = (TextView) itemView.findViewById(R.id.section_time);

        }

    }
}
