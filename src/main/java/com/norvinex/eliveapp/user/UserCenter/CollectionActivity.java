/*
 * Shows the signed-in user's collected courses as a paged list, with a play action and a delete
 * action on each row. processLogic reads the stored token and calls initData, which fetches the
 * first page with a bearer header, converts it with parseData into datas, toggles the empty view,
 * builds the adapter in initUi and saves paging state through getPagination. When the list asks
 * for more, onLoadMore follows the saved next link, appends the new items to datas and the
 * adapter, then posts REFRESH_COMPLETE to mHandler to clear the refresh indicator. A successful
 * delete reloads from page one through initData. On every request, a 410 status passes the token
 * to LoginUtils.checkLogin.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.bean.CollectListBean;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.utils.ToastManager;
import com.norvinex.eliveapp.viewHolder.CourseCollectViewHolder;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descriptor 收藏界面
 */
public class CollectionActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.collection_recycler_view)
    EasyRecyclerView collectionRecyclerView;
    @BindView(R.id.data_empty)
    LinearLayout dataEmpty;

    /**
     * tokenId is read once in processLogic and sent as the bearer token on every request; next and
     * previous hold page links copied from the most recent response's pagination block.
     */
    private String tokenId, next, previous;
    /**
     * Filled by getPagination from each response; onLoadMore stops fetching once current_page
     * equals total_pages.
     */
    private int total, current_page, total_pages;//分页关键参数
    /**
     * Replaced with a fresh list on each initData success; onLoadMore appends to it, so it mirrors
     * the rows held by the adapter.
     */
    private ArrayList<CollectListBean.Data> datas;
    private RecyclerArrayAdapter<CollectListBean.Data> collectListAdapter;
    /**
     * These row view fields are reassigned in every setData call, so they refer to the views of
     * whichever row was bound last; the click listeners use the captured data, not these fields.
     */
    private ImageView mCourseImg;//课程图标
    private TextView mCourseName;//课程标题
    private TextView mCourse_learn_number;//课程人数
    private Button mBtnDelete;//刪除按鈕
    private RelativeLayout mRlCollect;

    @Override
    protected Context getActivityContext() {
        return CollectionActivity.this;
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("收藏");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The only message code mHandler acts on; any other what value is ignored.
     */
    private static final int REFRESH_COMPLETE = 0X110;

    /**
     * Runs on the main thread and turns off the list's refresh indicator after onLoadMore has
     * appended a page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    collectionRecyclerView.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_collection);
    }

    /**
     * Reads the stored token and user id, sets a vertical list layout and starts the first-page
     * request.
     */
    @Override
    protected void processLogic() {
        tokenId = StorageUtil.getTokenId(this);//user token
        String userId = StorageUtil.getUserId(this);
        System.out.println(userId);
        collectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initData();
    }

    private void initData() {
        // Asks for 10 collects per page, with each course's image included so rows can show a
        // cover.
        OkGo.get("https://courses.example/api/user/collects?include=course.image&per_page=10").tag(this)
                .headers("Authorization", "bearer " + tokenId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        System.out.println(s);
                        datas = parseData(s);
                        // An empty first page shows dataEmpty and hides the list; otherwise initUi
                        // builds a new adapter holding this page.
                        if (datas.size() == 0) {
                            dataEmpty.setVisibility(View.VISIBLE);
                            collectionRecyclerView.setVisibility(View.GONE);
                        } else {
                            dataEmpty.setVisibility(View.GONE);
                            collectionRecyclerView.setVisibility(View.VISIBLE);
                            initUi(datas);
                        }

                        // Paging state is read even for an empty page, so next and current_page
                        // always describe the latest first-page response.
                        getPagination(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a 410 status triggers the login check; other failures get just the
                        // base callback handling.
                        if (response != null && response.code() == 410) {
                            LoginUtils.checkLogin(CollectionActivity.this, tokenId);
                        }
                    }
                });
    }

    /**
     * Reads meta.pagination; a missing key throws JSONException, which is printed, and the fields
     * assigned before the failing key keep their new values. Example: page 1 of 3 sets only next,
     * page 3 of 3 sets only previous, page 2 sets both.
     */
    private void getPagination(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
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
     * Creates a new adapter on every call, so a reload after a delete replaces the rows instead of
     * adding to them; it also registers this activity as the load-more listener with view_more and
     * view_nomore footers.
     */
    private void initUi(ArrayList<CollectListBean.Data> datas) {
        collectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        collectionRecyclerView.setAdapterWithProgress(collectListAdapter = new RecyclerArrayAdapter<CollectListBean.Data>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

                // Binds each row's course name, play count and cover image, showing the
                // home_load_error image until the cover has loaded.
                return new CourseCollectViewHolder(parent, R.layout.item_collect_course) {

                    @Override
                    public void setData(final CollectListBean.Data data) {
                        mCourseName = $(R.id.course_name);
                        mCourse_learn_number = $(R.id.course_learn_number);
                        mCourseImg = $(R.id.courseImg);
                        mBtnDelete = $(R.id.btnDelete);
                        mRlCollect = $(R.id.rl_collect);

                        mCourseName.setText(data.course.data.name);//课程标题
                        mCourse_learn_number.setText(data.course.data.show_number + "");//平台已播放人数
                        Glide.with(mContext).load(data.course.data.image.data.path).crossFade().placeholder(R.mipmap.home_load_error).into(mCourseImg);//加载课程封面

                        //进入课程播放界面
                        mRlCollect.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the player with the course type, the course id converted
                                // to a string, and the cover path under the keys course_type,
                                // COURSE_ID and course_img.
                                Intent intent = new Intent(CollectionActivity.this, MediaPlayActivity.class);
                                int id = data.course.data.id;
                                intent.putExtra("course_type", data.course.data.type);
                                intent.putExtra("COURSE_ID", id + "");
                                intent.putExtra("course_img", data.course.data.image.data.path);
                                startActivity(intent);
                            }
                        });

                        //点击删除
                        mBtnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The collect is removed by its course id, not by the collect
                                // entry's own id.
                                OkGo.delete("https://courses.example/api/user/collects/"+data.course.data.id).tag(this)
                                        .headers("Authorization", "bearer " + tokenId)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                System.out.println(s);
                                                try {
                                                    // The value under data is parsed again as a JSON
                                                    // object; only code 1 shows its msg and reloads the
                                                    // list, and any other code leaves the list unchanged
                                                    // without a message.
                                                    String data_d = new JSONObject(s).getString("data");
                                                    JSONObject jsonObject = new JSONObject(data_d);
                                                    int code = jsonObject.getInt("code");
                                                    String msg = jsonObject.getString("msg");
                                                    if (code==1){
                                                        ToastManager.show(msg);
                                                        initData();
                                                    }

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                if (response != null && response.code() == 410) {
                                                    LoginUtils.checkLogin(CollectionActivity.this, tokenId);
                                                }
                                            }
                                        });
                            }
                        });
                    }
                };
            }
        });

        // The first page goes in before the footers are set, so the load-more footer appears below
        // the existing rows.
        collectListAdapter.addAll(datas);
        collectListAdapter.setMore(R.layout.view_more, this);
        collectListAdapter.setNoMore(R.layout.view_nomore);
    }


    /**
     * Deserializes the whole response with Gson and copies its data entries into a new list; an
     * empty data array yields an empty list.
     */
    private ArrayList<CollectListBean.Data> parseData(String json) {
        CollectListBean collectListBean = new Gson().fromJson(json, CollectListBean.class);
        int collectCount = collectListBean.data.size();
        ArrayList<CollectListBean.Data> datas_d = new ArrayList<>();
        for (int i = 0; i < collectCount; i++) {
            datas_d.add(collectListBean.data.get(i));
        }

        return datas_d;
    }

    @Override
    public void onLoadMore() {
        // No next link, or already on the last page, ends loading and shows the no-more footer
        // instead of sending a request.
        if (next == null || current_page == total_pages) {
            collectListAdapter.stopMore();
            return;
        }

        OkGo.get(next).tag(this)
                .headers("Authorization", "bearer " + tokenId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        CollectListBean collectListBean = new Gson().fromJson(s, CollectListBean.class);
                        int collectCount = collectListBean.data.size();
                        // New items are added to datas first; the subList then passes only the
                        // newly added tail to the adapter. Example: 10 existing plus 10 fetched
                        // gives subList(10, 20).
                        for (int i = 0; i < collectCount; i++) {
                            datas.add(collectListBean.data.get(i));
                        }
                        // Updates next and current_page before the following load-more request
                        // reads them.
                        getPagination(s);
                        collectListAdapter.addAll(datas.subList(datas.size() - collectCount, datas.size()));
                        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (response != null && response.code() == 410) {
                            LoginUtils.checkLogin(CollectionActivity.this, tokenId);
                        }
                    }
                });
    }
}
