/*
 * Loads the signed-in user's profile when the screen starts and fills in the nickname, signature
 * and avatar. The request appends the stored user id to the users URL and sends the stored token
 * as a bearer Authorization header. A 410 reply hands that same token to LoginUtils.checkLogin,
 * while any other failure leaves the fields as laid out.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.constant.Constant;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.widget.RoundedCornerImageView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息: the signed-in user's avatar, nickname and signature.
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_avatar)
    RoundedCornerImageView ivAvatar;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_signature)
    TextView tvSignature;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_user_info);
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("个人信息");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {
        // Read once and kept final so the 410 handler passes on the exact token this request used.
        // With nobody signed in, StorageUtil returns "" for both token and id, so the URL then
        // ends in an empty user id.
        final String tokenId = StorageUtil.getTokenId(this);
        OkGo.get(Constant.GET_USERS_URL + StorageUtil.getUserId(this)).tag(this)
                .headers("Authorization", "bearer " + tokenId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Expects data with nickname, person_signature and avatar. A missing
                            // key throws at that point, so the fields after it stay unset, and the
                            // exception is only printed.
                            JSONObject data = new JSONObject(s).getJSONObject("data");
                            tvUsername.setText(data.getString("nickname"));
                            tvSignature.setText(data.getString("person_signature"));
                            // The avatar goes into the rounded image view, with default_avsar
                            // shown while it loads.
                            Glide.with(UserInfoActivity.this).load(data.getString("avatar"))
                                    .placeholder(R.mipmap.default_avsar).into(ivAvatar);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Only a 410 status is acted on; failures with no HTTP reply have a null
                        // response and are skipped.
                        if (response != null && response.code() == 410) {
                            LoginUtils.checkLogin(UserInfoActivity.this, tokenId);
                        }
                    }
                });
    }

    @Override
    protected Context getActivityContext() {
        return this;
    }
}
