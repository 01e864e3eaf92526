/*
 * Shows the signed-in user's enrolled courses as a paged list, or a login prompt when no token is
 * stored. The token read when the view is inflated decides in initData whether the first page is
 * requested. That response fills the shared datas list, the adapter and the pagination fields.
 * Reaching the end of the list calls onLoadMore, which follows the stored next link and appends to
 * the same list and adapter until the last page is reached. A 410 reply to either request hands
 * the token to LoginUtils.checkLogin.
 */
package com.norvinex.eliveapp.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.bean.CourseListBean2;
import com.norvinex.eliveapp.user.LoginActivity;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.viewHolder.MyCourseViewHolder;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCourseFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener{
    @BindView(R.id.recyclerView_my_course)
    EasyRecyclerView recyclerViewMyCourse;
    @BindView(R.id.goLogin)
    Button goLogin;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.data_empty)
    LinearLayout dataEmpty;
    /**
     * Created only in initUi, after a non-empty first page. onLoadMore is reached only through
     * this adapter's load-more footer, so it can rely on the adapter existing.
     */
    private RecyclerArrayAdapter<CourseListBean2.Data> myCourseListAdapter;
    private String tokenId;
    /**
     * Holds every course loaded so far, in adapter order. The item click listener indexes into
     * this same list, so appending each new page here keeps click positions aligned with adapter
     * positions.
     */
    private ArrayList<CourseListBean2.Data> datas;
    /**
     * URL of the following page, set by getPagination and requested directly by onLoadMore.
     */
    private String next;
    private int total;
    /**
     * current_page and total_pages, both set by getPagination, tell onLoadMore when the last page
     * has been reached.
     */
    private int current_page;
    private int total_pages;
    private String previous;
    /**
     * Message code sent after a page is appended; the handler below matches it to stop the refresh
     * indicator.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Built with no looper argument, so it delivers messages on the looper of the thread that
     * constructs the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    recyclerViewMyCourse.setRefreshing(false);
                    break;
            }
        }
    };


    public MyCourseFragment() {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // tokenId is assigned only here; an empty string means no user is signed in.
        tokenId = StorageUtil.getTokenId(getActivity());
        return inflater.inflate(R.layout.fragment_my_course, container, false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        // Not signed in: the list is hidden, the login button opens LoginActivity, and no request
        // is made.
        if (tokenId.equals("")) {//没登录
            recyclerViewMyCourse.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            goLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        } else {
            llEmpty.setVisibility(View.GONE);
            // Requests the first page of ten courses with image data included, sending the stored
            // token as a bearer header.
            OkGo.get("https://courses.example/api/user/courses?include=image&per_page=10").tag(this).headers("Authorization", "bearer " + tokenId).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    datas = parseData(s);
                    // An empty first page shows the empty-data view and skips initUi, so no
                    // adapter is created.
                    if (datas.size() == 0) {
                        dataEmpty.setVisibility(View.VISIBLE);
                        recyclerViewMyCourse.setVisibility(View.GONE);
                    } else {
                        recyclerViewMyCourse.setVisibility(View.VISIBLE);
                        dataEmpty.setVisibility(View.GONE);
                        initUi(datas);
                    }
                    // Pagination is parsed even when the page is empty, so next and total_pages
                    // are ready for onLoadMore.
                    getPagination(s);

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Only status 410 triggers the login check; other errors end after the base
                    // callback.
                    if (response != null && response.code() == 410) {
                        LoginUtils.checkLogin(getActivity(), tokenId);
                    }
                }
            });

        }
    }

    /**
     * Reads meta.pagination from the raw response. On page 1 only next is read, on the last page
     * only previous, otherwise both. For example, with 3 pages, page 2 sets both links, and page 3
     * sets previous while next keeps the page-3 URL. Because current_page then equals total_pages,
     * onLoadMore stops. A missing key throws JSONException, which is printed and leaves the
     * earlier values in place.
     */
    private void getPagination(String datas) {
        try {
            JSONObject jsonObject = new JSONObject(datas);
            JSONObject meta = jsonObject.getJSONObject("meta");
            JSONObject pagination = meta.getJSONObject("pagination");
            total = pagination.getInt("total");
            current_page = pagination.getInt("current_page");
            total_pages = pagination.getInt("total_pages");
            JSONObject object = pagination.getJSONObject("links");
            if (object != null) {
                if (current_page == 1) {
                    next = object.getString("next");
                } else if (current_page == total_pages) {
                    previous = object.getString("previous");
                } else {
                    next = object.getString("next");
                    previous = object.getString("previous");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initUi(final ArrayList<CourseListBean2.Data> datas) {
        recyclerViewMyCourse.setLayoutManager(new LinearLayoutManager(getActivity()));
        myCourseListAdapter = new RecyclerArrayAdapter<CourseListBean2.Data>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyCourseViewHolder(parent);
            }
        };
        // The adapter is attached with a progress view, and the first page is added right after.
        recyclerViewMyCourse.setAdapterWithProgress(myCourseListAdapter);
        myCourseListAdapter.addAll(datas);
        // Registers this fragment as the load-more listener, so reaching the view_more footer
        // calls onLoadMore; view_nomore is shown after stopMore.
        myCourseListAdapter.setMore(R.layout.view_more, this);
        myCourseListAdapter.setNoMore(R.layout.view_nomore);
        myCourseListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), MediaPlayActivity.class);
                // The course id is passed as a String extra, and the image path is read from the
                // nested image.data object, so each item must carry image data.
                int id = datas.get(position).id;
                intent.putExtra("course_type", datas.get(position).type);
                intent.putExtra("COURSE_ID", "" + id);
                intent.putExtra("course_img", datas.get(position).image.data.path);
                startActivity(intent);
            }
        });

    }

    /**
     * Copies Gson's parsed data list into a new ArrayList; the response must contain a data array
     * for size() to succeed.
     */
    private ArrayList<CourseListBean2.Data> parseData(String json) {
        Gson gson = new Gson();
        CourseListBean2 MyCourseList = gson.fromJson(json, CourseListBean2.class);
        int size = MyCourseList.data.size();
        ArrayList<CourseListBean2.Data> datas = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            datas.add(MyCourseList.data.get(i));
        }
        return datas;
    }

    @Override
    public void onLoadMore() {
        // Loads only while a next link exists and the current page is not the last; otherwise
        // stopMore switches the footer to view_nomore.
        if (next != null && current_page != total_pages) {
            OkGo.get(next).tag(this).headers("Authorization", "bearer " + tokenId).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {

                    Gson gson = new Gson();
                    CourseListBean2 MyCourseList = gson.fromJson(s, CourseListBean2.class);
                    int size = MyCourseList.data.size();
                    for (int i = 0; i < size; i++) {
                        datas.add(MyCourseList.data.get(i));
                    }
                    getPagination(s);
                    // The last size entries of datas are the page just appended, so only they go
                    // to the adapter. For example, with 10 loaded and 10 new, this is subList(10,
                    // 20).
                    myCourseListAdapter.addAll(datas.subList(datas.size() - size, datas.size()));
                    mHandler.sendEmptyMessage(REFRESH_COMPLETE);

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (response != null && response.code() == 410) {
                        LoginUtils.checkLogin(getActivity(), tokenId);
                    }
                }
            });

        } else {
            myCourseListAdapter.stopMore();
        }
    }
}
