/*
 * Signs a user in with a phone and password sent as a form post, but only after CheckUtil.isMobile
 * accepts the phone. A reply whose data object holds token and user_id is saved through
 * StorageUtil, where later screens read the bearer token and user id. The home tabs then open and
 * this screen closes. Any error shows a toast, using the server's own message when one can be
 * read.
 */
package com.norvinex.eliveapp.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.constant.Constant;
import com.norvinex.eliveapp.home.HomeTabActivity;
import com.norvinex.eliveapp.utils.CheckUtil;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.utils.ToastManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: phone and password; the token and user id the server gives are stored, then home opens.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    Button btnLogin;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("登录");
        // The back arrow is made visible here and closes the screen without signing in.
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is trimmed, so spaces typed around the password are sent as part
                // of it.
                login(etPhone.getText().toString().trim(), etPassword.getText().toString());
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    private void login(String phone, String password) {
        // An invalid phone stops here with a toast, and no request is made.
        if (!CheckUtil.isMobile(phone)) {
            ToastManager.show("请输入正确的手机号");
            return;
        }
        OkGo.post(Constant.LOGIN_URL).tag(this)
                .params("phone", phone)
                .params("password", password)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            // Expects {"data":{"token":..,"user_id":..}}. A missing key throws
                            // JSONException, which is only printed, so nothing is saved and the
                            // screen stays open with no message.
                            JSONObject data = new JSONObject(s).getJSONObject("data");
                            // Both values are saved before home opens, so the next screen can read
                            // them through StorageUtil.getTokenId and getUserId.
                            StorageUtil.saveTokenId(LoginActivity.this, data.getString("token"));
                            StorageUtil.saveUserId(LoginActivity.this, data.getString("user_id"));
                            startActivity(new Intent(LoginActivity.this, HomeTabActivity.class));
                            // Closing login means going back from home doesn't return here.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // The server says what was wrong, e.g. a wrong password.
                        String message = "登录失败";
                        // A null response means no HTTP reply arrived, so the default text stays.
                        // Otherwise the error body is read for a message field, and an unreadable
                        // body or a missing field also leaves the default.
                        if (response != null) {
                            try {
                                message = new JSONObject(response.body().string()).getString("message");
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                        ToastManager.show(message);
                    }
                });
    }

    @Override
    protected Context getActivityContext() {
        return this;
    }
}
