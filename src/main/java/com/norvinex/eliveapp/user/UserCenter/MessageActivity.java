/*
 * Shows the signed-in user's messages as a paged list, 20 at a time. processLogic reads the stored
 * token and calls initData. initData fetches page one, turns it into a list with parseData, then
 * either shows the empty view or builds the adapter in initUi, and finally records paging state
 * with getPagination. The adapter's load-more hook calls onLoadMore, which follows the saved next
 * link, appends the new page and posts REFRESH_COMPLETE to mHandler. Rows open
 * MessageDetailActivity, and a row's delete button removes that message and reloads from page one.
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
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.bean.MessageListBean;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.viewHolder.MessageListViewHolder;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's load-more listener in initUi, so onLoadMore is driven by the
 * adapter's load-more footer.
 */
public class MessageActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.message_recycler_view)
    EasyRecyclerView messageRecyclerView;
    @BindView(R.id.data_empty)
    LinearLayout dataEmpty;
    /**
     * Every message loaded so far. initData replaces it with page one and onLoadMore appends each
     * later page, so its newest tail is exactly what the adapter has not yet received.
     */
    private ArrayList<MessageListBean.Data> messageListBeen;
    private RecyclerArrayAdapter<MessageListBean.Data> messageListAdapter;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * These views belong to whichever row was bound last, because setData in initUi reassigns all
     * five on every bind; they do not track any one row outside that call.
     */
    private TextView mMessageName;
    private TextView mMessageTime;
    private TextView mMessageContent;
    private Button mBtnDelete;
    private LinearLayout mLlitem;
    /**
     * Read once in processLogic and sent as a bearer Authorization header on every request in this
     * class.
     */
    private String tokenId;

    /**
     * Message.what value that mHandler treats as the end of a load-more.
     */
    private static final int REFRESH_COMPLETE = 0X110;
    /**
     * Paging state copied from meta.pagination of the latest response by getPagination; onLoadMore
     * reads current_page, total_pages and next.
     */
    private int total;
    private int current_page;
    private int total_pages;
    private String next;
    private String previous;

    @Override
    protected void processLogic() {
        // The token must be read before initData, because its request header is built from it.
        tokenId = StorageUtil.getTokenId(MessageActivity.this);
        toolbarTitle.setText("我的消息");
        initData();
    }

    private void initData() {
        // Always asks for page 1. A call after a delete therefore restarts paging from the top,
        // and initUi builds a fresh adapter.
        OkGo.<String>get("https://api.service.example/api/user/messages?type=2,3&status=1,2&per_page=20&page=1").tag
                (this).headers("Authorization", "bearer "+tokenId).execute(
                new StringCallback() {
                    @Override
                    public void onSuccess(String
                                                  s, Call call, Response response) {
                        System.out.println(s);
                        messageListBeen = parseData(s);
                        // An empty first page hides the list and skips initUi, so no adapter or
                        // load-more listener is set up in that case.
                        if(messageListBeen.size() == 0){
                            dataEmpty.setVisibility(View.VISIBLE);
                            messageRecyclerView.setVisibility(View.GONE);
                        }else{
                            messageRecyclerView.setVisibility(View.VISIBLE);
                            dataEmpty.setVisibility(View.GONE);
                            initUi(messageListBeen);
                        }

                        // Runs after the UI step, and also for an empty page, so current_page and
                        // next describe this response.
                        getPagination(s);
                    }

                    @Override
                    public void onError
                            (Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // 410 is the only status given special handling; other failures go no
                        // further than the base callback.
                        if (response != null &&
                                response.code() == 410) {
                            LoginUtils.checkLogin(MessageActivity.this, tokenId);
                        }
                    }
                });
    }

    /**
     * Reads total, current_page and total_pages, then keeps links by position: on page 1 only
     * next, on the last page only previous, otherwise both. For example, 45 messages at 20 per
     * page gives total_pages 3. Page 1 sets next, page 2 sets both, and page 3 leaves next
     * unchanged, but onLoadMore then stops because current_page equals total_pages. A missing key
     * throws JSONException, which is printed, and fields assigned before it keep their new values.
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
     * Creates a new layout manager and adapter on each call, replacing whatever list was shown. It
     * then fills the adapter with the given page and wires up load-more and item clicks.
     */
    private void initUi(ArrayList<MessageListBean.Data> messageListBeen) {
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageListAdapter = new RecyclerArrayAdapter<MessageListBean.Data>
                (this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int
                    viewType) {
                // setData runs for each bound row. The listeners set there capture that row's
                // data, so taps and deletes act on the right message even though the view fields
                // are shared.
                MessageListViewHolder messageListViewHolder = new MessageListViewHolder(parent, R.layout.item_message_list){
                    @Override
                    public void setData(final MessageListBean.Data data) {
                        mMessageName = $(R.id.message_name);
                        mMessageTime = $(R.id.message_time);
                        mMessageContent = $(R.id.message_content);
                        mBtnDelete = $(R.id.btnDelete);
                        mLlitem = $(R.id.ll_item);
                        mMessageName.setText(data.title);
                        mMessageTime.setText(data.created_at);
                        mMessageContent.setText(data.content);
                        mLlitem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                                // The id travels as a string, which MessageDetailActivity turns
                                // back into a number with Integer.parseInt.
                                intent.putExtra("messageId",""+data.id);
                                startActivity(intent);
                            }
                        });

                        mBtnDelete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletes by id. On success it reloads page one through initData,
                                // which rebuilds the whole adapter instead of removing a single
                                // row.
                                OkGo.<String>delete("https://api.service.example/api/user/messages/"+data.id)
                                        .tag(this)
                                        .headers("Authorization", "bearer "+tokenId)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(String s, Call call, Response response) {
                                                System.out.println(s);
                                                initData();
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                super.onError(call, response, e);
                                                if (response != null &&
                                                        response.code() == 410) {
                                                    LoginUtils.checkLogin(MessageActivity.this, tokenId);
                                                }
                                            }
                                        });
                            }
                        });

                    }
                };
                return messageListViewHolder;
            }
        };
        messageRecyclerView.setAdapterWithProgress(messageListAdapter);

        messageListAdapter.addAll(messageListBeen);
        // Passing this registers onLoadMore; the no-more layout is the footer used once stopMore
        // is called.
        messageListAdapter.setMore(R.layout.view_more, this);
        messageListAdapter.setNoMore(R.layout.view_nomore);
        messageListAdapter.setOnItemClickListener(new RecyclerArrayAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the id from the adapter's own item, so the tapped position matches what is
                // on screen.
                int id = messageListAdapter.getItem(position).id;
                Intent intent = new Intent(MessageActivity.this,MessageDetailActivity.class);
                intent.putExtra("messageId",""+id);
                startActivity(intent);
            }
        });

    }



    /**
     * Copies the page's data items, in order, into a new list that the caller owns and that
     * onLoadMore later extends.
     */
    private ArrayList<MessageListBean.Data> parseData(String s) {
        Gson gson = new Gson();
        MessageListBean messageListBean = gson.fromJson(s,
                MessageListBean.class);
        ArrayList<MessageListBean.Data> messageListData = new ArrayList<>();
        for (int i = 0; i < messageListBean.data.size(); i++) {
            messageListData.add(messageListBean.data.get(i));
        }
        return messageListData;
    }

    @Override
    protected void setListener() {
        // Shows the left toolbar icon and makes it close this screen.
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageActivity.this.finish();
            }
        });

    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_message);
    }

    @Override
    protected Context getActivityContext() {
        return MessageActivity.this;
    }

    /**
     * Created on the thread that builds the activity. It turns the refresh indicator off when
     * REFRESH_COMPLETE arrives and ignores any other message.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    messageRecyclerView.setRefreshing(false);
            }
        }
    };

    @Override
    public void onLoadMore() {
        // Loads more only when a next link has been seen and the last page is not yet reached;
        // otherwise stopMore ends load-more.
        if (next != null && current_page != total_pages) {
            OkGo.<String>get
                    (next).tag(this).headers("Authorization", "bearer "+tokenId).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    Gson gson = new Gson();
                    MessageListBean messageListBean = gson.fromJson
                            (s, MessageListBean.class);
                    int more_data_size = messageListBean.data.size();
                    for (int i = 0; i < more_data_size; i++) {
                        // New items go onto messageListBeen first, and only its tail is passed to
                        // the adapter. With 20 shown and 20 received, the list grows to 40 and
                        // subList(20, 40) is added.
                        messageListBeen.add(messageListBean.data.get(i));
                    }
                    // Paging state is updated before the adapter changes, so any further load-more
                    // already uses this page's next link.
                    getPagination(s);
                    messageListAdapter.addAll(messageListBeen.subList
                            (messageListBeen.size() - more_data_size,
                                    messageListBeen.size()));
                    mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                }

                @Override
                public void onError
                        (Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    if (response != null &&
                            response.code() == 410) {
                        LoginUtils.checkLogin(MessageActivity.this, tokenId);
                    }
                }
            });
        } else {
            messageListAdapter.stopMore();
        }
    }


}
