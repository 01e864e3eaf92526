/*
 * Shows a paged, filterable two-column grid of courses for the type given in the "DATA" argument.
 * initData asks CourseListPresenter for the first page and separately fetches category labels. The
 * labels fill a three-column grid, and tapping one reloads the courses through the presenter with
 * that label's id. The presenter passes raw JSON back through newDatas, which parses the rows,
 * switches between the empty view and the grid, and records pagination. Reaching the list's end
 * calls onLoadMore, which follows the stored "next" link and appends rows. Requests are tagged
 * with the fragment and cancelled in onDestroy.
 */
package com.norvinex.eliveapp.publicCourse.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.adapter.PublicCourseLabelAdapter;
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.bean.CourseListBean;
import com.norvinex.eliveapp.bean.CourseListBean2;
import com.norvinex.eliveapp.bean.CourseListLabelBean;
import com.norvinex.eliveapp.publicCourse.presenter.CourseListPresenter;
import com.norvinex.eliveapp.publicCourse.view.CourseListView;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.viewHolder.CourseViewHolder;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicCourse2Fragment extends BaseFragment implements CourseListView, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    @BindView(R.id.recyclerView_label)
    RecyclerView recyclerViewLabel;
    @BindView(R.id.recyclerView_pub_course)
    EasyRecyclerView recyclerViewPubCourse;
    @BindView(R.id.data_empty)
    LinearLayout dataEmpty;
    /**
     * Null when the "DATA" argument is missing, which turns every presenter load into a no-op.
     */
    private String course_type;
    private PublicCourseLabelAdapter labelAdapter;
    private GridLayoutManager gridLayoutManager;
    private CourseListPresenter courseListPresenter;
    private String tokenId;
    /**
     * Each showDataInUi call replaces this with a fresh adapter.
     */
    private RecyclerArrayAdapter<CourseListBean.DataBeanX> courseAdapter;
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Stops the pull-to-refresh spinner when REFRESH_COMPLETE arrives. It is created with the
     * fragment, so it handles messages on the looper of the thread that built the fragment.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    recyclerViewPubCourse.setRefreshing(false);
                    break;
            }
        }
    };
    /**
     * The pagination fields are overwritten on each successful getPagination call and feed the
     * load-more check.
     */
    private int current_page;
    private int total_pages;
    /**
     * next is only reassigned, never cleared, so on the last page it keeps the previous link, and
     * onLoadMore also checks current_page against total_pages.
     */
    private String next;
    private int total;
    /**
     * Holds every course row shown so far: newDatas replaces it and onLoadMore appends to it. The
     * grid's click handler reads positions from the same object.
     */
    private ArrayList<CourseListBean.DataBeanX> courseListBean;
    private ArrayList<CourseListLabelBean.DataBean> labelBeen;
    private String previous;
    private ArrayList<CourseListBean> courseListData;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_public_course, container, false);
        if (getArguments() != null) {
            course_type = getArguments().getString("DATA");
            System.out.println(course_type);
        }

        tokenId = StorageUtil.getTokenId(getActivity());
        return view;
    }

    @Override
    protected void initListener() {
        // Only the label grid gets its layout manager here; the two-column course grid manager is
        // kept and attached later in showDataInUi, once an adapter exists.
        int spanCount = 3; // 3 columns
        recyclerViewLabel.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // A pull-to-refresh gesture calls onRefresh.
        recyclerViewPubCourse.setRefreshListener(this);


    }

    @Override
    protected void initData() {
        // The presenter is created here, so onRefresh and label taps require initData to have run
        // first.
        courseListPresenter = new CourseListPresenter(this);
        if (course_type != null) {
            // The first load passes "0" as the second argument, the same value onRefresh uses,
            // while label taps pass a label id.
            courseListPresenter.LoadData(course_type, "0");
        }


        // The label request always asks for type=1 categories, whatever course_type holds.
        OkGo.get("http://api.example/api/categories?type=1").tag(this)
                .execute(new StringCallback() {
                    @Override

                    public void onSuccess(String s, Call call, Response response) {
                        // parseLabelData yields null on a JSON error, and that null goes straight
                        // to the label adapter.
                        labelBeen = parseLabelData(s);

                        showLabelDataInUi(labelBeen);
                    }
                });

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Receives the presenter's raw JSON and always returns null, so the caller gets its result
     * only through the UI changes made here.
     */
    @Override
    public ArrayList<CourseListBean2.Data> newDatas(String data) {

        courseListBean = parseData(data);

        // A parse failure comes back as null and is shown the same way as an empty page, through
        // the empty-data view.
        if (courseListBean == null || courseListBean.size() == 0) {
            dataEmpty.setVisibility(View.VISIBLE);
            recyclerViewPubCourse.setVisibility(View.GONE);
        } else {
            dataEmpty.setVisibility(View.GONE);
            recyclerViewPubCourse.setVisibility(View.VISIBLE);
            showDataInUi(courseListBean);
        }


        // Pagination is read even when no rows were parsed, so the load-more state follows the
        // latest response.
        getPagination(data);


        return null;

    }

    /**
     * Reads meta.pagination: total, current_page, total_pages and the links. For example, page 1
     * of 3 sets only next, page 3 of 3 sets only previous, and page 2 sets both. If a key is
     * missing, JSONException is printed and fields assigned before the failure keep their new
     * values.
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
     * Turns the category JSON into id and name pairs. Null input, or a missing "data", "id" or
     * "name", yields null and drops any rows already parsed.
     */
    private ArrayList<CourseListLabelBean.DataBean> parseLabelData(String LabelDatas) {
        if (LabelDatas == null) {
            return null;
        }
        try {
            ArrayList<CourseListLabelBean.DataBean> courseLabelList = new ArrayList<CourseListLabelBean.DataBean>();
            JSONObject labelJson = new JSONObject(LabelDatas);
            JSONArray courseLabelDatas = labelJson.getJSONArray("data");

            for (int i = 0; i < courseLabelDatas.length(); i++) {
                CourseListLabelBean.DataBean dataLabelBean = new CourseListLabelBean.DataBean();
                JSONObject courseLabeldata = (JSONObject) courseLabelDatas.get(i);
                dataLabelBean.id = courseLabeldata.getInt("id");
                dataLabelBean.name = courseLabeldata.getString("name");
                courseLabelList.add(dataLabelBean);
            }
            return courseLabelList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }


    /**
     * Rebuilds the grid on each call: a new adapter, a span lookup for two columns, the rows, a
     * click handler that opens MediaPlayActivity, and the more and no-more footers. The span
     * lookup comes from the adapter, so footers are sized against the same column count as the
     * rows.
     */
    private void showDataInUi(final ArrayList<CourseListBean.DataBeanX> courseListBean) {

        recyclerViewPubCourse.setAdapterWithProgress((courseAdapter = new RecyclerArrayAdapter<CourseListBean.DataBeanX>(getActivity()) {

            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new CourseViewHolder(parent);
            }
        }));
        gridLayoutManager.setSpanSizeLookup(courseAdapter.obtainGridSpanSizeLookUp(2));
        recyclerViewPubCourse.setLayoutManager(gridLayoutManager);

        courseAdapter.addAll(courseListBean);

        courseAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions index into the list passed in. That list is the same object onLoadMore
                // appends to, so rows from later pages resolve as well.
                int id = courseListBean.get(position).getId();
                Intent intent = new Intent(getActivity(), MediaPlayActivity.class);
                intent.putExtra("course_type", course_type);
                // The image path already carries the resize query added during parsing.
                intent.putExtra("course_img", courseListBean.get(position).image.getData().path);
                intent.putExtra("COURSE_ID", "" + id);
                startActivity(intent);
            }
        });

        // Registers this fragment as the load-more listener, so reaching the footer calls
        // onLoadMore.
        courseAdapter.setMore(R.layout.view_more, this);
        // Tapping or showing the no-more footer resumes loading, which calls onLoadMore again.
        courseAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            public void onNoMoreShow() {
                courseAdapter.resumeMore();//显示正在加载

            }

            @Override
            public void onNoMoreClick() {
                courseAdapter.resumeMore();
            }
        });

    }

    /**
     * Fills the label grid. A tap reloads the courses through the presenter, and the reply comes
     * back through newDatas, which rebuilds the course grid.
     */
    private void showLabelDataInUi(final ArrayList<CourseListLabelBean.DataBean> labelBeen) {
        labelAdapter = new PublicCourseLabelAdapter(R.layout.item_pub_label, labelBeen);
        labelAdapter.openLoadAnimation(2);
        recyclerViewLabel.setAdapter(labelAdapter);

        labelAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The label's server id, not its position, is what the presenter receives.
                int id = labelAdapter.getItem(i).id;
                if (course_type != null) {
                    courseListPresenter.LoadData(course_type, "" + id);
                }
            }
        });

    }


    /**
     * 解析json
     */
    private ArrayList<CourseListBean.DataBeanX> parseData(String CourseDatas) {
        // Null input returns null, which newDatas treats as an empty page.
        if (CourseDatas == null) {
            return null;
        }
        try {
            ArrayList<CourseListBean.DataBeanX> courseList = new ArrayList<CourseListBean.DataBeanX>();
            JSONObject courseJson = new JSONObject(CourseDatas);
            // One missing field in any row throws JSONException, and the whole page then comes
            // back as null.
            JSONArray courseDatas = courseJson.getJSONArray("data");

            for (int i = 0; i < courseDatas.length(); i++) {
                CourseListBean.DataBeanX dataBeanX = new CourseListBean.DataBeanX();
                JSONObject coursedata = (JSONObject) courseDatas.get(i);
                dataBeanX.id = coursedata.getInt("id");
                dataBeanX.name = coursedata.getString("name");
                dataBeanX.show_number = coursedata.getInt("show_number");
                dataBeanX.price = coursedata.getDouble("price");
                dataBeanX.discount_price = coursedata.getDouble("discount_price");
                JSONObject imageObject = coursedata.getJSONObject("image");
                JSONObject dataObject = imageObject.getJSONObject("data");
                String path = dataObject.getString("path");
                // Adds a fixed 350 by 200 resize request to the image URL. For example,
                // ".../a.jpg" becomes ".../a.jpg?x-oss-process=image/resize,m_fixed,w_350,h_200".
                String newPath = path + "?x-oss-process=image/resize,m_fixed,w_350,h_200";
                CourseListBean.DataBeanX.ImageBean imageBean = new CourseListBean.DataBeanX.ImageBean();
                CourseListBean.DataBeanX.ImageBean.DataBean dataBean = new CourseListBean.DataBeanX.ImageBean.DataBean();
                dataBean.path = newPath;
                imageBean.setData(dataBean);


                dataBeanX.image = imageBean;
                courseList.add(dataBeanX);


            }
            return courseList;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    @Override
    public void showLoadFailMsg() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the pending OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Asks the presenter for a fresh first page, then at once rebuilds the grid from the rows
     * already held. The presenter's reply later replaces them through newDatas.
     */
    @Override
    public void onRefresh() {

        if (course_type != null) {
            courseListPresenter.LoadData(course_type, "0");
        }
        showDataInUi(courseListBean);


    }

    @Override
    public void onLoadMore() {
        // Loads only while a next link exists and the last page has not been reached. For example,
        // with page 3 of 3 stored, the footer switches to no-more.
        if (next != null && current_page != total_pages) {

            OkGo.get(next).tag(this)
                    .execute(new StringCallback() {
                        @Override

                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                // Records the count before appending, so the catch block can
                                // remove exactly the rows of a page that failed part-way.
                                int shown = courseListBean.size();
                                try {

                                    JSONObject courseJson = new JSONObject(s);
                                    JSONArray courseDatas = courseJson.getJSONArray("data");

                                    for (int i = 0; i < courseDatas.length(); i++) {
                                        CourseListBean.DataBeanX dataBeanX = new CourseListBean.DataBeanX();
                                        JSONObject coursedata = (JSONObject) courseDatas.get(i);
                                        dataBeanX.id = coursedata.getInt("id");
                                        dataBeanX.name = coursedata.getString("name");
                                        dataBeanX.show_number = coursedata.getInt("show_number");
                                        dataBeanX.price = coursedata.getDouble("price");
                                        dataBeanX.discount_price = coursedata.getDouble("discount_price");
                                        JSONObject imageObject = coursedata.getJSONObject("image");
                                        JSONObject dataObject = imageObject.getJSONObject("data");
                                        String path = dataObject.getString("path");
                                        String newPath = path + "?x-oss-process=image/resize,m_fixed,w_350,h_200";
                                        CourseListBean.DataBeanX.ImageBean imageBean = new CourseListBean.DataBeanX.ImageBean();
                                        CourseListBean.DataBeanX.ImageBean.DataBean dataBean = new CourseListBean.DataBeanX.ImageBean.DataBean();
                                        dataBean.path = newPath;
                                        imageBean.setData(dataBean);
                                        dataBeanX.image = imageBean;
                                        courseListBean.add(dataBeanX);

                                    }

                                    // Pagination advances only after every row on the page parsed,
                                    // so the next call requests the following page.
                                    getPagination(s);

                                    // Only the new rows go to the adapter. For example, with 20
                                    // rows held and a page of 10, indices 20 to 29 are added.
                                    courseAdapter.addAll(courseListBean.subList(courseListBean.size() - courseDatas.length(), courseListBean.size()));
                                } catch (JSONException e) {
                                    // Rows of a page that failed to parse leave the list, which stays as shown.
                                    courseListBean.subList(shown, courseListBean.size()).clear();
                                    e.printStackTrace();
                                }

                                // Runs after a successful page and after a failed parse alike, so
                                // the refresh spinner is always stopped.
                                mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                            }
                        }
                    });

        } else {
            //没有数据时，加载停止
            courseAdapter.stopMore();
        }


    }
}
