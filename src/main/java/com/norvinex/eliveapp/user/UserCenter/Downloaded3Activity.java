/*
 * Lists every cached course from the course table as a name and cover image, and opens the course
 * detail screen when a row is tapped. initData fills an EasyRecyclerView adapter with the rows
 * from findAll and keeps that same list to map a tapped position back to its course id.
 * setListener sets the toolbar title, the back button and a linear layout manager for the list.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.db.CourseSQLiteDAOImpl;
import com.norvinex.eliveapp.db.TCourses;
import com.norvinex.eliveapp.viewHolder.DownloadCourseViewHolder;

import java.util.ArrayList;

public class Downloaded3Activity extends BaseActivity {
    @BindView(R.id.activity_downloaded)
    RelativeLayout activityDownloaded;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_list)
    EasyRecyclerView rvList;
    @BindView(R.id.lly_menu)
    LinearLayout llyMenu;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    /**
     * The same list that is added to the adapter, so a click position indexes both.
     */
    private ArrayList<TCourses> courseSQLiteDAOAll;
    private RecyclerArrayAdapter<TCourses> downloadCourseAdapter;
    private TextView mCourseName;
    private ImageView mCourseImg;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_downloaded3);
    }

    @Override
    protected void processLogic() {
        initData();
    }

    private void initData() {
        CourseSQLiteDAOImpl courseSQLiteDAO = new CourseSQLiteDAOImpl(this);
        courseSQLiteDAOAll = courseSQLiteDAO.findAll();
        rvList.setAdapterWithProgress(downloadCourseAdapter = new RecyclerArrayAdapter<TCourses>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                DownloadCourseViewHolder downloadCourseViewHolder = new DownloadCourseViewHolder(parent, R.layout.item_download_chapter2) {
                    @Override
                    public void setData(TCourses courseData) {

                        // Each bind looks the views up in this holder and stores them in activity
                        // fields, which therefore point only at the most recently bound row.
                        mCourseName = $(R.id.course_name);
                        mCourseImg = $(R.id.course_img);
                        // A null course leaves whatever name and image the row already showed.
                        if (courseData != null) {
                            mCourseName.setText(courseData.getCourseName());
                            // Glide loads the stored image location into the view, showing the
                            // error mipmap as a placeholder until it arrives, cropped to fill the
                            // view.
                            Glide.with(getContext()).load(courseData.getCourseImg()).crossFade().centerCrop().placeholder(R.mipmap.home_load_error).bitmapTransform(new CenterCrop(getContext())).into(mCourseImg);
                        }

                    }
                };
                return downloadCourseViewHolder;
            }
        });
        downloadCourseAdapter.addAll(courseSQLiteDAOAll);
        downloadCourseAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the course id travels to the detail screen, under the extra key courseId.
                String courseId = courseSQLiteDAOAll.get(position).getCourseId();
                Intent intent = new Intent(Downloaded3Activity.this, DownLoadDetailActivity.class);
                intent.putExtra("courseId",courseId);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("我的缓存");
        // The left icon is shown and acts as back by finishing this screen.
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //创建布局管理器
        rvList.setLayoutManager(new LinearLayoutManager(this));



    }



    @Override
    protected Context getActivityContext() {
        return this;
    }

}
