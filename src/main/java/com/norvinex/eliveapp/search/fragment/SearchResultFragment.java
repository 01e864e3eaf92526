/*
 * Runs the search for the received keyword and course type, shows the results with a total count,
 * and pages further results in as the list scrolls. initData sends the first request. parseData
 * toggles the result and empty layouts, initUi builds the adapter, and getPagination stores the
 * paging state (total, current page, next/previous links). onLoadMore reads that state, appends
 * the next page to the shared datas list, and posts REFRESH_COMPLETE to the handler to stop the
 * refresh indicator.
 */
package com.norvinex.eliveapp.search.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.norvinex.eliveapp.base.BaseFragment;
import com.norvinex.eliveapp.bean.CourseListBean2;
import com.norvinex.eliveapp.viewHolder.CourseSearchViewHolder;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索得到相应内容的界面
 */

public class SearchResultFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener{

    /**
     * Message code the load-more callback posts to mHandler.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    @BindView(R.id.search_account)
    TextView searchAccount;
    @BindView(R.id.search_result)
    EasyRecyclerView searchResult;
    @BindView(R.id.ll_search_empty)
    LinearLayout llSearchEmpty;
    @BindView(R.id.search_content)
    LinearLayout searchContent;
    private RecyclerArrayAdapter<CourseListBean2.Data> resultAdapter;
    private ArrayList<CourseListBean2.Data> datas;
    private String editInput;
    private View view;
    /**
     * total, current_page, total_pages, next and previous are overwritten by every getPagination
     * call and read by onLoadMore.
     */
    private int total;//搜索数据总量
    private int  current_page;
    private int total_pages;
    private String next;
    private String previous;
    private String course_type; //课程类型
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        //接收传递过来的数据
        if (getArguments() != null){
            Bundle bundle = getArguments();
            editInput = bundle.getString("HOME_DATA");
            course_type = bundle.getString("course_type");
        }
         view = inflater.inflate(R.layout.fragment_search_result, container,false);
        return view;
    }

    @Override
    protected void initListener() {
        searchResult.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // Without a keyword no request is made, and the view keeps its inflated defaults.
        if (editInput != null){
            // The keyword is encoded before the type parameter is appended, so that "&" stays a
            // separator. For example, "a b" with type "2" becomes "a%20b&type=2". The combined
            // string is reused as the keyword in onLoadMore.
            editInput = Uri.encode(editInput);
            if (course_type != null && course_type.equals("2")){
                editInput = editInput + "&type=2";
            } else if (course_type != null && course_type.equals("1")){
                editInput = editInput + "&type=1";
            }

            String url ="http://courses.example/api/search/show?include=image&keyword="+editInput;
            OkGo.get(url)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response){
                            // parseData also switches between the result and empty layouts, so it
                            // runs before the adapter is built.
                            datas = parseData(body);
                            initUi(datas);

                            //隐藏键盘
                            View view = getActivity().getWindow().peekDecorView();
                            if (view != null) {
                                InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context. INPUT_METHOD_SERVICE);
                                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }

                            // getPagination sets total, so the count text is written only after
                            // it.
                            getPagination(body); //获取分页信息

                            searchAccount.setText(" "+total+" ");
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
        }
    }

    /**
     * Reads meta.pagination from the response. next is kept except on the last page, and previous
     * except on the first. For example, page 1 of 3 stores only next, page 3 of 3 stores only
     * previous, and page 2 of 3 stores both. A missing key throws JSONException, and fields
     * assigned before it keep their new values.
     */
    private void getPagination(String body) {
        try {
            JSONObject obj = new JSONObject(body);
            JSONObject meta = obj.getJSONObject("meta");
            JSONObject pagination = meta.getJSONObject("pagination");
            total = pagination.getInt("total");
            current_page = pagination.getInt("current_page");
            total_pages = pagination.getInt("total_pages");
        JSONObject links = pagination.getJSONObject("links");
            if (links != null){
                if (current_page == 1){
                    next = links.getString("next");
                } else if (current_page == total_pages){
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
     * Each call creates a new adapter and adds the given items to it. setMore registers this
     * fragment as the load-more listener.
     */
    private void initUi(ArrayList<CourseListBean2.Data> datas) {
        resultAdapter = new RecyclerArrayAdapter<CourseListBean2.Data>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder (ViewGroup parent,int  viewType) {
                return new CourseSearchViewHolder(parent);
            }
        };

        searchResult.setAdapterWithProgress(resultAdapter);
        resultAdapter.addAll(datas);

        //加载更多数据
        resultAdapter.setMore(R.layout.view_more, this);
        resultAdapter.setNoMore(R.layout.view_nomore);

        //RecycleView item点击事件
        resultAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //点击课程详情
                Intent intent = new Intent(getActivity(), MediaPlayActivity.class);
                // The list captured here is the same object as the field datas, which onLoadMore
                // appends to, so positions on later pages resolve too.
                int id = datas.get(position).id;
                intent.putExtra("course_type",datas.get(position).type);
                intent.putExtra("COURSE_ID", ""+ id);
                intent.putExtra("course_img", datas.get(position).image.data.path);
                startActivity(intent);
            }
        });

    }

    /**
     * Expects a response whose data list holds the courses. A non-empty list shows the results and
     * count; an empty one shows only the empty layout. The items are copied into a new list.
     */
    private ArrayList<CourseListBean2.Data> parseData(String body) {
        ArrayList<CourseListBean2.Data> searchData = new ArrayList<>();
        Gson gson = new Gson();
        CourseListBean2 searchResultBean = gson.fromJson(body, CourseListBean2.class);

        int data_size =searchResultBean.data.size();
        if (data_size != 0){
            searchResult.setVisibility(View.VISIBLE);
            searchContent.setVisibility(View.VISIBLE);
            llSearchEmpty.setVisibility(View.GONE);
        } else {
            searchResult.setVisibility(View.GONE);
            searchContent.setVisibility(View.GONE);
            llSearchEmpty.setVisibility(View.VISIBLE);
        }

        for (int i=0; i< data_size; i++){
            CourseListBean2.Data itemData = searchResultBean.data.get(i);
            searchData.add(itemData);
        }
        return searchData;
    }

    @Override
    public void onLoadMore() {
        // Loads only when a next link is known and the current page isn't the last; otherwise
        // loading stops.
        if (next != null && current_page != total_pages) {

            // The stored keyword, which already carries "&type=...", is appended to the next link
            // again.
            OkGo.get(next+"&keyword="+editInput)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String body, Call call, Response response){
                        Gson gson = new Gson();
                        CourseListBean2 searchResultBean = gson.fromJson(body, CourseListBean2.class);

                        int data_size =searchResultBean.data.size();

                            for (int i=0; i< data_size; i++){
                                CourseListBean2.Data itemData = searchResultBean.data.get(i);
                                // New items go to the end of datas, the same list the click
                                // handler reads.
                                datas.add(itemData);
                            }

                            getPagination(body); //获取分页信息

                            // Adds only the page just appended. For example, with 10 items already
                            // held and 10 new, this is subList(10, 20).
                            resultAdapter.addAll(datas.subList(datas.size()-data_size,datas.size()));
                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        }
                    });
        } else{
            resultAdapter.stopMore();
        }

    }

    /**
     * Created without an explicit looper, so it uses the looper of the thread that creates the
     * fragment.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    searchResult.setRefreshing(false);
                    break;
            }
        };
    };

}
