/*
 * Lists the user's courses ten per page and opens MediaPlayActivity for a tapped course.
 * processLogic reads the token, sets the layout manager and fetches the first page. parseData
 * turns that page into datas, which leads either to the empty view or to initUi, and getPagination
 * records paging state. onLoadMore follows the saved next link, appends to both datas and the
 * adapter, and posts REFRESH_COMPLETE to mHandler. A 410 response on either request hands off to
 * LoginUtils.checkLogin.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.bean.CourseListBean2;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.viewHolder.MyCourseViewHolder;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseActivity extends BaseActivity implements
        RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recyclerView_my_course)
    EasyRecyclerView recyclerViewMyCourse;

    /**
     * Every course loaded so far. This same list object is passed to initUi, whose click listener
     * indexes into it, and onLoadMore appends to it in adapter order, so positions stay aligned.
     */
    private ArrayList<CourseListBean2.Data> datas;
    private RecyclerArrayAdapter<CourseListBean2.Data> myCourseListAdapter;
    @BindView(R.id.data_empty)
    LinearLayout dataEmpty;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    /**
     * Paging state from the latest response's meta.pagination, written by getPagination and read
     * by onLoadMore.
     */
    private int total;
    private int current_page;
    private int total_pages;
    private String next;
    private String previous;
    private String tokenId;

    @Override
    protected void processLogic() {
        tokenId = StorageUtil.getTokenId(MyCourseActivity.this);
        // The layout manager is set here, before the request, because initUi only attaches the
        // adapter.
        recyclerViewMyCourse.setLayoutManager(new LinearLayoutManager(this));
        // No page parameter is sent; the pagination in the first response tells getPagination
        // where to go next.
        OkGo.<String>get("https://api.service.example/api/user/courses?include=image&per_page=10").tag(this).headers
                ("Authorization", "bearer " + tokenId).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response
                            response) {
                        datas = parseData(s);
                        // An empty result hides the list and skips initUi, so myCourseListAdapter
                        // stays null and load-more is never set up.
                        if (datas.size() == 0) {
                            dataEmpty.setVisibility(View.VISIBLE);
                            recyclerViewMyCourse.setVisibility(View.GONE);
                        } else {
                            recyclerViewMyCourse.setVisibility(View.VISIBLE);
                            dataEmpty.setVisibility(View.GONE);
                            initUi(datas);
                        }
                        // Runs for empty and non-empty results alike, after the UI step.
                        getPagination(s);
                    }

                    @Override
                    public void onError(Call call, Response response,
                                        Exception e) {
                        super.onError(call, response, e);
                        if (response != null && response.code() ==
                                410) {
                            LoginUtils.checkLogin(MyCourseActivity.this,
                                    tokenId);
                        }
                    }

                });
    }

    /**
     * Page 1 keeps only next, the last page only previous, and pages in between keep both. With 25
     * courses at 10 per page, total_pages is 3, so page 3 leaves next as it was and onLoadMore
     * stops on the current_page check. A JSONException is printed and leaves earlier assignments
     * in place.
     */
    private void getPagination(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject meta = jsonObject.getJSONObject("meta");
            JSONObject pagination = meta.getJSONObject("pagination");
            total = pagination.getInt("total");
            current_page = pagination.getInt("current_page");
            total_pages = pagination.getInt("total_pages");
            JSONObject links = pagination.getJSONObject("links");
            if (links != null) {
                if (current_page == 1) {
                    next = links.getString("next");
                } else if (current_page == total_pages) {
                    previous = links.getString("previous");
                } else {
                    next = links.getString("next");
                    previous = links.getString("previous");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the response's data items, in order, into a new list, which becomes datas.
     */
    private ArrayList<CourseListBean2.Data> parseData(String data) {
        CourseListBean2 MyCourseList = new Gson().fromJson(data, CourseListBean2.class);
        int data_size = MyCourseList.data.size();
        ArrayList<CourseListBean2.Data> datas = new ArrayList<>();
        for (int i = 0; i < data_size; i++) {
            datas.add(MyCourseList.data.get(i));
        }
        return datas;
    }

    private void initUi(final ArrayList<CourseListBean2.Data> datas) {
        recyclerViewMyCourse.setAdapterWithProgress
                (myCourseListAdapter = new RecyclerArrayAdapter<CourseListBean2.Data>(this) {
                    @Override
                    public BaseViewHolder OnCreateViewHolder
                            (ViewGroup parent, int viewType) {
                        return new MyCourseViewHolder(parent);
                    }
                });
        myCourseListAdapter.addAll(datas);
        // Registers onLoadMore as the load-more callback; the no-more layout is the footer used
        // once stopMore is called.
        myCourseListAdapter.setMore(R.layout.view_more, this);
        myCourseListAdapter.setNoMore(R.layout.view_nomore);
        myCourseListAdapter.setOnItemClickListener(new
                                                           RecyclerArrayAdapter.OnItemClickListener() {
                                                               @Override
                                                               public void onItemClick(int position) {
                                                                   Intent intent = new Intent(MyCourseActivity.this, MediaPlayActivity.class);
                                                                   // Reads from the captured datas list, not from the
                                                                   // adapter; this works because both grow in the same
                                                                   // order. The id goes as a string under COURSE_ID,
                                                                   // along with the course type and the image path.
                                                                   int id = datas.get(position).id;
                                                                   intent.putExtra("course_type", datas.get(position).type);
                                                                   intent.putExtra("COURSE_ID", "" + id);
                                                                   intent.putExtra("course_img", datas.get(position).image.data.path);
                                                                   startActivity(intent);
                                                               }
                                                           });

    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("我的课程");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCourseActivity.this.finish();
            }
        });

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_course);
    }

    @Override
    protected Context getActivityContext() {
        return MyCourseActivity.this;
    }

    /**
     * Message.what value that mHandler treats as the end of a load-more.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Turns the refresh indicator off when REFRESH_COMPLETE arrives and ignores any other message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    recyclerViewMyCourse.setRefreshing(false);
            }
        }
    };

    @Override
    public void onLoadMore() {
        // Requests more only while a next link exists and the current page is not the last;
        // otherwise stopMore ends load-more.
        if (next != null && current_page != total_pages) {
            OkGo.<String>get
                    (next).tag(this)
                    .headers("Authorization", "bearer " + tokenId)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call,
                                              Response response) {
                            CourseListBean2 MyCourseList = new Gson
                                    ().fromJson(s, CourseListBean2.class);
                            int more_data_size = MyCourseList.data.size();
                            for (int i = 0; i < more_data_size; i++) {
                                // New courses are appended to datas, and only that tail goes to
                                // the adapter. With 10 shown and 10 received, datas grows to 20
                                // and subList(10, 20) is added.
                                datas.add(MyCourseList.data.get(i));
                            }

                            // Paging state is updated before the adapter changes, so any further
                            // load-more already uses this page's next link.
                            getPagination(s);

                            myCourseListAdapter.addAll(datas.subList
                                    (datas.size() - more_data_size,
                                            datas.size()));

                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        }

                        @Override
                        public void onError(Call call, Response
                                response, Exception e) {
                            super.onError(call, response, e);
                            // Only a 410 gets special handling, through LoginUtils.checkLogin with
                            // the current token.
                            if (response != null &&
                                    response.code() == 410) {
                                LoginUtils.checkLogin
                                        (MyCourseActivity.this, tokenId);
                            }
                        }
                    });


        } else {
            myCourseListAdapter.stopMore();

        }
    }
}
