/*
 * Builds the home screen: a banner carousel, two course-category buttons, a "more" link and a
 * two-column grid of recommended courses that can be refreshed by swiping. initData sends two
 * independent HTTP requests whose JSON Gson parses into bean lists, handed to initUi for the
 * banner and initCommendUi for the grid; onRefresh repeats only the recommendation request. Button
 * and grid clicks start other activities with the course type or id as extras. Every view-touching
 * method relies on fields set by HomeFragment_ViewBinding, and refresh callbacks stop the spinner
 * through mHandler.
 */
package com.norvinex.eliveapp.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.adapter.BGABannerAdapter;
import com.norvinex.eliveapp.adapter.CourseRecommendAdapter;
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.bean.CarouselBean;
import com.norvinex.eliveapp.bean.CourseRecommendBean;
import com.norvinex.eliveapp.home.CourseMoreActivity;
import com.norvinex.eliveapp.publicCourse.PublicCourseActivity;
import com.norvinex.eliveapp.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页页面集合
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message code that onRefresh's callbacks post to stop the refresh spinner; it is only
     * compared against msg.what.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    @BindView(R.id.home_recommend_banner)
    BGABanner homeRecommendBanner;
    @BindView(R.id.public_course)
    TextView publicCourse;
    @BindView(R.id.vip_course)
    TextView vipCourse;
    @BindView(R.id.more_commend)
    TextView moreCommend;
    @BindView(R.id.recyclerView_commend)
    RecyclerView recyclerViewCommend;
    @BindView(R.id.hot_commend)
    TextView hotCommend;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Latest recommended courses; each successful load replaces the whole list rather than
     * appending to it.
     */
    private ArrayList<CourseRecommendBean.RecommendData.Course.CourseData> commendCourseDatas;
    private CourseRecommendAdapter courseRecommendAdapter;
    /**
     * Read once when the view is created and used here only to print whether the user is signed
     * in.
     */
    private String tokenId;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        tokenId = StorageUtil.getTokenId(getActivity());
        System.out.println(tokenId.isEmpty() ? "signed out" : "signed in");
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initListener() {
        // Stops the grid from taking focus away from the rest of the page.
        recyclerViewCommend.setFocusable(false);
        hotCommend.setText("热门推荐");
        TextPaint hotPaint = hotCommend.getPaint();
        // Fake bold makes the paint draw the heading in bold without needing a bold typeface.
        hotPaint.setFakeBoldText(true);
        // Items flow two per row, so items 0 and 1 share the first row and items 2 and 3 the
        // second.
        recyclerViewCommend.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Tells RecyclerView that adapter changes never change its own size, so it can skip
        // re-measuring itself.
        recyclerViewCommend.setHasFixedSize(true);
        publicCourse.setOnClickListener(this);
        vipCourse.setOnClickListener(this);
        moreCommend.setOnClickListener(this);
        // The fragment itself answers pull-to-refresh through onRefresh.
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);

    }

    /**
     * The two requests run independently and may finish in either order; each one updates only its
     * own view, so the order does not matter. Only onSuccess is overridden, so a failed request
     * does not update that part of the page.
     */
    @Override
    protected void initData() {
        //广告请求数据
        OkGo.get("http://courses.example/api/carousels/2")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        ArrayList<CarouselBean.CarouselData> carouselDatas = parseData(s);
                        initUi(carouselDatas);
                    }

                });
        //热门推荐
        OkGo.get("http://courses.example/api/recommendations/1?per_page=4&include=course.image")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Replaces the list field, then builds a fresh adapter around it.
                        commendCourseDatas = parseReommendData(s);
                        initCommendUi(commendCourseDatas);

                    }

                });
    }

    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment, and setRefreshing(false) runs there; any other message code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    swipeRefresh.setRefreshing(false);
                    break;
            }
        }
    };
    /**
     * 热门推荐展示
     *
     * @param commendCourseDatas
     */
    private void initCommendUi(final ArrayList<CourseRecommendBean.RecommendData.Course.CourseData> commendCourseDatas) {
        // A new adapter is made on every load, so the grid shows exactly the latest list and the
        // earlier click listener goes away with the old adapter.
        courseRecommendAdapter = new CourseRecommendAdapter(R.layout.item_course, commendCourseDatas);
        recyclerViewCommend.setAdapter(courseRecommendAdapter);
        courseRecommendAdapter.openLoadAnimation(2);
        courseRecommendAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // position indexes the list captured by this call, the same list the adapter was
                // built from, so the clicked cell and the data stay in step.
                Intent intent = new Intent(getActivity(), MediaPlayActivity.class);
                int id = commendCourseDatas.get(position).id;
                intent.putExtra("course_type", commendCourseDatas.get(position).type);
                // The id is sent as a string: course 42 becomes the extra "42".
                intent.putExtra("COURSE_ID", "" + id);
                intent.putExtra("course_img", commendCourseDatas.get(position).image.data.path);
                startActivity(intent);
            }
        });
    }

    /**
     * 解析推荐数据
     *
     * @param s 返回的json字符串
     * @return
     */
    private ArrayList<CourseRecommendBean.RecommendData.Course.CourseData> parseReommendData(String s) {
        final ArrayList<CourseRecommendBean.RecommendData.Course.CourseData> recommendDatas = new ArrayList<>();
        CourseRecommendBean courseRecommendBean = new Gson().fromJson(s, CourseRecommendBean.class);
        System.out.println(courseRecommendBean);
        // Each recommendation wraps its course under course.data; only those inner course records
        // are kept, in response order, so a response with three recommendations yields three
        // CourseData.
        int size = courseRecommendBean.data.size();
        for (int i = 0; i < size; i++) {
            recommendDatas.add(courseRecommendBean.data.get(i).course.data);
        }
        return recommendDatas;
    }

    private void initUi(final ArrayList<CarouselBean.CarouselData> carouselDatas) {
        // A new banner adapter is set on each call, before the data is passed in.
        homeRecommendBanner.setAdapter(new BGABannerAdapter(getActivity()));
        List<String> bannerTitle = new ArrayList<>();
        List<String> bannerImage = new ArrayList<>();

        // Titles and image paths are collected at matching indexes, so slide i shows image i with
        // title i.
        for (int i = 0; i < carouselDatas.size(); i++) {
            bannerTitle.add(carouselDatas.get(i).title);
            bannerImage.add(carouselDatas.get(i).image.data.path);
        }
        homeRecommendBanner.setData(bannerImage, bannerTitle);

    }

    /**
     * 解析广告关键数据
     *
     * @param s json数据串
     * @return
     */
    private ArrayList<CarouselBean.CarouselData> parseData(String s) {
        Gson gson = new Gson();
        CarouselBean carouselBean = gson.fromJson(s, CarouselBean.class);
        System.out.println("carouselBean-----------------" + carouselBean);
        ArrayList<CarouselBean.CarouselData> carouselDatas = new ArrayList<>();
        // Copies every parsed carousel entry into a fresh list in response order.
        int size = carouselBean.data.size();
        for (int i = 0; i < size; i++) {
            CarouselBean.CarouselData carouselData = carouselBean.data.get(i);
            carouselDatas.add(carouselData);
        }
        return carouselDatas;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through and do nothing.
        switch (v.getId()) {
            //公开课
            case R.id.public_course:
                Intent intent1 = new Intent(getActivity(), PublicCourseActivity.class);
                intent1.putExtra("type", "1");//公开课的时候传入的type是1
                startActivity(intent1);
                break;
            //VIP课程
            case R.id.vip_course:
                Intent intent2 = new Intent(getActivity(), PublicCourseActivity.class);
                intent2.putExtra("type", "2");//VIP课程的时候传入的type是2
                startActivity(intent2);
                break;
            //更多课程
            case R.id.more_commend:
                Intent intent5 = new Intent(getActivity(), CourseMoreActivity.class);// 调转至全部课程页面
                startActivity(intent5);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh reloads only the recommendations; the banner keeps its earlier data.
        OkGo.get("http://courses.example/api/recommendations/1?per_page=4&include=course.image")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        commendCourseDatas = parseReommendData(s);
                        initCommendUi(commendCourseDatas);
                        // Both onSuccess and onError post REFRESH_COMPLETE, so the spinner stops
                        // whichever way the request ends.
                        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Calling super keeps StringCallback's own error handling before the
                        // spinner is stopped.
                        super.onError(call, response, e);
                        mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                    }
                });

    }
}
