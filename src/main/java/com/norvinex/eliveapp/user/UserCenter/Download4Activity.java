/*
 * Shows the locally cached courses as a list of courses and their videos, with an edit mode for
 * selecting and deleting them. onCreate reads every course from the course table and, for each
 * one, its videos from the video table sorted by chapter, building dataList. The adapter, the
 * select-all checkbox and the delete button all read and change dataList in place. Selection is
 * kept at two levels, each course's isChecked and each video's check flag, and the callbacks keep
 * the two consistent. Toggling edit mode rebuilds the adapter, so its callbacks must be registered
 * again each time.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinex.eliveapp.CCPlayer.PlayerLocalActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.bean.DownLoadCourseBean;
import com.norvinex.eliveapp.db.CourseSQLiteDAOImpl;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;
import com.norvinex.eliveapp.db.TCourses;
import com.norvinex.eliveapp.db.TVideos;
import com.norvinex.eliveapp.user.UserCenter.adapter.recyclerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Download4Activity extends AppCompatActivity{

    /**
     * True while in edit mode; passed to each new recyclerAdapter and flipped by the toolbar's
     * right button and by back.
     */
    private boolean checkState;
    /**
     * Set by the select-all checkbox; when true, delete empties the whole course table instead of
     * removing only courses left with no videos.
     */
    private boolean isAll;
    private RelativeLayout checkAll;
    private TextView tvRight;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager manager;
    /**
     * One entry per cached course, holding its videos; the same list is handed to the adapter, so
     * changes here show after notifyDataSetChanged.
     */
    private ArrayList<DownLoadCourseBean> dataList;
    private ImageView ivLeft;
    private LinearLayout data_empty;
    private recyclerAdapter adapter;
    private CheckBox checkBox;
    private TextView shop_del;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download4);
        recyclerView= (RecyclerView) findViewById(R.id.recyclerview);
        data_empty= (LinearLayout) findViewById(R.id.data_empty);
        checkBox= (CheckBox) findViewById(R.id.shop_checkbox);
        checkAll= (RelativeLayout) findViewById(R.id.rl_check_all);
        toolbarTitle= (TextView) findViewById(R.id.toolbar_title);
        shop_del= (TextView) findViewById(R.id.shop_del);




        ivLeft = (ImageView) findViewById(R.id.iv_left);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);

        toolbarTitle.setText("我的缓存");
        tvRight.setText("编辑");
        ivLeft.setVisibility(View.VISIBLE);


        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        manager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);


        //查询数据库
        CourseSQLiteDAOImpl courseSQLiteDAO = new CourseSQLiteDAOImpl(this);
        // Every stored course; the loop below builds one DownLoadCourseBean per course in the same
        // order.
        final ArrayList<TCourses> courseList = courseSQLiteDAO.findAll();
        SQLiteDAOImpl sqLiteDAO = new SQLiteDAOImpl(Download4Activity.this);
        dataList = new ArrayList<>();

        for (int i = 0; i < courseList.size(); i++) {
            DownLoadCourseBean downLoadCourseBean = new DownLoadCourseBean();
            downLoadCourseBean.courseName = courseList.get(i).getCourseName();
            downLoadCourseBean.courseImg = courseList.get(i).getCourseImg();
            downLoadCourseBean.courseId = courseList.get(i).getCourseId();
            //重新获取同一课程的所有章
            ArrayList<TVideos> videoList = sqLiteDAO.findByCourseId(courseList.get(i).getCourseId());

            //按章排序
            Collections.sort(videoList, new Comparator<TVideos>() {
                @Override
                public int compare(TVideos tVideos, TVideos t1) {
                    // Chapters are stored as strings and compared as integers, so chapter 10 sorts
                    // after chapter 9 rather than after 1; a chapter that is not a plain integer
                    // makes parseInt throw out of onCreate.
                    int chapter1 = Integer.parseInt(tVideos.getChapter());
                    int chapter2 = Integer.parseInt(t1.getChapter());
                    if (chapter1 > chapter2) {
                        return 1;
                    } else if (chapter1 == chapter2) {
                        return 0;
                    } else {
                        return -1;
                    }

                }
            });
            downLoadCourseBean.videosList = videoList;
            dataList.add(downLoadCourseBean);
        }
        //数据库为空时
        if (courseList.size() == 0) {
            // With no cached courses the empty view replaces the list, the edit and select-all
            // controls are hidden, and no adapter is created.
            data_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvRight.setVisibility(View.GONE);
            checkAll.setVisibility(View.GONE);
        } else {
            data_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            // Built in normal mode because checkState starts false; entering edit mode later
            // replaces it through setCheckState.
            adapter=new recyclerAdapter(Download4Activity.this,checkState,dataList);

            //编辑\取消编辑
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each press toggles between edit and normal mode, and setCheckState swaps in
                    // an adapter built for the new mode.
                    checkState=!checkState;
                    setCheckState();
                }
            });
            recyclerView.setAdapter(adapter);

            //回调
            AdapterCallBack();
        }


        // Deletes every checked video's file and database row, then drops courses left with no
        // videos; with select-all on, the course table is emptied when the last course is reached.
        shop_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                for (int i = 0; i < dataList.size(); i++) {
                    //遍历该课程下的章
                    for (int j = 0; j < dataList.get(i).videosList.size(); j++) {
                        Log.i("hpc","j"+j);
                        //删除该课程下选中的视频
                        if (dataList.get(i).videosList.get(j).isCheck()) {
                            //删除本地文件
                            File file = new File(dataList.get(i).videosList.get(j).getFilePath());
                            // A missing file is skipped, but its database row and list entry are
                            // still removed.
                            if (file.exists()) {
                                file.delete();
                            }
                            //删除数据库
                            sqLiteDAO.delete(dataList.get(i).videosList.get(j).getVideoId());
                            dataList.get(i).videosList.remove(j);
                            // Removing at j shifts the next video into index j, so stepping back
                            // keeps it from being skipped; with videos a, b, c and a, b checked, a
                            // is removed at j=0, j returns to 0 and b is removed there too,
                            // leaving c.
                            j--;
                        }
                    }
                    //删除所有数据，设置空布局
                    if (isAll) {
                        // Only on the last course, after its checked videos are gone, is the
                        // course table emptied and the list cleared; clearing makes the size 0,
                        // which also ends the outer loop.
                        if (dataList.size() - 1 == i) {
                            courseSQLiteDAO.deleteAll();
                            dataList.clear();
                            checkState = false;
                            // Leaving edit mode here replaces the adapter with one bound to the
                            // now empty list.
                            setCheckState();
                            data_empty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            tvRight.setVisibility(View.GONE);
                            checkAll.setVisibility(View.GONE);
                        }
                        //删除某一条课程
                    } else {
                        // A course is deleted only when none of its videos remain, so a partly
                        // selected course stays with its unchecked videos.
                        if (dataList.get(i).videosList.size() == 0) {
                            courseSQLiteDAO.delete(dataList.get(i).courseId);
                            dataList.remove(i);
                            // Same step back as for videos, so the course moved into index i is
                            // still examined.
                            i--;
                        }
                    }

                }
                adapter.notifyDataSetChanged();
            }
        });


        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    isAll = true;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (!dataList.get(i).isChecked) {
                            dataList.get(i).isChecked = true;
                        }

                        for (int j = 0; j < dataList.get(i).videosList.size(); j++) {
                            if (!dataList.get(i).videosList.get(j).isCheck()) {
                                dataList.get(i).videosList.get(j).setCheck(true);
                            }
                        }
                    }
                } else {
                    isAll = false;
                    // Unchecking clears selections only when every course was checked, which is
                    // the case when the user unchecks the box; when OnCheckListener unchecks it
                    // because one course was deselected, allSelect is already below the list size
                    // and the other selections are kept.
                    if (allSelect() == dataList.size()) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).isChecked) {
                                dataList.get(i).isChecked = false;
                            }

                            for (int j = 0; j < dataList.get(i).videosList.size(); j++) {
                                if (dataList.get(i).videosList.get(j).isCheck()) {
                                    dataList.get(i).videosList.get(j).setCheck(false);
                                }
                            }
                        }
                    }
                }
                UpdateRecyclerView();
            }
        });
    }


    //回调adapter
    private void AdapterCallBack(){
        // Registers handlers on the current adapter; it must run after each adapter is created,
        // because setCheckState builds a new one that has no callback yet.
        adapter.setCallBack(new recyclerAdapter.allCheck() {
            @Override
            public void OnCheckListener(boolean isSelected, int position) {
                // The course flag is updated before counting, so the select-all box reflects this
                // very change.
                dataList.get(position).isChecked=isSelected;
                if (allSelect()==dataList.size()){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                if (isSelected){
                    for (int i = 0; i < dataList.get(position).videosList.size(); i++) {
                        if (!dataList.get(position).videosList.get(i).isCheck()){
                            dataList.get(position).videosList.get(i).setCheck(true);
                        }
                    }
                }else {
                    // Deselecting a course clears its videos only when all of them were checked;
                    // with 3 of 3 checked all three are cleared, with 2 of 3 they keep their
                    // state.
                    if (allChildSelect(position)==dataList.get(position).videosList.size()){
                        for (int i = 0; i < dataList.get(position).videosList.size(); i++) {
                            if (dataList.get(position).videosList.get(i).isCheck()){
                                dataList.get(position).videosList.get(i).setCheck(false);
                            }
                        }
                    }
                }

                UpdateRecyclerView();

            }

            @Override
            public void OnItemCheckListener(boolean isSelected,int parentposition,int chaildposition) {
                dataList.get(parentposition).videosList.get(chaildposition).setCheck(isSelected);
                // A course counts as checked exactly when every one of its videos is, so
                // unchecking one video also unchecks its course; the select-all box then unchecks
                // without clearing other courses, as the guard in its listener shows.
                if (allChildSelect(parentposition)==dataList.get(parentposition).videosList.size()){
                    dataList.get(parentposition).isChecked=true;
                }else {
                    dataList.get(parentposition).isChecked=false;
                }
                checkBox.setChecked(allSelect()==dataList.size());
                UpdateRecyclerView();
            }

            //item点击
            @Override
            public void OnItemClickListener(boolean checkState, String filePath,String videoName) {
                // A click plays the video only outside edit mode; in edit mode it only refreshes
                // the list.
                if(!checkState){
                    Intent intent = new Intent(Download4Activity.this, PlayerLocalActivity.class);
                    intent.putExtra("video_url", filePath);
                    intent.putExtra("video_name", videoName);
                    startActivity(intent);
                }
                UpdateRecyclerView();
            }
        });
    }


    /**
     * Posts the refresh to the current thread's queue instead of calling it directly, so
     * notifyDataSetChanged runs after the callback that asked for it has returned, on whichever
     * adapter is current by then.
     */
    private void UpdateRecyclerView(){
        Handler handler=new Handler();
        Runnable r=new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        };
        handler.post(r);
    }


    /*
    * 计算选中的总数
    * */

    private int allSelect(){
        // Counts courses whose isChecked flag is set; callers compare it with dataList.size() to
        // decide whether everything is selected.
        int sum=0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isChecked){
                sum++;

            }
        }
        System.out.println(sum);
        return sum;
    }

    /*
    * 计算该课程下选中的章节数
    * */

    private int allChildSelect(int position){
        // Counts checked videos of the course at position; a count equal to its video count means
        // the whole course is selected.
        int sum=0;
        for (int i = 0; i < dataList.get(position).videosList.size(); i++) {
            if (dataList.get(position).videosList.get(i).isCheck()){
                sum++;
                System.out.println(position+":"+i+":"+dataList.get(position).videosList.get(i).isCheck());
            }
        }
        return sum;
    }

    //返回键
    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and only finishes the activity when not editing.
        if(checkState){
            checkState=false;
            setCheckState();
        }else {

            super.onBackPressed();
        }
    }

    /**
     * The adapter is rebuilt because recyclerAdapter takes the mode in its constructor; selection
     * flags live in dataList, so they survive the swap.
     */
    private void setCheckState(){
        adapter=new recyclerAdapter(Download4Activity.this,checkState,dataList);
        recyclerView.setAdapter(adapter);
        //回调
        AdapterCallBack();
        if(checkState){
            tvRight.setText("取消");
            checkAll.setVisibility(View.VISIBLE);

        }else {
            tvRight.setText("编辑");
            checkAll.setVisibility(View.GONE);

        }
    }

}
