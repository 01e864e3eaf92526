/*
 * Shows one course's cover and video, an info tab and a chapter tab, and plays or downloads
 * chapter videos. processLogic reads the intent extras, adds the info fragment and shows the info
 * tab, then fetches the course detail with OkGo. On success it fills the chapter list, or, when
 * there are no recorded chapters, adds a live list fragment and points chapterView at it. Chapter
 * clicks play a chapter's first resource in videoView. Download clicks stream the file on a worker
 * thread, post percent progress through mDownloadProgressMap to the adapter on the UI thread, and
 * then saveVideo writes rows to the two SQLite tables.
 */
package com.norvinex.eliveapp.CCPlayer.play;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.CCPlayer.view.FullVideoView;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.adapter.CourseDetailListAdapter;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.bean.CourseDetailBean;
import com.norvinex.eliveapp.db.CourseSQLiteDAOImpl;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;
import com.norvinex.eliveapp.db.TCourses;
import com.norvinex.eliveapp.db.TVideos;
import com.norvinex.eliveapp.pay.PayActivity;
import com.norvinex.eliveapp.publicCourse.fragment.CourseInfoFragment;
import com.norvinex.eliveapp.publicCourse.fragment.LiveListFragment;
import com.norvinex.eliveapp.utils.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 课程详情页：封面与视频、简介、目录（点播章节或直播课表），章节播放与缓存
 */
