/*
 * Tests the course grid page for the course type given in the "type" extra, where type 1 and type
 * 2 have different toolbar titles. The page has a row of four category labels and a grid of
 * courses that the local server returns page by page. A fragment in fl_public takes
 * pull-to-refresh, and TestSupport.listIn finds the grid inside recyclerView_pub_course. open
 * waits for the labels and the first grid rows before a test reads them. tearDown runs the
 * activity through pause, stop and destroy, then stops the server.
 */
package com.norvinex.eliveapp.publicCourse;

import static com.norvinex.eliveapp.TestSupport.texts;
import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.search.SearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import courseapi.CourseApiServer;

/** 公开课 and VIP课: the category labels over the course grid of one type. */
@RunWith(RobolectricTestRunner.class)
public class PublicCourseActivityTest {

    private CourseApiServer server;
    /**
     * Kept so that tearDown can take the activity through the rest of its lifecycle.
     */
    private ActivityController<PublicCourseActivity> controller;
    private PublicCourseActivity activity;
    private RecyclerView labels;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private void open(String type) {
        controller = Robolectric.buildActivity(PublicCourseActivity.class,
                new Intent().putExtra("type", type)).setup();
        activity = controller.get();
        // The views are looked up only once the label list is in the layout.
        waitUntil(() -> activity.findViewById(R.id.recyclerView_label) != null);
        labels = activity.findViewById(R.id.recyclerView_label);
        grid = TestSupport.listIn(activity.findViewById(R.id.recyclerView_pub_course));
        // Four labels, an adapter on the grid and at least one grid row mean that both the
        // categories and the first course page have arrived.
        waitUntil(() -> labels.getChildCount() == 4 && grid.getAdapter() != null && grid.getChildCount() > 0);
    }
    @Test
    public void publicCoursesByLabelPageRefreshAndOpenTheCourseOrTheSearch() {
        open("1");
        assertEquals("公开课", texts(activity.findViewById(R.id.toolbar)).get(0));
        assertEquals(Arrays.asList("管理", "设计", "编程", "语言"), texts(labels));
        assertEquals(11, grid.getAdapter().getItemCount()); // page 1 of the 14 public courses, and the footer
        // Each grid cell gives two texts, the title and then a number, so the first four texts are
        // two courses.
        assertEquals(Arrays.asList("项目管理入门", "137", "Java编程基础", "174"), texts(grid).subList(0, 4));

        // Showing the footer row at position 10 loads the next page. The 4 remaining public
        // courses join the first 10, and with the footer that makes 15 items.
        grid.scrollToPosition(10);
        waitUntil(() -> grid.getAdapter().getItemCount() == 15);

        // Pull to refresh starts again from page one.
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(R.id.fl_public)).onRefresh();
        // The refresh is called on the fragment's OnRefreshListener directly, with no swipe.
        // Afterwards only page one is left: 10 courses plus the footer.
        waitUntil(() -> grid.getAdapter().getItemCount() == 11);

        labels.getChildAt(1).performClick(); // 设计: courses 3, 6, 9, 12 among the public ones
        // The four design courses plus the footer make 5 items. The name check that follows makes
        // sure the grid shows the filtered courses and not just the right count.
        waitUntil(() -> grid.getAdapter().getItemCount() == 5);
        waitUntil(() -> texts(grid).contains("交互设计原理"));
        assertFalse(texts(grid).contains("项目管理入门"));

        grid.getChildAt(0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("3", course.getStringExtra("COURSE_ID"));
        assertEquals("1", course.getStringExtra("course_type"));
        // The image extra is the server's image URL with a fixed 350 by 200 resize query added.
        // The search page, by contrast, passes the bare URL.
        assertEquals(server.baseUrl() + "/images/course3.png?x-oss-process=image/resize,m_fixed,w_350,h_200",
                course.getStringExtra("course_img"));

        activity.findViewById(R.id.iv_search).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search page keeps the course type of the page it was opened from.
        assertEquals("1", search.getStringExtra("course_type"));
    }

    @Test
    public void aPullAfterAFirstLoadThatFailedShowsTheCourses() throws Exception {
        server.stop(); // offline when the page opens
        // The page is built while the server is down, so its first load fails, and the refresh
        // alone must then fill the grid.
        controller = Robolectric.buildActivity(PublicCourseActivity.class, new Intent().putExtra("type", "1")).setup();
        activity = controller.get();
        waitUntil(() -> activity.findViewById(R.id.recyclerView_pub_course) != null);
        // startServer returns a new server object, and the field is updated so that tearDown stops
        // this one.
        server = TestSupport.startServer();
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().findFragmentById(R.id.fl_public)).onRefresh();
        grid = TestSupport.listIn(activity.findViewById(R.id.recyclerView_pub_course));
        waitUntil(() -> grid.getAdapter().getItemCount() == 11);
    }

    @Test
    public void vipCoursesFitOnePageAndAnEmptyCategoryShowsTheEmptyView() {
        open("2");
        assertEquals("VIP课", texts(activity.findViewById(R.id.toolbar)).get(0));
        assertEquals(Arrays.asList("Java高级编程", "655", "产品设计实战", "692"), texts(grid).subList(0, 4));
        grid.scrollToPosition(10);
        // Waiting for the last VIP course's name makes sure the scroll has been laid out before
        // the count is checked.
        waitUntil(() -> texts(grid).contains("财务管理精要"));
        assertEquals(11, grid.getAdapter().getItemCount()); // the last page: nothing more was added

        labels.getChildAt(3).performClick(); // 语言 has no courses
        // For a category with no course, data_empty becomes visible and the grid's container is
        // gone.
        waitUntil(() -> activity.findViewById(R.id.data_empty).getVisibility() == View.VISIBLE);
        assertTrue(texts(activity.findViewById(R.id.fl_public)).contains("暂无课程"));
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView_pub_course).getVisibility());
    }
}
