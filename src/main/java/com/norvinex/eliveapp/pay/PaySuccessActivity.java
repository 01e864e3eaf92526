/*
 * A screen that shows the paid course name, total amount, order number and time, each read from an
 * intent extra, and closes when back is tapped.
 */
package com.norvinex.eliveapp.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;

/**
 * 支付成功: the course, amount, order number and time of the payment.
 */
public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.pay_course_name)
    TextView payCourseName;
    @BindView(R.id.pay_total_amount)
    TextView payTotalAmount;
    @BindView(R.id.pay_trade_no)
    TextView payTradeNo;
    @BindView(R.id.pay_time)
    TextView payTime;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    protected void setListener() {
        // The title is fixed text; only the four fields below come from the caller.
        toolbarTitle.setText("支付成功");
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
        // The caller must supply course_name, total_amount, out_trade_no and timestamp as String
        // extras; a missing one comes back null and its view shows no text.
        Intent intent = getIntent();
        payCourseName.setText(intent.getStringExtra("course_name"));
        payTotalAmount.setText(intent.getStringExtra("total_amount"));
        payTradeNo.setText(intent.getStringExtra("out_trade_no"));
        payTime.setText(intent.getStringExtra("timestamp"));
    }

    @Override
    protected Context getActivityContext() {
        return this;
    }
}
