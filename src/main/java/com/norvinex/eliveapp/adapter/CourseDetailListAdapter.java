/*
 * Shows a course's chapters, each with a nested lesson list and a download indicator, and reports
 * user actions through one allCheck callback. Binding a row creates a fresh CourseSectionAdapter
 * for that chapter's lessons. It then looks up the chapter's cc_id in the local video database to
 * choose between the download icon and the completed mark. Finally it overlays any in-progress
 * percentage from the hosting MediaPlayActivity's mDownloadProgressMap. Clicks on the chapter
 * name, the download icon and any lesson all go to mCallBack, so setCallBack must be called before
 * rows can be clicked. The context must be a MediaPlayActivity.
 */
package com.norvinex.eliveapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.CourseDetailBean;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;
import com.norvinex.eliveapp.db.TVideos;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.utils.ToastManager;
import com.norvinex.eliveapp.widget.RoundProgressBar;

import java.util.ArrayList;

public class CourseDetailListAdapter extends RecyclerView.Adapter<CourseDetailListAdapter.MyHolder> {

    private Context context;
    private ArrayList<CourseDetailBean.Data.Vodchapter.VodchapterData> list;
    private int status;
    /**
     * This value is shared by all rows and holds only the most recent lookup from the host's
     * progress map.
     */
    private Integer progress = null;
    private String course_type;
    private allCheck mCallBack;

    public CourseDetailListAdapter(Context context, ArrayList<CourseDetailBean.Data.Vodchapter.VodchapterData> list,
                                   int status, String course_type) {
        this.context = context;
        this.list = list;
        this.status = status;
        this.course_type = course_type;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapter, parent, false);
        MyHolder vh = new MyHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        // A new section adapter is built on every bind so that a recycled row shows this chapter's
        // lessons. It is kept on the holder so that its callback can be wired further down.
        CourseSectionAdapter SectionAdapter = new CourseSectionAdapter(list.get(position).vodlessonsusable.data);
        holder.SectionAdapter = SectionAdapter;
        holder.getRecyclerView().setAdapter(SectionAdapter);

        // A sequence of 3 displays as "第3章".
        holder.getChapterNumberView().setText("第" + list.get(position).sequence + "章");
        holder.getChapterNameView().setText(list.get(position).name);
        // The row view is tagged with its chapter object so that code holding only the view can
        // reach the data.
        holder.itemView.setTag(list.get(position));

        holder.getDownloadStateView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty token means no login, so the user only gets a toast. Otherwise the
                // callback receives the cc_id, the name, the sequence as a string and the row
                // position.
                if (StorageUtil.getTokenId(context).equals("")) {
                    ToastManager.show("请先去登录");
                } else {
                    mCallBack.OnDownloadClickListener(list.get(position).cc.data.cc_id, list.get(position).name, list.get(position).sequence + "", position);
                }
            }
        });

        SQLiteDAOImpl sqLiteDAO = new SQLiteDAOImpl(context);

        TVideos mVideo = sqLiteDAO.findByVideoId(list.get(position).cc.data.cc_id);
        // The completed mark shows only when a stored video record exists and a token is present.
        // In every other case the download icon shows, with progress hidden.
        if (mVideo != null && !StorageUtil.getTokenId(context).equals("")) {

            holder.getDownloadStateView().setVisibility(View.GONE);
            holder.getDownloadProgressView().setVisibility(View.GONE);
            holder.getDownloadCompleteView().setVisibility(View.VISIBLE);

        } else {
            holder.getDownloadStateView().setVisibility(View.VISIBLE);
            holder.getDownloadProgressView().setVisibility(View.GONE);
            holder.getDownloadCompleteView().setVisibility(View.GONE);
        }

        // The cast ties this adapter to MediaPlayActivity. runOnUiThread runs the block
        // immediately when it is already called on the UI thread.
        final MediaPlayActivity activity = (MediaPlayActivity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The map is keyed by adapter position. A non-null entry means a download is
                // running, so the progress ring replaces the completed mark.
                progress = activity.mDownloadProgressMap.get(position);
                if (progress != null) {

                    holder.getDownloadProgressView().setVisibility(View.VISIBLE);
                    holder.getDownloadProgressView().setProgress(progress);

                    holder.getDownloadCompleteView().setVisibility(View.GONE);

                }
            }
        });

        holder.getChapterNameView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mCallBack.OnChapterItemClickListener(list.get(position).cc.data.cc_id, list.get(position).name);

            }
        });


        // Lesson clicks from the nested adapter are relayed with their duration to this adapter's
        // callback, so one listener receives every event.
        holder.SectionAdapter.setCallBack(new CourseSectionAdapter.allCheck() {
            @Override
            public void OnItemClickListener(String duration) {
                mCallBack.OnItemClickListener(duration);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The host implements these three events: chapter name tapped, download requested, and lesson
     * tapped.
     */
    public interface allCheck {
        void OnChapterItemClickListener(String cc_id, String video_name);

        void OnDownloadClickListener(String cc_id, String video_name, String video_number, int position);

        void OnItemClickListener(String duration);
    }

    public void setCallBack(allCheck callBack) {
        mCallBack = callBack;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private CourseSectionAdapter SectionAdapter;
        private RecyclerView.LayoutManager manager;
        private EasyRecyclerView recyclerView_section;//章节列表
        private TextView tv_chapter_number;//章节编号
        private TextView tv_chapter_name;//章节名称
        private TextView download_state;//缓存图标
        private TextView download_progress;//缓存进度
        private RoundProgressBar download_progressBar;
        private TextView download_complete;//缓存完成

        public EasyRecyclerView getRecyclerView() {
            return this.recyclerView_section;
        }

        public TextView getChapterNumberView() {
            return this.tv_chapter_number;
        }

        public TextView getChapterNameView() {
            return this.tv_chapter_name;
        }

        public TextView getDownloadStateView() {
            return this.download_state;
        }

        public TextView getDownloadCompleteView() {
            return this.download_complete;
        }

        public TextView getProgressView() {
            return this.download_progress;
        }

        public RoundProgressBar getDownloadProgressView() {
            return this.download_progressBar;
        }

        /**
         * Views are looked up once when the holder is created and then reused on every bind.
         */
        public MyHolder(View itemView) {
            super(itemView);
            recyclerView_section = (EasyRecyclerView) itemView.findViewById(R.id.recyclerView_section);
            tv_chapter_number = (TextView) itemView.findViewById(R.id.tv_chapter_number);
            tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            download_state = (TextView) itemView.findViewById(R.id.download_state);
            download_progressBar = (RoundProgressBar) itemView.findViewById(R.id.download_progressBar);
            download_complete = (TextView) itemView.findViewById(R.id.download_complete);

        }

    }
}
