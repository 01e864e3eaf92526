/*
 * Robolectric tests of four list screens for a signed-in user, each against its own
 * CourseApiServer. A test signs in, opens a screen through open(), and then works the list with
 * the TestSupport helpers row, rows, texts, scrollToEnd and listIn. It checks row texts, the
 * extras of the intent a click starts, toasts, and the request log that the server keeps. The
 * expected row counts all include the load-more footer.
 */
package com.norvinex.eliveapp.user.UserCenter;

import static com.norvinex.eliveapp.TestSupport.row;
import static com.norvinex.eliveapp.TestSupport.rows;
import static com.norvinex.eliveapp.TestSupport.scrollToEnd;
import static com.norvinex.eliveapp.TestSupport.texts;
import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.pay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import courseapi.CourseApiServer;

/** 收藏, 消息, 我的课程 and 订单: the signed-in user's items, page by page, and what their rows do. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterListsTest {

    /**
     * Started in setUp and stopped in tearDown; the delete tests read its request log.
     */
    private CourseApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the screen, waits for its first page (rows counted with the load-more footer). */
    private <T extends Activity> T open(Class<T> screen, int listId, int firstRows) {
        // setup() creates, starts and resumes the screen, so its first load begins before the
        // wait.
        final T activity = Robolectric.buildActivity(screen).setup().get();
        // The activity is final so the lambda can capture it; the wait passes only on the exact
        // count.
        waitUntil(() -> rows(activity.findViewById(listId)) == firstRows);
        return activity;
    }

    @Test
    public void collectionsComePageByPageAndADeleteRemovesOne() throws Exception {
        TestSupport.signIn(server, "13800000001", "123456");
        // 11 rows is the first page with its footer.
        CollectionActivity activity = open(CollectionActivity.class, R.id.collection_recycler_view, 11);
        View list = activity.findViewById(R.id.collection_recycler_view);
        // The first text in a row is expected to be its course title.
        assertEquals("项目管理入门", texts(row(list, 0)).get(0));

        row(list, 0).findViewById(R.id.btnDelete).performClick();
        // Both must hold in the same check: the toast alone does not prove that the row has left
        // the list.
        waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())
                && !"项目管理入门".equals(texts(row(list, 0)).get(0)));

        // After the delete, row 0 is expected to hold course "2", so the click checks that the
        // list moved up.
        row(list, 0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("2", course.getStringExtra("COURSE_ID"));

        // Scrolling the footer into view asks for the next page; it is expected to bring the count
        // from its after-delete value to 12.
        scrollToEnd(list);
        waitUntil(() -> rows(list) == 12);
    }

    @Test
    public void messagesComePageByPageOpenTheirDetailAndADeleteRemovesOne() throws Exception {
        TestSupport.signIn(server, "13800000001", "123456");
        MessageActivity activity = open(MessageActivity.class, R.id.message_recycler_view, 21);
        View list = activity.findViewById(R.id.message_recycler_view);
        // 21 rows become 26 once the next page arrives.
        scrollToEnd(list);
        waitUntil(() -> rows(list) == 26);

        // After the scroll, row(list, 0) can be null until the first row is laid out again, so the
        // test waits for it before clicking.
        TestSupport.listIn(list).scrollToPosition(0);
        waitUntil(() -> row(list, 0) != null);
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        // 21 rows is the first page's count, not 26 minus one, and "消息2" is expected on top once
        // message 1 is deleted.
        waitUntil(() -> server.requests().contains("DELETE /api/user/messages/1") && rows(list) == 21
                && "消息2".equals(texts(row(list, 0)).get(0)));

        // The click goes on ll_item inside the row, not on the row view.
        row(list, 0).findViewById(R.id.ll_item).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("messageId"));
        // Robolectric does not start the detail screen, so the test builds it with the recorded
        // intent, which carries messageId "2".
        MessageDetailActivity page = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        waitUntil(() -> texts(page.getWindow().getDecorView()).contains("消息2"));
    }

    @Test
    public void myCoursesOpenTheCoursePage() throws Exception {
        TestSupport.signIn(server, "13800000001", "123456");
        MyCourseActivity activity = open(MyCourseActivity.class, R.id.recyclerView_my_course, 8);
        View list = activity.findViewById(R.id.recyclerView_my_course);
        // The same first title as in the collections list, under a different list id.
        assertEquals("项目管理入门", texts(row(list, 0)).get(0));

        // Row 1 is course 4; its type and image travel as string extras.
        row(list, 1).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals("4", course.getStringExtra("COURSE_ID"));
        assertEquals("1", course.getStringExtra("course_type"));
        // Only the end of the image path is checked, leaving the scheme and host part open.
        assertTrue(course.getStringExtra("course_img").endsWith("/images/course4.png"));
    }

    @Test
    public void ordersComePageByPagePayTheUnpaidAndADeleteRemovesOne() throws Exception {
        TestSupport.signIn(server, "13800000001", "123456");
        OrderActivity activity = open(OrderActivity.class, R.id.recyclerView_order, 11);
        View list = activity.findViewById(R.id.recyclerView_order);
        // A paid order hides its pay button and an unpaid one offers it.
        assertTrue(texts(row(list, 0)).contains("已支付"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.pay_quick).getVisibility());
        assertTrue(texts(row(list, 1)).contains("未支付"));

        row(list, 1).findViewById(R.id.pay_quick).performClick();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The unpaid row 1 pays for course "2".
        assertEquals("2", pay.getStringExtra("courseId"));

        scrollToEnd(list);
        // 11 rows become 13 after the next page arrives; deleting order 1 then leaves 12.
        waitUntil(() -> rows(list) == 13);
        TestSupport.listIn(list).scrollToPosition(0);
        waitUntil(() -> row(list, 0) != null);
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> server.requests().contains("DELETE /api/user/orders/1") && rows(list) == 12);
    }

    @Test
    public void aUserWithoutItemsSeesTheEmptyViews() throws Exception {
        // A second account with no items; each of the four screens is expected to show its
        // data_empty view.
        TestSupport.signIn(server, "15900000002", "654321");
        Class<?>[] screens = {CollectionActivity.class, MessageActivity.class, MyCourseActivity.class, OrderActivity.class};
        for (Class<?> screen : screens) {
            // The array holds Class<?>, so it is cast to Class<Activity> before it is given to
            // buildActivity.
            @SuppressWarnings("unchecked")
            final Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            waitUntil(() -> activity.findViewById(R.id.data_empty).getVisibility() == View.VISIBLE);
        }
    }
}