public class MediaPlayActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.videoView)
    FullVideoView videoView;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_tab_info)
    TextView tvTabInfo;
    @BindView(R.id.tv_tab_chapter)
    TextView tvTabChapter;
    @BindView(R.id.fl_course_info)
    FrameLayout flCourseInfo;
    @BindView(R.id.recyclerView_chapter)
    RecyclerView recyclerViewChapter;
    @BindView(R.id.fl_live_list)
    FrameLayout flLiveList;
    @BindView(R.id.btn_buy)
    Button btnBuy;

    /**
     * 章节位置 -> 缓存进度（百分比），CourseDetailListAdapter绑定时读取
     */
    public HashMap<Integer, Integer> mDownloadProgressMap = new HashMap<>();

    /**
     * Comes from the "COURSE_ID" extra; it is appended to the detail URL, passed to PayActivity
     * and stored with every saved video and course row.
     */
    private String courseId;
    private String courseType;
    private String courseImg;
    private String courseName;
    /**
     * Null until the detail request succeeds; videoPath searches it, so chapter callbacks only
     * make sense after that response.
     */
    private ArrayList<CourseDetailBean.Data.Vodchapter.VodchapterData> chapterList;
    /**
     * Created only when the course has chapters; showProgress, saveVideo and the failure path all
     * call notifyItemChanged on it.
     */
    private CourseDetailListAdapter chapterAdapter;
    //目录：点播章节列表或直播课表
    private View chapterView;
    /**
     * Used only for downloads, whose blocking execute runs on a worker thread, apart from the OkGo
     * request for the course detail.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_media_play);
    }

    @Override
    protected void setListener() {
        // The back arrow is hidden by default in the shared toolbar layout, so it is shown here
        // before its listener is set.
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTabInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        tvTabChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        // The layout manager is set now, but the adapter is attached later in the detail callback,
        // once the chapters are known.
        recyclerViewChapter.setLayoutManager(new LinearLayoutManager(this));
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaPlayActivity.this, PayActivity.class);
                // The extra key here is "course_Id", not the "COURSE_ID" key this screen reads.
                intent.putExtra("course_Id", courseId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {
        courseId = getIntent().getStringExtra("COURSE_ID");
        courseType = getIntent().getStringExtra("course_type");
        courseImg = getIntent().getStringExtra("course_img");
        // The placeholder shows while the cover loads.
        Glide.with(this).load(courseImg).placeholder(R.mipmap.home_load_error).into(ivCover);

        //简介
        CourseInfoFragment courseInfoFragment = new CourseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Id", courseId);
        courseInfoFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_course_info, courseInfoFragment).commit();
        // chapterView must be non-null before showTab runs, so it starts as the chapter list and
        // may be switched to the live list once the detail arrives.
        chapterView = recyclerViewChapter;
        showTab(false);

        // The detail URL is the courses path with the course id appended; the request is tagged
        // with this activity.
        OkGo.get("http://api.example/api/courses/" + courseId).tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only the first element of data is used; an empty data list would throw
                        // IndexOutOfBoundsException here.
                        CourseDetailBean.Data data = new Gson().fromJson(s, CourseDetailBean.class).data.get(0);
                        courseName = data.name;
                        toolbarTitle.setText(courseName);
                        //收费课程可购买
                        btnBuy.setVisibility(data.price > 0 ? View.VISIBLE : View.GONE);
                        chapterList = data.vodchapter.data;
                        if (chapterList.isEmpty()) {
                            //没有录播章节：直播课表
                            getSupportFragmentManager().beginTransaction().add(R.id.fl_live_list, new LiveListFragment()).commit();
                            // Later showTab calls now show the live list in place of the empty
                            // chapter list.
                            chapterView = flLiveList;
                        } else {
                            // The adapter reads mDownloadProgressMap from this activity when it
                            // binds rows.
                            chapterAdapter = new CourseDetailListAdapter(MediaPlayActivity.this, chapterList, 0, courseType);
                            chapterAdapter.setCallBack(new ChapterCallBack());
                            recyclerViewChapter.setAdapter(chapterAdapter);
                        }
                        // Re-applies the current tab so the chosen chapterView appears. For
                        // example, if the user tapped 目录 before the response came, the empty list
                        // was showing, and the live list now replaces it.
                        showTab(tvTabChapter.isSelected());
                    }
                });
    }

    /**
     * 简介/目录切换
     */
    private void showTab(boolean chapter) {
        tvTabInfo.setSelected(!chapter);
        tvTabChapter.setSelected(chapter);
        tvTabInfo.setTextColor(Color.parseColor(chapter ? "#333333" : "#1E88E5"));
        tvTabChapter.setTextColor(Color.parseColor(chapter ? "#1E88E5" : "#333333"));
        flCourseInfo.setVisibility(chapter ? View.GONE : View.VISIBLE);
        // Both candidate views are hidden first, so at most one of them is visible afterwards: the
        // current chapterView, and only on the chapter tab.
        recyclerViewChapter.setVisibility(View.GONE);
        flLiveList.setVisibility(View.GONE);
        chapterView.setVisibility(chapter ? View.VISIBLE : View.GONE);
    }

    /**
     * 章节的视频：第一节的第一个资源
     */
    private String videoPath(String cc_id) {
        // A linear search by cc id returns null when no chapter matches, and throws if the
        // matching chapter has no lessons or its first lesson has no resources.
        for (CourseDetailBean.Data.Vodchapter.VodchapterData chapter : chapterList) {
            if (chapter.cc.data.cc_id.equals(cc_id)) {
                return chapter.vodlessonsusable.data.get(0).dongbeiresource.data.get(0).path;
            }
        }
        return null;
    }

    /**
     * Receives the chapter list's row events from CourseDetailListAdapter.
     */
    class ChapterCallBack implements CourseDetailListAdapter.allCheck {

        @Override
        public void OnChapterItemClickListener(String cc_id, String video_name) {
            // The cover lies over the video area, so it is hidden before playback starts.
            ivCover.setVisibility(View.GONE);
            videoView.setVideoPath(videoPath(cc_id));
            videoView.start();
        }

        @Override
        public void OnDownloadClickListener(final String cc_id, final String video_name, final String video_number, final int position) {
            // The file is named after the cc id in the app's internal files directory, so
            // downloading the same chapter again overwrites it.
            final File file = new File(getFilesDir(), cc_id + ".mp4");
            final Request request = new Request.Builder().url(videoPath(cc_id)).build();
            // A 0 entry marks the row as downloading at once, before any bytes arrive; the map is
            // changed only on the UI thread.
            mDownloadProgressMap.put(position, 0);
            chapterAdapter.notifyItemChanged(position);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // execute blocks until the response headers arrive, which is why the
                        // download runs on its own thread.
                        Response response = okHttpClient.newCall(request).execute();
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // contentLength is -1 when the server sends no length; then no progress is
                        // posted and the row stays at 0 until the download finishes.
                        long total = response.body().contentLength();
                        InputStream in = response.body().byteStream();
                        FileOutputStream out = new FileOutputStream(file);
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            if (total > 0) {
                                // The percentage is computed in long arithmetic, so large files do
                                // not overflow. For example, done 4096000 of total 8192000 gives
                                // 50. A progress update is posted after each buffer of up to 8192
                                // bytes.
                                showProgress(position, (int) (done * 100 / total));
                            }
                        }
                        out.close();
                        response.close();
                        // saveVideo writes to the database and touches the adapter, so it is
                        // posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                saveVideo(cc_id, video_name, video_number, file.getAbsolutePath(), position);
                            }
                        });
                    } catch (IOException e) {
                        // On any IO failure, including a non-2xx status, the progress entry is
                        // dropped so the row stops showing a download, and a toast is shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadProgressMap.remove(position);
                                chapterAdapter.notifyItemChanged(position);
                                ToastManager.show("缓存失败");
                            }
                        });
                    }
                }
            }).start();
        }

        @Override
        public void OnItemClickListener(String duration) {
            // The adapter's item click passes a duration text, which is only shown as a toast.
            ToastManager.show(duration);
        }
    }

    /**
     * Called from the download thread; the map and adapter are updated only on the UI thread, so
     * each update is posted there.
     */
    private void showProgress(final int position, final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDownloadProgressMap.put(position, progress);
                chapterAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 缓存完成：记下视频，课程不在缓存列表中时一并记下
     */
    private void saveVideo(String cc_id, String video_name, String video_number, String filePath, int position) {
        // The progress entry is removed first so the notifyItemChanged at the end redraws the row
        // as no longer downloading.
        mDownloadProgressMap.remove(position);
        TVideos tVideos = new TVideos();
        tVideos.setVideoId(cc_id);
        tVideos.setCourseId(courseId);
        tVideos.setStatus("0");
        tVideos.setFilePath(filePath);
        tVideos.setVideoName(video_name);
        tVideos.setChapter(video_number);
        // One t_videos row is added per finished download; a repeated download of the same chapter
        // adds another row.
        new SQLiteDAOImpl(this).save(tVideos);
        CourseSQLiteDAOImpl courseSQLiteDAO = new CourseSQLiteDAOImpl(this);
        // The course row is written only the first time one of its videos is saved, so the
        // download list holds each course once.
        if (courseSQLiteDAO.findByCourseId(courseId) == null) {
            TCourses tCourses = new TCourses();
            tCourses.setCourseId(courseId);
            // courseName is already set by the time any download can finish, because the adapter
            // is built in the same callback that sets it.
            tCourses.setCourseName(courseName);
            tCourses.setCourseImg(courseImg);
            courseSQLiteDAO.save(tCourses);
        }
        chapterAdapter.notifyItemChanged(position);
    }

    @Override
    protected Context getActivityContext() {
        return this;
    }
}
