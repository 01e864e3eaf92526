/*
 * Shows the about page: the toolbar reads 关于我们, the back arrow is made visible and closes the
 * screen, and the version line shows the build's version name.
 */
package com.norvinex.eliveapp.user.UserCenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvinex.eliveapp.BuildConfig;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;

/**
 * 关于我们: the app and its version.
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_about_version)
    TextView tvAboutVersion;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("关于我们");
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
        // The text is "版本 " followed by BuildConfig.VERSION_NAME, so a version name of 1.0 shows
        // "版本 1.0".
        tvAboutVersion.setText("版本 " + BuildConfig.VERSION_NAME);
    }

    @Override
    protected Context getActivityContext() {
        return this;
    }
}
