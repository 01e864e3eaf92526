/*
 * Shows a two-column grid of courses under a three-column strip of category labels, both filled
 * from JSON that is parsed by hand into beans. On initData it asks CourseListPresenter for the
 * course type passed as the "DATA" argument with category "0", and separately fetches the category
 * labels. The presenter hands raw JSON back to newDatas, which parses it, rebuilds both adapters
 * and reads the pagination fields. Tapping a label reloads through the presenter with that label's
 * id, and tapping a course opens MediaPlayActivity. Pull-to-refresh asks for page 1 again, while
 * load-more follows the stored next link and appends the results.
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

import butterknife.BindView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.adapter.PublicCourseAdapter;
import com.norvinex.eliveapp.adapter.PublicCourseLabelAdapter;
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.bean.CourseListBean;
import com.norvinex.eliveapp.bean.CourseListBean2;
import com.norvinex.eliveapp.bean.CourseListLabelBean;
import com.norvinex.eliveapp.publicCourse.presenter.CourseListPresenter;
import com.norvinex.eliveapp.publicCourse.view.CourseListView;
import com.norvinex.eliveapp.utils.ToastManager;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view and as the listener for refresh and load-more. The adapter's own
 * load-more hook, onLoadMoreRequested, has an empty body.
 */
public class PublicCourseFragment extends BaseFragment implements CourseListView,
        SwipeRefreshLayout.OnRefreshListener,SpringView.OnFreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.recyclerView_label)
    RecyclerView recyclerViewLabel;
    @BindView(R.id.recyclerView_pub_course)
    EasyRecyclerView recyclerViewPubCourse;
    private PublicCourseAdapter courseAdapter;
    private PublicCourseLabelAdapter labelAdapter;
    /**
     * Holds the last parsed page of courses; every response replaces it.
     */
    private ArrayList<CourseListBean.DataBeanX> courseListBean;
    private ArrayList<CourseListBean> courseListData;
    /**
     * Course type string taken from the "DATA" argument, or null when no arguments were given;
     * while null, the presenter is never called. onRefresh and onLoadmore map "vip" to type 2 and
     * "public" to type 1, and the string is also passed to MediaPlayActivity as "course_type".
     */
    private String data;
    private CourseListPresenter courseListPresenter;
    private ArrayList<CourseListLabelBean.DataBean> labelBeen;
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Links from the latest pagination block; onLoadmore requests next. getPagination sets a link
     * only when its branch reads it, so on the last page next keeps the value from the page
     * before.
     */
    private String next = null;
    private String previous = null;
    /**
     * Both start at 0, so they are equal until a pagination block has been read, and onLoadmore
     * returns before sending any request.
     */
    private int current_page = 0;
    private int total_pages = 0;
    /**
     * Starts at 2; onRefresh sets it to 1000 and puts it in its URL, and onLoadmore adds 6 while
     * current_page <= total_pages.
     */
    private int per_page = 2;
    /**
     * Receives REFRESH_COMPLETE after each refresh or load-more response; that case takes no
     * action.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    break;
            }
        }
    };
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_public_course, container, false);
        if (getArguments() != null) {
            data = getArguments().getString("DATA");
            System.out.println(data);
        }
        return view;
    }

    @Override
    protected void initListener() {
        // Labels go in a vertical staggered grid of 3 spans, courses in a 2-column grid; the
        // adapters attached later in showLabelDataInUi and showDataInUi lay out in these.
        int spanCount = 3;
        recyclerViewLabel.setLayoutManager(new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewPubCourse.setLayoutManager(new GridLayoutManager(getActivity(),2));
    }

    @Override
    protected void initData() {
        courseListPresenter = new CourseListPresenter(this);
        if (data!=null) {
            // "0" is the category id for the first load; label clicks send the label's id instead.
            courseListPresenter.LoadData(data,"0");
        }
        // There is no onError override, so on failure labelBeen stays as it was, null if
        // categories never arrived.
        OkGo.get("http://elearn.example/api/categories?type=1")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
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
     * Each presenter response rebuilds the course list and the label strip, the latter from
     * whatever labels have arrived so far, then reads the pagination. It returns null, and the
     * parsed list goes to the adapter directly.
     */
    @Override
    public ArrayList<CourseListBean2.Data> newDatas(String data) {

        courseListBean = parseData(data);
        showDataInUi(courseListBean);

        showLabelDataInUi(labelBeen);
        getPagination(data);
        return null;
    }

    /**
     * 获取分页信息
     * @param data
     */
    private void getPagination(String data){
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject jsonMeta = jsonObject.getJSONObject("meta");
            JSONObject jsonPagination = jsonMeta.getJSONObject("pagination");
            jsonPagination.getInt("total");
            current_page = jsonPagination.getInt("current_page");
            total_pages = jsonPagination.getInt("total_pages");
            JSONObject jsonLinks = jsonPagination.getJSONObject("links");
            if (jsonLinks!=null){
                if (current_page==1){
                    next = jsonLinks.getString("next");
                } else if (current_page == total_pages){
                    previous = jsonLinks.getString("previous");
                } else {
                    next = jsonLinks.getString("next");
                    previous = jsonLinks.getString("previous");
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element of "data" needs an int id and a string name. It returns null for null input or
     * on any JSON error, dropping the labels already parsed.
     */
    private ArrayList<CourseListLabelBean.DataBean> parseLabelData(String data){
        if (data==null) {
            return null;
        }
        ArrayList<CourseListLabelBean.DataBean> dataBeen = null;
        try{
            dataBeen = new ArrayList<CourseListLabelBean.DataBean>();
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i=0;i<jsonArray.length();i++){
                CourseListLabelBean.DataBean dataLabel = new CourseListLabelBean.DataBean();
                JSONObject jsonLable = (JSONObject) jsonArray.get(i);
                int id = jsonLable.getInt("id");
                String name = jsonLable.getString("name");
                dataLabel.id = id;
                dataLabel.name = name;
                dataBeen.add(dataLabel);
            }
        }catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return dataBeen;
    }

    /**
     * 动态展示标签数据
     * @param labelBeen
     */
    private void showLabelDataInUi(ArrayList<CourseListLabelBean.DataBean> labelBeen) {
        labelAdapter = new PublicCourseLabelAdapter(R.layout.item_pub_label, labelBeen);
        labelAdapter.openLoadAnimation(2);
        recyclerViewLabel.setAdapter(labelAdapter);
        labelAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Reloads the courses for the tapped category through the presenter; its answer
                // comes back to newDatas, which rebuilds both lists.
                int id = labelAdapter.getItem(i).id;
                if (data!=null) {
                    courseListPresenter.LoadData(data,id+"");
                }
            }
        });
    }


    /**
     * 处理课程数据
     * @param data
     * @return
     */
    private ArrayList<CourseListBean.DataBeanX> parseData(String data) {
        if (data==null) {
            return null;
        }
        ArrayList<CourseListBean.DataBeanX> dataBeenX = null;

        try {
            //创建ArrayList集合
           dataBeenX = new ArrayList<CourseListBean.DataBeanX>();
           JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i=0;i<jsonArray.length();i++){   //解析data数据，用于填充recyclerview实体类里面的内容
                CourseListBean.DataBeanX dataBeanX = new CourseListBean.DataBeanX();
                JSONObject jsonDataBeanX = (JSONObject) jsonArray.get(i);
                int id = jsonDataBeanX.getInt("id");
                String name = jsonDataBeanX.getString("name");
                int showNumber = jsonDataBeanX.getInt("show_number");
                double price = jsonDataBeanX.getDouble("price");
                double disPrice = jsonDataBeanX.getDouble("discount_price");
                JSONObject jsonImage = jsonDataBeanX.getJSONObject("image");
                JSONObject jsonImageData = jsonImage.getJSONObject("data");
                String path = jsonImageData.getString("path");
                // Appends a resize query asking for a fixed 350 by 200 image, e.g. "a.jpg" becomes
                // "a.jpg?x-oss-process=image/resize,m_fixed,w_350,h_200".
                String path2 = path+"?x-oss-process=image/resize,m_fixed,w_350,h_200";
                CourseListBean.DataBeanX.ImageBean imageBean = new CourseListBean.DataBeanX.ImageBean();
                CourseListBean.DataBeanX.ImageBean.DataBean data1 = new CourseListBean.DataBeanX.ImageBean.DataBean();
                data1.path = path2;
                imageBean.setData(data1);
                dataBeanX.id = id;
                dataBeanX.name = name;
                dataBeanX.show_number = showNumber;
                dataBeanX.price = price;
                dataBeanX.discount_price = disPrice;
                dataBeanX.image = imageBean;
                dataBeenX.add(dataBeanX);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return dataBeenX;
    }


    /**
     * Each call replaces the course adapter; the click listener reads ids from the list passed in
     * here, not from later appended data.
     */
    private void showDataInUi(final ArrayList<CourseListBean.DataBeanX> courseListBean) {
         courseAdapter = new PublicCourseAdapter(R.layout.item_pub_course,courseListBean);
        courseAdapter.openLoadAnimation(2);
        recyclerViewPubCourse.setAdapter(courseAdapter);

        courseAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                int id = courseListBean.get(i).getId();
                Intent intent = new Intent(getActivity(), MediaPlayActivity.class);
                intent.putExtra("course_type",data);
                // The course id is sent as a string, and the course type as the raw "DATA" value.
                intent.putExtra("COURSE_ID",id+"");
                startActivity(intent);

            }
        });
    }

    @Override
    public void showLoadFailMsg() {

    }

    @Override
    public void onRefresh() {

        // Type defaults to 1 for any value other than "vip". With per_page at 1000, page 1 is
        // fetched in one request and replaces the adapter, so this also resets the list after
        // earlier load-more appends.
        int course_type = 1;
        per_page = 1000;
        if (data.equals("vip")) {
            course_type = 2;
        } else if (data.equals("public")) {
            course_type = 1;
        }

        OkGo.get("http://elearn.example/api/courses?source=2&include=image&page=1&type="+course_type+"&per_page="+per_page)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        courseListBean = parseData(s);
                        getPagination(s);
                        showDataInUi(courseListBean);
                        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        // Example: when the answer reports total_pages 1 on page 1, the
                        // end-of-data toast shows right after the refresh.
                        if (current_page == total_pages){
                            ToastManager.show("没有更多数据了...");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onLoadmore() {
        int course_type = 1;
        if (current_page <= total_pages){
            per_page+=6;
        }

        if (data.equals("vip")) {
            course_type = 2;
        } else if (data.equals("public")) {
            course_type = 1;
        }

        // Load more asks for the page after the last one shown, by that answer's next link (same
        // type, category and page size); past the last page it asks for nothing.
        if (current_page == total_pages) {
            return;
        }
        OkGo.get(next)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Parsing before getPagination means next points at the following page
                        // only after this page's items are read.
                        courseListBean = parseData(s);
                        getPagination(s);
                        // Appends to the existing adapter instead of replacing it, so an earlier
                        // response must already have created courseAdapter.
                        courseAdapter.addData(courseListBean);
                        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        if (current_page == total_pages){
                            ToastManager.show("没有更多数据了...");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending OkGo requests tagged with this fragment, so none of its callbacks
        // runs after destroy.
        OkGo.getInstance().cancelTag(this);
    }
    /**
     * Loading more is driven by onLoadmore, not by this adapter callback.
     */
    @Override
    public void onLoadMoreRequested() {


    }

}
