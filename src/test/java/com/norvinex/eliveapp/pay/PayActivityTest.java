/*
 * Drives PayActivity under Robolectric against a local course API server, with the same user
 * signed in before each test. Each test opens the page through an intent extra and waits until the
 * course name has been filled in. It then presses the confirm button and reads the activity that
 * the page started. Whether the pay answer counts as paid is decided by the PaidPayTask flag,
 * which a test may set before opening the page. tearDown sets that flag back to false and stops
 * the server.
 */
package com.norvinex.eliveapp.pay;

import static com.norvinex.eliveapp.TestSupport.texts;
import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PaidPayTask;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import courseapi.CourseApiServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    private CourseApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Every test here starts signed in as this user, whose phone and password
        // LoginActivityTest shows the server accepts.
        TestSupport.signIn(server, "13800000001", "123456");
    }

    @After
    public void tearDown() {
        // The flag is set through a static call and outlives a test, so it is reset here;
        // otherwise a paid answer from one test would reach the next.
        PaidPayTask.setPaid(false);
        server.stop();
    }

    /**
     * The course id goes under the given extra key, and "courseId" and "course_Id" lead to
     * different server calls. The method returns only once the name view has text, which means the
     * order has been loaded.
     */
    private PayActivity open(String key, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra(key, id);
        final PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        final TextView name = activity.findViewById(R.id.course_pay_name);
        waitUntil(() -> name.getText().length() > 0);
        return activity;
    }

    /**
     * The intent is taken off the shadow's queue rather than peeked, so a later call sees only
     * activities started after this one.
     */
    private static Intent confirm(PayActivity activity) {
        activity.findViewById(R.id.sure_buy).performClick();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anOrderIsShownAndAlipaysUnpaidAnswerLeadsToPayFail() {
        PayActivity activity = open("courseId", "2");
        assertEquals("平面设计入门", ((TextView) activity.findViewById(R.id.course_pay_name)).getText().toString());
        assertTrue(texts(activity.findViewById(R.id.rl_pay_link)).contains("229.0"));

        // An unpaid answer both starts PayFailActivity and leaves a toast. The server log shows
        // the pay request was made for course 2.
        Intent fail = confirm(activity);
        assertEquals(PayFailActivity.class.getName(), fail.getComponent().getClassName());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("GET /api/pay/2"));
    }

    @Test
    public void aCourseFromTheCoursePageGetsANewOrder() {
        // The "course_Id" key makes the page create an order with a POST and then fetch it. The
        // order id 13 in the fetch is the one the test server returned.
        PayActivity activity = open("course_Id", "7");
        assertTrue(server.requests().contains("POST /api/user/orders"));
        assertTrue(server.requests().contains("GET /api/user/orders/13"));
        assertTrue(texts(activity.findViewById(R.id.rl_pay)).contains("时间管理技巧"));
    }

    @Test
    public void weChatIsNotIntegrated() {
        PayActivity activity = open("courseId", "2");
        // Choosing WeChat and confirming gives only a toast; the WeChat icon must then show the
        // wepay02 image.
        activity.findViewById(R.id.wexin_pay_way).performClick();
        activity.findViewById(R.id.sure_buy).performClick();
        assertEquals("微信支付功能暂未集成", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.wepay02, shadowOf(((ImageView) activity.findViewById(R.id.wexin_pay_way))
                .getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPaidAnswerOpensPaySuccessWithThePayment() {
        PaidPayTask.setPaid(true);
        PayActivity activity = open("courseId", "2");
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        // The time is taken before confirming and again afterwards. The pattern's strings sort in
        // time order, so the timestamp extra must fall between the two. For example, a check made
        // at 12:00:00 and another at 12:00:01 accept either second.
        String asked = LocalDateTime.now().format(time);
        Intent success = confirm(activity);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("平面设计入门", success.getStringExtra("course_name"));
        // The amount extra has two decimals, as 229.00, while the page text shows 229.0.
        assertEquals("229.00", success.getStringExtra("total_amount"));
        assertEquals("2026121700000002", success.getStringExtra("out_trade_no"));
        String paid = success.getStringExtra("timestamp"); // the time of the pay request
        assertTrue(paid, asked.compareTo(paid) <= 0 && paid.compareTo(LocalDateTime.now().format(time)) <= 0);
    }
}
