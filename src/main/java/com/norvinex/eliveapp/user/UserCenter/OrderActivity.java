/*
 * Loads the signed-in user's orders with the stored token and shows them in a paged list, or an
 * empty view when there are none. Each row can open payment, delete its order on the server or
 * open course playback. The first response goes through parseData and initUi and then
 * getPagination. getPagination stores the page fields and next link that onLoadMore reads to fetch
 * later pages, which it appends to the shared datas list. Error callbacks send HTTP 410 to
 * LoginUtils.checkLogin, and the first request also handles 401.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.adapter.BaseQuick2Adapter;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.bean.OrderBean;
import com.norvinex.eliveapp.constant.Constant;
import com.norvinex.eliveapp.pay.PayActivity;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.utils.ToastManager;
import com.norvinex.eliveapp.viewHolder.OrderViewHolder;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the adapter's load-more listener in initUi, so onLoadMore runs when the list
 * reaches its footer; onItemClick has an empty body.
 */
public class OrderActivity extends BaseActivity implements BaseQuick2Adapter.OnRecyclerViewItemClickListener ,RecyclerArrayAdapter.OnLoadMoreListener{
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
    @BindView(R.id.recyclerView_order)
    EasyRecyclerView recyclerViewOrder;
    @BindView(R.id.data_empty)
    LinearLayout dataEmpty;
    /**
     * Message code that onLoadMore posts to mHandler so that handleMessage can stop the refresh
     * indicator.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    private AlertDialog.Builder builder;
    private RecyclerArrayAdapter<OrderBean.OrderData> orderAdapter;
    /**
     * These row views are fields of the activity, not of a holder, so each setData call overwrites
     * them with the row being bound; the click listeners use the data parameter rather than these
     * fields.
     */
    private TextView mOrderTitle,mOrder_learn_number,mOrder_pay_success,mOrder_pay_fail;
    private ImageView mOrderImg;
    private Button mPayQuick,mBtnDelete;
    private RelativeLayout mList_item;
    private String tokenId;

