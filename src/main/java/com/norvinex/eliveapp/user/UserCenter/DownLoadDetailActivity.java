/*
 * Lists the downloaded sections of one course, read from the local SQLite store. setListener sets
 * the title and back button and gives the list a vertical layout. processLogic then takes courseId
 * from the launching intent, checks through findCourseId that the course is stored, and fills an
 * adapter with findByCourseId's rows, each showing its video name.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;
import com.norvinex.eliveapp.db.TVideos;
import com.norvinex.eliveapp.viewHolder.DownloadCourseSectionViewHolder;

import java.util.ArrayList;

/**
 * @descriptor 下载课程详情
 */
public class DownLoadDetailActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.download_section_list)
    EasyRecyclerView downloadSectionList;
    /**
     * Reassigned on every bind, so it points at the name view of the row bound last.
     */
    private TextView downloadSectionName;//小节名称
    private RecyclerArrayAdapter<TVideos> downloadSectionAdapter;//适配器

    @Override
    protected Context getActivityContext() {
        return DownLoadDetailActivity.this;
    }


    @Override
    protected void setListener() {

        toolbarTitle.setText("缓存详情");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        downloadSectionList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_down_load_detail);
    }

    @Override
    protected void processLogic() {
        // Read from the courseId extra; the launching screen has to supply it for the lookups
        // below to match anything.
        String courseId = getIntent().getStringExtra("courseId");
        SQLiteDAOImpl sqLiteDAO = new SQLiteDAOImpl(this);
        TVideos DeCourse = new TVideos();
        DeCourse = sqLiteDAO.findCourseId(courseId);
        // If the course is not found in the database, no adapter is set and the list stays empty.
        if (DeCourse != null) {
            ArrayList<TVideos> DeCourseList = sqLiteDAO.findByCourseId(courseId);
            sqLiteDAO.findAll();
            // The adapter shows the list's progress view until rows are added; each row binds only
            // the video name from its TVideos record.
            downloadSectionList.setAdapterWithProgress(downloadSectionAdapter = new RecyclerArrayAdapter<TVideos>(this) {
                @Override
                public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                    return new DownloadCourseSectionViewHolder(parent, R.layout.item_download_section) {
                        @Override
                        public void setData(TVideos data) {
                            downloadSectionName = $(R.id.download_section_name);//小节名称
                            downloadSectionName.setText(data.getVideoName());
                        }
                    };
                }
            });
            // Every stored video for this course becomes one row, in the order findByCourseId
            // returns them.
            downloadSectionAdapter.addAll(DeCourseList);
        }
    }
}
