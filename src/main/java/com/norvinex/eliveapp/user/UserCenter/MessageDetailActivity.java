/*
 * Shows one message in full. processLogic takes the message id passed in the intent, fetches that
 * message with the stored bearer token, and fills the title, time and content views from the
 * response's data object. setListener sets the toolbar title and makes the left icon close the
 * screen.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.message_detail_name)
    TextView messageDetailName;
    @BindView(R.id.message_detail_time)
    TextView messageDetailTime;
    @BindView(R.id.message_detail_content)
    TextView messageDetailContent;
    private String tokenId;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    @Override
    protected void processLogic() {
        tokenId = StorageUtil.getTokenId(MessageDetailActivity.this);
        // MessageActivity sends the id as a decimal string. Integer.parseInt throws
        // NumberFormatException if it is absent or not numeric.
        String messageId = getIntent().getStringExtra("messageId");
        OkGo.<String>get("https://api.service.example/api/user/messages/" + Integer.parseInt(messageId)).tag(this).headers
                ("Authorization", "bearer " + tokenId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println(s);
                try {
                    // getString on the nested object yields its JSON text, which is parsed again.
                    // All three keys are read before any view is set, so one missing key leaves
                    // all three views unchanged and the JSONException is only printed.
                    String data = new JSONObject(s).getString("data");
                    JSONObject jsonObject = new JSONObject(data);
                    String title = jsonObject.getString("title");
                    String content = jsonObject.getString("content");
                    String created_at = jsonObject.getString("created_at");
                    messageDetailName.setText(title);
                    messageDetailTime.setText(created_at);
                    messageDetailContent.setText(content);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // A 410 response hands the token to LoginUtils.checkLogin; other errors go no
                // further than the base callback.
                if (response != null &&
                        response.code() == 410) {
                    LoginUtils.checkLogin(MessageDetailActivity.this, tokenId);
                }
            }
        });
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("信息详情");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected Context getActivityContext() {
        return MessageDetailActivity.this;
    }
}