    /**
     * Holds every order loaded so far: the first page from initData plus each page appended by
     * onLoadMore.
     */
    ArrayList<OrderBean.OrderData> datas;
    /**
     * Pagination state copied from the meta.pagination block of the latest response by
     * getPagination; next and previous are page URLs.
     */
    private int total;
    private int current_page;
    private int total_pages;
    private String next;
    private String previous;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_order);
    }

    @Override
    protected void processLogic() {

    }


    /**
     * Created with the activity instance, so it handles messages on the looper of the thread that
     * builds the activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE: {
                    recyclerViewOrder.setRefreshing(false);
                }
                break;
            }
        };
    };

    @Override
    protected void setListener() {
        // Title reads "My orders"; the back arrow just finishes the activity.
        toolbarTitle.setText("我的订单");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The layout manager is set before initData, whose callback attaches the adapter.
        recyclerViewOrder.setLayoutManager(new LinearLayoutManager(this));
        initData();


    }


    private void initData() {
        // The token is read once here and reused by the delete and load-more requests, as an
        // Authorization header of the form "bearer <token>".
        tokenId = StorageUtil.getTokenId(OrderActivity.this);
        OkGo.<String>get(Constant.USER_ORDER_URL)
                .tag(this)
                .headers("Authorization","bearer "+tokenId)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        datas = parseData(json);
                        // An empty first page shows data_empty and hides the list; only a
                        // non-empty page builds the adapter through initUi.
                        if(datas.size() == 0){
                            dataEmpty.setVisibility(View.VISIBLE);
                            recyclerViewOrder.setVisibility(View.GONE);
                        }else{
                            recyclerViewOrder.setVisibility(View.VISIBLE);
                            dataEmpty.setVisibility(View.GONE);
                            initUi(datas);
                        }
                        // Runs for empty and non-empty pages alike, so next is known before the
                        // first load-more.
                        getPagination(json);

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if(response!=null){
                            int code= response.code();
                            if(code==410){
                                LoginUtils.checkLogin(OrderActivity.this,tokenId);
                            }
                            // On 401, an empty token means no login, so a toast says "go log in";
                            // otherwise a PUT to UPDATE_TOKEN_URL is sent, and its callbacks do
                            // nothing beyond the base class.
                            if(code==401){
                                if(tokenId.equals("")){
                                    ToastManager.show("去登陆");
                                }else{
                                    OkGo.<String>put(Constant.UPDATE_TOKEN_URL)
                                            .tag(this)
                                            .headers("Authorization","bearer "+tokenId)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String json, Call call, Response response) {
                                                }

                                                @Override
                                                public void onError(Call call, Response response, Exception e) {
                                                    super.onError(call, response, e);
                                                }
                                            });
                                }

                            }
                        }
                    }
                });


    }

    /**
     * 获取分页
     */
    private void getPagination(String json) {
        // Any JSONException, such as a missing key, is printed and leaves the fields with their
        // previous values.
        try {
            JSONObject jsonObject=new JSONObject(json);
            JSONObject meta=jsonObject.getJSONObject("meta");
            JSONObject pagination=meta.getJSONObject("pagination");
            total=pagination.getInt("total");
            current_page=pagination.getInt("current_page");
            total_pages=pagination.getInt("total_pages");
            JSONObject links=pagination.getJSONObject("links");
            if(links!=null){
                // Example: page 1 of 3 reads only next, page 3 of 3 reads only previous, page 2
                // reads both; with a single page, current_page 1 takes the first branch and reads
                // next.
                if(current_page==1){
                    next=links.getString("next");
                }else if(current_page==total_pages){
                    previous=links.getString("previous");
                }else{
                    next=links.getString("next");
                    previous=links.getString("previous");

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the list's adapter with one whose holders bind each OrderData; the adapter is kept
     * in orderAdapter for removal and load-more.
     */
    private void initUi(ArrayList<OrderBean.OrderData> datas) {
        recyclerViewOrder.setAdapterWithProgress(orderAdapter = new RecyclerArrayAdapter<OrderBean.OrderData>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                OrderViewHolder orderViewHolder=   new OrderViewHolder(parent, R.layout.item_order) {
                    @Override
                    public void setData(OrderBean.OrderData data) {
                        Log.i("ViewHolder","position"+getDataPosition());
                        mOrderTitle= $(R.id.order_title);
                        mOrder_learn_number= $(R.id.order_learn_number);
                        mOrder_pay_fail= $(R.id.order_pay_fail);
                        mOrder_pay_success= $(R.id.order_pay_success);
                        mOrderImg= $(R.id.iv_order);
                        mPayQuick= $(R.id.pay_quick);
                        mBtnDelete= $(R.id.btnDelete);
                        mList_item= $(R.id.rl_list_item);

                        // The course name, picture and id come from the nested course.data object,
                        // and the picture path from course.data.image.data.
                        mOrderTitle.setText(data.course.data.name);
                        mOrder_learn_number.setText(""+data.course.data.show_number);
                        // order_status 1 shows "paid" and hides the pay button; 2 shows "unpaid"
                        // and shows it. Any other value leaves the labels as the recycled row last
                        // had them.
                        if(data.order_status==1){
                            mOrder_pay_success.setVisibility(View.VISIBLE);
                            mOrder_pay_fail.setVisibility(View.GONE);
                            mOrder_pay_success.setText("已支付");
                            mPayQuick.setVisibility(View.GONE);
                        }else if(data.order_status==2){
                            mOrder_pay_success.setVisibility(View.GONE);
                            mOrder_pay_fail.setVisibility(View.VISIBLE);
                            mOrder_pay_fail.setText("未支付");
                            mPayQuick.setVisibility(View.VISIBLE);
                        }


                        Glide.with(getContext())
                                .load(data.course.data.image.data.path)
                                .placeholder(R.mipmap.home_load_error)
                                .bitmapTransform(new CenterCrop(getContext()))
                                .into(mOrderImg);
                        mPayQuick.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(OrderActivity.this,PayActivity.class);
                                // The extra named courseId carries the order's own id (data.id),
                                // not the course id.
                                intent.putExtra("courseId",data.id+"");
                                startActivity(intent);

                            }
                        });
                        mBtnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when the button is tapped, so the success
                                // callback removes the row that was tapped.
                                final int position = getDataPosition();
                                // The order id is appended to USER_ORDER_DELETE_URL, followed by a
                                // fixed query string.
                                OkGo.<String>delete(Constant.USER_ORDER_DELETE_URL+data.id+"?include=course.image&per_page=10&status=1,2")
                                        .tag(this)
                                        .headers("Authorization","bearer "+tokenId)
                                        .execute(new StringCallback() {

                                            @Override
                                            public void onSuccess(String json, Call call, Response response) {
                                                System.out.println(json);
                                                // Only the adapter row is removed; datas keeps the
                                                // order, which does not affect onLoadMore, since it
                                                // slices by the size of the new page.
                                                orderAdapter.remove(position);
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                if(response!=null){
                                                    int code=response.code();
                                                    if(code==410){
                                                        LoginUtils.checkLogin(OrderActivity.this,tokenId);
                                                    }
                                                }
                                            }
                                        });
                            }
                        });
                        // Tapping the row opens course playback with the course id, the type and
                        // the image path.
                        mList_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderActivity.this, MediaPlayActivity.class);
                                intent.putExtra("COURSE_ID", data.course.data.id + "");
                                intent.putExtra("course_type", data.course.data.type );
                                intent.putExtra("course_img", data.course.data.image.data.path);

                                startActivity(intent);



                            }
                        });

                    }
                };
                return orderViewHolder;
            }
        });
        // The first page is added, then the load-more and no-more footers are set; the no-more
        // footer appears once onLoadMore calls stopMore.
        orderAdapter.addAll(datas);
        orderAdapter.setMore(R.layout.view_more, this);
        orderAdapter.setNoMore(R.layout.view_nomore);
    }



    /**
     * Copies the orders from the Gson-parsed bean into a new list, in server order.
     */
    private ArrayList<OrderBean.OrderData> parseData(String json) {
        OrderBean orderBean=new Gson().fromJson(json,OrderBean.class);
        ArrayList<OrderBean.OrderData> datas=new ArrayList<>();
        int size = orderBean.data.size();
        for(int i=0;i<size;i++){
            datas.add(orderBean.data.get(i));
        }
        return datas;
    }


    @Override
    protected Context getActivityContext() {
        return this;
    }




    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onLoadMore() {

        // Fetches only when a next URL is known and the current page is not the last. Example:
        // page 2 of 2 calls stopMore.
        if(next!=null&&current_page!=total_pages){
            OkGo.<String>get(next)
                    .tag(this)
                    .headers("Authorization","bearer "+tokenId)
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String json, Call call, Response response) {

                            if(json!=null){

                                // Example: datas holds 10 orders and the new page has 10, so
                                // subList(10, 20) passes only the new ones to the adapter.
                                // getPagination runs before the next scroll can trigger another
                                // load.
                                OrderBean orderBean=new Gson().fromJson(json,OrderBean.class);
                                int size = orderBean.data.size();
                                for(int i=0;i<size;i++){
                                    datas.add(orderBean.data.get(i));
                                }
                                getPagination(json);
                                orderAdapter.addAll(datas.subList(datas.size()-size, datas.size()));
                                // Posted through the Handler so that the refresh indicator is
                                // turned off by handleMessage.
                                mHandler.sendEmptyMessage(REFRESH_COMPLETE);


                            }
                        }


                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if(response!=null){
                                int code=response.code();
                                if(code==410){
                                    LoginUtils.checkLogin(OrderActivity.this,tokenId);
                                }

                            }
                        }
                    });

        } else{
            orderAdapter.stopMore();
        }
    }
}
