/*
 * A screen that shows the payment-failed title and closes when back is tapped.
 */
package com.norvinex.eliveapp.pay;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;

/**
 * 支付失败: says so; back returns to the order.
 */
public class PayFailActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pay_fail);
    }

    @Override
    protected void setListener() {
        // The title is set here, not in processLogic.
        toolbarTitle.setText("支付失败");
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to whichever screen opened this one.
                finish();
            }
        });
    }

    /**
     * There is no data to load.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    protected Context getActivityContext() {
        return this;
    }
}
