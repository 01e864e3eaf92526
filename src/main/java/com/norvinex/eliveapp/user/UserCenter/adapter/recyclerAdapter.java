/*
 * Shows downloaded courses, each row holding the course name and, below it, one view per
 * downloaded video built by hand into ll_videos. checkState decides whether the course and video
 * checkboxes show at all. Checkbox clicks and video taps go to the allCheck callback with their
 * positions, so the callback owns the isChecked and isCheck flags that the adapter reads back on
 * each bind.
 */
package com.norvinex.eliveapp.user.UserCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.DownLoadCourseBean;
import com.norvinex.eliveapp.db.TVideos;

import java.util.ArrayList;

/**
 * 我的缓存：每行一门课程，其下是该课程已缓存的视频。复选框只在编辑状态显示，勾选交给回调处理。
 */
public class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.MyHolder> {

    private Context context;
    /**
     * Read at bind time for every course and video row, and passed unchanged with each video tap.
     */
    private boolean checkState;
    private ArrayList<DownLoadCourseBean> list;
    /**
     * Set through setCallBack. Every checkbox and video tap calls it directly, so it has to be set
     * before the list is used.
     */
    private allCheck mCallBack;

    public recyclerAdapter(Context context, boolean checkState, ArrayList<DownLoadCourseBean> list) {
        this.context = context;
        this.checkState = checkState;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_download_course, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        DownLoadCourseBean course = list.get(position);
        holder.tv_course_name.setText(course.courseName);
        holder.cb_course.setVisibility(checkState ? View.VISIBLE : View.GONE);
        holder.cb_course.setChecked(course.isChecked);
        holder.cb_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already toggled the box, so isChecked() gives the new state, for
                // example true when an unticked course is tapped.
                mCallBack.OnCheckListener(holder.cb_course.isChecked(), position);
            }
        });

        //该课程下的视频
        holder.ll_videos.removeAllViews();
        // ll_videos was cleared just above because holders are reused; without that, a recycled
        // row would keep the videos of the course it showed before. The loop then inflates one
        // child per video, in list order.
        for (int i = 0; i < course.videosList.size(); i++) {
            final TVideos video = course.videosList.get(i);
            // Copied into a final local so each listener reports its own index; for example, the
            // third video of course 1 reports (1, 2).
            final int childPosition = i;
            View child = LayoutInflater.from(context).inflate(R.layout.item_download_video, holder.ll_videos, false);
            final CheckBox cb_video = (CheckBox) child.findViewById(R.id.cb_video);
            TextView tv_video_name = (TextView) child.findViewById(R.id.tv_video_name);
            tv_video_name.setText(video.getVideoName());
            cb_video.setVisibility(checkState ? View.VISIBLE : View.GONE);
            cb_video.setChecked(video.isCheck());
            cb_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.OnItemCheckListener(cb_video.isChecked(), position, childPosition);
                }
            });
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the video row passes checkState with the stored file path and name,
                    // leaving the callback to decide what the tap does.
                    mCallBack.OnItemClickListener(checkState, video.getFilePath(), video.getVideoName());
                }
            });
            holder.ll_videos.addView(child);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface allCheck {
        void OnCheckListener(boolean isSelected, int position);

        void OnItemCheckListener(boolean isSelected, int parentposition, int chaildposition);

        void OnItemClickListener(boolean checkState, String filePath, String videoName);
    }

    public void setCallBack(allCheck callBack) {
        mCallBack = callBack;
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        CheckBox cb_course;
        TextView tv_course_name;
        LinearLayout ll_videos;

        MyHolder(View itemView) {
            super(itemView);
            cb_course = (CheckBox) itemView.findViewById(R.id.cb_course);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            ll_videos = (LinearLayout) itemView.findViewById(R.id.ll_videos);
        }
    }
}
