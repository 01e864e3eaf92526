/*
 * Lists downloaded videos by name, each row with a checkbox whose state comes from the video's
 * isCheck flag. Taps, long presses and checkbox clicks are all forwarded to the OnItemListener
 * with the row's position, so the listener owns the selection state. remove drops a video from the
 * list, from disk and from the database.
 */
package com.norvinex.eliveapp.user.UserCenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;
import com.norvinex.eliveapp.db.TVideos;
import com.norvinex.eliveapp.user.UserCenter.callback.OnItemListener;

import java.io.File;
import java.util.List;

/**
 * 已缓存视频列表，每行带一个选择框
 */
public class RvItemAdapter extends RecyclerView.Adapter<RvItemAdapter.MyHolder> {

    private Context context;
    private List<TVideos> list;
    /**
     * Every click handler calls it directly, so it has to be set before any row is tapped.
     */
    private OnItemListener onItemListener;

    public RvItemAdapter(Context context, List<TVideos> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public TVideos getItem(int position) {
        return list.get(position);
    }

    /**
     * 移出列表，并删除本地文件和数据库记录
     */
    public void remove(TVideos video) {
        // The RecyclerView is not notified here, so the caller must notify it after removal for
        // the rows to refresh.
        list.remove(video);
        File file = new File(video.getFilePath());
        if (file.exists()) {
            file.delete();
        }
        // The record is removed by video id whether or not a file existed at the stored path.
        new SQLiteDAOImpl(context).delete(video.getVideoId());
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_downloaded_video, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        holder.tv_video_name.setText(list.get(position).getVideoName());
        // Set on every bind because holders are reused; otherwise a recycled row would keep the
        // previous video's tick.
        holder.cb_select.setChecked(list.get(position).isCheck());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemListener.onItemLongClick(v, position);
                // Returning true consumes the long press, so the row's click listener doesn't also
                // fire.
                return true;
            }
        });
        holder.cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.checkBoxClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        CheckBox cb_select;
        TextView tv_video_name;

        MyHolder(View itemView) {
            super(itemView);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
        }
    }
}
