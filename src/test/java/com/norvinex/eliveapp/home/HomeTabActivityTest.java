/*
 * Tests HomeTabActivity, the screen with the tab bar, against a fresh CourseApiServer per test. It
 * covers the home tab's content and refresh, a refresh that fails, standard output while the
 * screen starts, and what the tabs show signed out and signed in. Signing in goes through
 * TestSupport.signIn before the activity is built, so the screen starts with a stored token and
 * user id. Screens that clicks open are checked through next, which reads the intent Robolectric
 * recorded.
 */
package com.norvinex.eliveapp.home;

import static com.norvinex.eliveapp.TestSupport.texts;
import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.home.fragment.HomeFragment;
import com.norvinex.eliveapp.publicCourse.PublicCourseActivity;
import com.norvinex.eliveapp.user.LoginActivity;
import com.norvinex.eliveapp.user.UserCenter.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import courseapi.CourseApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    private CourseApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Clicks the view and takes the next recorded started intent off Robolectric's queue; if the
     * click started nothing this is null, and the callers' getComponent then throws.
     */
    private static Intent next(HomeTabActivity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startsOnTheHomeTabWithBannerAndHotCoursesThatOpenTheirScreens() {
        final HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        final RecyclerView hot = activity.findViewById(R.id.recyclerView_commend);
        // Waits until the hot list has four laid-out rows and the text 新课上线 shows elsewhere on the
        // screen.
        waitUntil(() -> hot.getAdapter() != null && hot.getChildCount() == 4
                && texts(activity.getWindow().getDecorView()).contains("新课上线"));
        assertTrue(texts(hot).containsAll(java.util.Arrays.asList("项目管理入门", "Java编程基础", "平面设计入门", "Java直播答疑")));

        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_tab_content);
        home.onRefresh();
        final SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        // Waits for a GET of the first recommendations page at index 2 or later in the server's
        // request log, and for the spinner to stop.
        waitUntil(() -> server.requests().lastIndexOf("GET /api/recommendations/1") > 1 && !refresh.isRefreshing());
        // After the refresh the hot list still holds 4 items, so the new answer replaced the old
        // rows and was not appended to them.
        assertEquals(4, hot.getAdapter().getItemCount());

        Intent publicCourses = next(activity, R.id.public_course);
        assertEquals(PublicCourseActivity.class.getName(), publicCourses.getComponent().getClassName());
        // The public-course and VIP entries open the same screen, told apart only by the type
        // extra: "1" or "2".
        assertEquals("1", publicCourses.getStringExtra("type"));
        assertEquals("2", next(activity, R.id.vip_course).getStringExtra("type"));
        assertEquals(CourseMoreActivity.class.getName(), next(activity, R.id.more_commend).getComponent().getClassName());
    }

    @Test
    public void aRefreshThatFailsEndsTheSpinner() {
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        RecyclerView hot = activity.findViewById(R.id.recyclerView_commend);
        waitUntil(() -> hot.getAdapter() != null);
        // With the server stopped after the first load, the refresh request fails; if the spinner
        // never ends, waitUntil fails after 10 s.
        server.stop();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh);
        refresh.setRefreshing(true); // as a pull does
        ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_tab_content)).onRefresh();
        waitUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void theHomeTabWritesNoTokenToTheLog() throws Exception {
        String token = TestSupport.signIn(server, "13800000001", "123456");
        // Standard output is captured only while the activity starts, and the finally block
        // restores it even if setup throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            Robolectric.buildActivity(HomeTabActivity.class).setup();
        } finally {
            System.setOut(out);
        }
        // The check is a plain substring search for the token string returned by signIn.
        assertFalse(log.toString().contains(token));
    }

    @Test
    public void signedOutTheTabsAskForASignIn() {
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();

        activity.findViewById(R.id.tab_my_course).performClick();
        // The tab's content comes in after the click, so the test waits for ll_empty to exist
        // before reading it.
        waitUntil(() -> activity.findViewById(R.id.ll_empty) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(LoginActivity.class.getName(), next(activity, R.id.goLogin).getComponent().getClassName());

        activity.findViewById(R.id.tab_community).performClick();
        waitUntil(() -> texts(activity.findViewById(R.id.fl_tab_content)).contains("社区"));

        activity.findViewById(R.id.tab_me).performClick();
        waitUntil(() -> activity.findViewById(R.id.tv_login) != null);
        // Signed out, each of these entries of the me tab leads to LoginActivity, while the
        // settings entry below opens SettingActivity directly.
        for (int entry : new int[]{R.id.tv_login, R.id.iv_avatar, R.id.rl_course_my, R.id.rl_collection,
                R.id.rl_download, R.id.rl_message, R.id.rl_order}) {
            assertEquals(LoginActivity.class.getName(), next(activity, entry).getComponent().getClassName());
        }
        assertEquals(SettingActivity.class.getName(), next(activity, R.id.rl_setting).getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar's blur reads real pixels
    public void signedInTheTabsShowTheUsersCoursesAndProfile() throws Exception {
        // The stored sign-in has to exist before the activity is built, so that the tabs load this
        // user's courses and profile.
        TestSupport.signIn(server, "13800000001", "123456");
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();

        activity.findViewById(R.id.tab_my_course).performClick();
        waitUntil(() -> texts(activity.findViewById(R.id.fl_tab_content)).contains("项目管理入门"));
        assertTrue(texts(activity.findViewById(R.id.fl_tab_content)).contains("团队管理实务"));

        activity.findViewById(R.id.tab_me).performClick();
        // Waits both for the user's name and for rl_avatar to get a BitmapDrawable background.
        waitUntil(() -> texts(activity.findViewById(R.id.fl_tab_content)).contains("学员一")
                && activity.findViewById(R.id.rl_avatar).getBackground() instanceof BitmapDrawable);
        assertTrue(texts(activity.findViewById(R.id.fl_tab_content)).contains("好好学习"));
        // Signed in, the sign-in prompt is hidden with GONE, so it takes no space.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login).getVisibility());
    }
}
