/*
 * Confirms and pays for a single course order. processLogic accepts either an existing order id
 * ("courseId") or a course id ("course_Id"). For a course id it first POSTs a new order and takes
 * the id of the first returned order. Both paths then load the order to fill in its name, number,
 * price and image. With Alipay selected, the buy button fetches an order string for courseId, runs
 * PayTask on a new thread, and posts the result to mHandler, which opens the success or failure
 * screen. The WeChat choice only shows a notice.
 */
package com.norvinex.eliveapp.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.bean.CourseOrderBean;
import com.norvinex.eliveapp.utils.LoginUtils;
import com.norvinex.eliveapp.utils.PayResult;
import com.norvinex.eliveapp.utils.StorageUtil;
import com.norvinex.eliveapp.utils.ToastManager;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {
    @BindView(R.id.course_pay_img)
    ImageView coursePayImg;
    @BindView(R.id.course_pay_name)
    TextView coursePayName;
    @BindView(R.id.course_pay_number)
    TextView coursePayNumber;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    @BindView(R.id.view_tag3)
    View viewTag3;
    @BindView(R.id.way_to_Pay)
    TextView wayToPay;
    @BindView(R.id.ali_pay_way)
    ImageView aliPayWay;
    @BindView(R.id.wexin_pay_way)
    ImageView wexinPayWay;
    @BindView(R.id.total_tag)
    TextView totalTag;
    @BindView(R.id.course_price)
    TextView coursePrice;
    @BindView(R.id.sure_buy)
    Button sureBuy;
    @BindView(R.id.rl_pay_link)
    RelativeLayout rlPayLink;
    @BindView(R.id.activity_pay)
    RelativeLayout activityPay;
    @BindView(R.id.course_price_total)
    TextView coursePriceTotal;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * 0 selects Alipay and 1 selects WeChat. The two icon listeners set it and swap icons, and the
     * buy button branches on it.
     */
    private int status = 0;//支付方式状态
    /**
     * When present in the intent, a new order is created for this course.
     */
    private String course_Id;//从订单列表里过来的课程id
    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Order id used in the order-detail and pay URLs. It comes from the intent or is replaced by
     * the id of the newly created order.
     */
    private String courseId;//历史课程订单ID
    /**
     * Set when the order details load and forwarded to the success screen.
     */
    private String name;
    /**
     * total_amount, out_trade_no and timestamp are filled from the Alipay result in the handler
     * and forwarded to the success screen.
     */
    private String total_amount;
    private String out_trade_no;
    private String timestamp;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    String response;
                    // PayResult splits the raw SDK result string into a result body and a status
                    // code.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    try {
                        // resultInfo is a JSON object whose alipay_trade_app_pay_response value is
                        // itself a JSON string, so it is parsed twice. If parsing fails, the three
                        // fields keep their earlier values and the status check below still runs.
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        response = jsonObject.getString("alipay_trade_app_pay_response");
                        JSONObject jsonObject1 = new JSONObject(response);
                        total_amount = jsonObject1.getString("total_amount");
                        out_trade_no = jsonObject1.getString("out_trade_no");
                        timestamp = jsonObject1.getString("timestamp");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent paySuccess = new Intent(PayActivity.this, PaySuccessActivity.class);
                        paySuccess.putExtra("course_name", name);
                        paySuccess.putExtra("total_amount", total_amount);
                        paySuccess.putExtra("out_trade_no", out_trade_no);
                        paySuccess.putExtra("timestamp", timestamp);
                        startActivity(paySuccess);
                    } else {
                        // Every status other than "9000" opens PayFailActivity.
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        Intent payFail = new Intent(PayActivity.this, PayFailActivity.class);
                        startActivity(payFail);
                    }

                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        course_Id = intent.getStringExtra("course_Id");
        // Both extras are read independently; if both are present, both branches run.
        courseId = intent.getStringExtra("courseId");
        final String tokenId = StorageUtil.getTokenId(PayActivity.this);
        if (courseId != null) {
            initCourseOrderData(tokenId, courseId);
        }
        if (course_Id != null) {
            // course_Id must be a decimal integer, since parseInt throws NumberFormatException
            // otherwise. The id of the first element of the reply's data array becomes the order
            // id.
            OkGo.post("https://courses.example/api/user/orders").tag(PayActivity.this).headers("Authorization", "bearer " + tokenId).params("course_id", Integer.parseInt(course_Id)).execute(new StringCallback() {
                @Override
                public void onSuccess(String s, Call call, Response response) {
                    System.out.println(s);
                    try {
                        JSONObject object1 = new JSONObject(s);
                        String data = object1.getString("data");
                        JSONArray array = new JSONArray(data);
                        JSONObject object = array.getJSONObject(0);
                        int id = object.getInt("id");
                        // Stored in the field so the buy button pays for this new order.
                        courseId = "" + id;
                        initCourseOrderData(tokenId, courseId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    // Any error here, not only a 410, is passed to the login check.
                    LoginUtils.checkLogin(PayActivity.this, tokenId);
                }
            });
        }
    }

    /**
     * Loads one order with its course and course image included. The first data entry supplies
     * every displayed value, and the price fills both price views.
     */
    private void initCourseOrderData(final String tokenId, String courseId) {
        OkGo.get("https://courses.example/api/user/orders/" + Integer.parseInt(courseId) + "?include=course.image").headers("Authorization", "bearer " + tokenId).tag(PayActivity.this).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                System.out.println(s);
                Gson gson = new Gson();
                CourseOrderBean courseOrderBean = gson.fromJson(s, CourseOrderBean.class);
                // Reads through data[0].course.data, so the response must include the course and
                // its image for these lookups to succeed.
                name = courseOrderBean.data.get(0).course.data.name;
                String price = courseOrderBean.data.get(0).actual_fee;
                String imageUrl = courseOrderBean.data.get(0).course.data.image.data.path;
                String show_number = "" + courseOrderBean.data.get(0).course.data.show_number;
                coursePayName.setText(name);
                coursePayNumber.setText(show_number);
                coursePrice.setText(price);
                coursePriceTotal.setText(price);
                Glide.with(PayActivity.this).load(imageUrl).crossFade().placeholder(
                        R.mipmap.home_load_error).into(coursePayImg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LoginUtils.checkLogin(PayActivity.this, tokenId);
            }
        });
    }

    @Override
    protected void setListener() {
        toolbarTitle.setText("确认订单");
        ivLeft.setVisibility(View.VISIBLE);

        // Alipay is preselected to match status 0. Icons ending in 02 mark the selected method and
        // those ending in 01 the other one.
        aliPayWay.setImageResource(R.mipmap.alipay02);
        wexinPayWay.setImageResource(R.mipmap.wepay01);
        aliPayWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = 0;
                aliPayWay.setImageResource(R.mipmap.alipay02);
                wexinPayWay.setImageResource(R.mipmap.wepay01);
            }
        });
        wexinPayWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = 1;
                aliPayWay.setImageResource(R.mipmap.alipay01);
                wexinPayWay.setImageResource(R.mipmap.wepay02);
            }
        });
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sureBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (status == 0) {//阿里支付
                    // Relies on courseId already holding the order id; the reply body is passed
                    // unchanged to PayTask as the order string.
                    OkGo.get("https://courses.example/api/pay/" + courseId).tag(this).execute(new StringCallback() {
                        @Override
                        public void onSuccess(final String s, Call call, Response response) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // PayTask.pay blocks until the payment flow returns, so it
                                    // runs on a new thread; true asks the SDK to show its loading
                                    // view.
                                    PayTask alipay = new PayTask(PayActivity.this);
                                    String result = alipay.pay(s, true);
                                    Log.i("msp", result);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    // The result goes back through mHandler because the handler
                                    // shows toasts and starts activities.
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                        }
                    });
                } else if (status == 1) {//微信支付
                    // WeChat payment only shows a notice; no request is made.
                    ToastManager.show("微信支付功能暂未集成");
                }
            }
        });
    }

    @Override
    protected void loadViewLayout() {
        // BaseActivity hook that supplies the layout whose views are bound to the fields above.
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected Context getActivityContext() {
        // Context handed to BaseActivity.
        return PayActivity.this;
    }
}
