/*
 * Settings screen for the user centre. It restores two Wi-Fi checkbox preferences and shows the
 * logout row only when a token is stored. It asks a polling endpoint for the latest version to
 * show an update badge, and it shows the cache size. Clicks on back, clear cache, about and logout
 * all go to one onClick, which switches on the view id and reads the token again each time.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.constant.Constant;
import com.norvinex.eliveapp.home.HomeTabActivity;
import com.norvinex.eliveapp.utils.DataCleanManager;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.utils.ToastManager;
import com.norvinex.eliveapp.utils.UpdateUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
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
    @BindView(R.id.tv_wifi_download)
    TextView tvWifiDownload;
    @BindView(R.id.tv_wifi_watch)
    TextView tvWifiWatch;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.prompt_update)
    View promptUpdate;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_collection)
    RelativeLayout rlCollection;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.see_wifi)
    CheckBox seeWifi;
    @BindView(R.id.download_wifi)
    CheckBox downloadWifi;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private String totalCacheSize;
    private String version;
    private String downloadUrl;
    private int localVersionCode;
    private String tokenId;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void processLogic() {
        // This local tokenId shadows the field; the field itself is set only in onClick.
        String tokenId = StorageUtil.getTokenId(this);

        //读取配置的Wifi设置
         seeWifi.setChecked(StorageUtil.getBoolean(this,"seeChecked",false));
         downloadWifi.setChecked(StorageUtil.getBoolean(this,"downloadChecked",false));

        // An empty token means nobody is logged in, so the logout row is hidden.
        if (tokenId.equals("")) {
            rlLogout.setVisibility(View.GONE);
        } else {
            rlLogout.setVisibility(View.VISIBLE);
        }
        localVersionCode = UpdateUtil.getVersionCode();
        // The response's data value is parsed again as an object holding version, versionCode and
        // downloadUrl. Example: server versionCode 5 against local 4 shows the update badge.
        OkGo.<String>get("http://dev.example/api/polling")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String data = jsonObject.getString("data");
                            JSONObject jsonObject1 = new JSONObject(data);
                            version = jsonObject1.getString("version");
                            int versionCode = jsonObject1.getInt("versionCode");
                            downloadUrl = jsonObject1.getString("downloadUrl");
                            tvVersion.setText(version);
                            if (versionCode > localVersionCode) {
                                promptUpdate.setVisibility(View.VISIBLE);
                            } else {
                                promptUpdate.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // On a parse failure, the version text and the badge keep their layout
                            // defaults.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("设置");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        rlAboutUs.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);

        //wifi开启复选框点击事件
        seeWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println("转台========="+isChecked);
                // CompoundButton.setChecked returns early when the state is unchanged, so this
                // call does not fire the listener again; the value is then saved under seeChecked.
                seeWifi.setChecked(isChecked);
                StorageUtil.putBoolean(SettingActivity.this,"seeChecked",isChecked);
            }
        });
        //Wifi下载复选框点击事件
        downloadWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                downloadWifi.setChecked(isChecked);
                // The same pattern as above, saved under downloadChecked.
                StorageUtil.putBoolean(SettingActivity.this,"downloadChecked",isChecked);
            }
        });
        //获取缓存并显示到TextView上面
        try {
            // The size string is computed by DataCleanManager; if it throws, the cache text keeps
            // its earlier value.
            totalCacheSize = DataCleanManager.getTotalCacheSize(this);
            tvCache.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        seeWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }


    @Override
    protected Context getActivityContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The token is read again on every click, so logout sends the one currently stored.
        tokenId = StorageUtil.getTokenId(this);
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_clear_cache:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Asks "Clear the cache?"; on confirm, the cache is cleared, a toast says it is
                // done and setListener runs again.
                AlertDialog dialog = builder.setMessage("是否清空缓存?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DataCleanManager.clearAllCache(SettingActivity.this);
                                ToastManager.show("清除缓存完成");
                                // Re-running setListener recomputes and shows the new cache size;
                                // it also re-registers all listeners and resets the title.
                                setListener();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                dialog.show();
                break;
            case R.id.rl_about_us:
                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_logout:
                OkGo.<String>delete(Constant.LOGOUT_URL)
                        .tag(this)
                        .headers("Authorization", "bearer " + tokenId)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String json, Call call, Response response) {
                                System.out.println(json);
                                // The local token is deleted only after the server accepts the
                                // logout, then the home tabs open; this activity is not finished
                                // here.
                                StorageUtil.deteteTokenId(SettingActivity.this);
                                Intent intent = new Intent(SettingActivity.this, HomeTabActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                if (response != null) {
                                    int code = response.code();
                                    // A 410 from the logout request is passed to
                                    // LoginUtils.checkLogin with the token that was sent.
                                    if (code == 410) {
                                        LoginUtils.checkLogin(SettingActivity.this,tokenId);
                                    }
                                }
                            }
                        });
                break;
        }
    }


}
