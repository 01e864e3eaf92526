/*
 * Drives CourseMoreActivity against a fresh CourseApiServer that is started before each test and
 * stopped after it. One test pages the two-column grid to its end, refreshes back to the first
 * page and taps a course. The other checks that a refresh ends the spinner both when the server
 * answers and when it is down.
 */
package com.norvinex.eliveapp.home;

import static com.norvinex.eliveapp.TestSupport.texts;
import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.norvinex.eliveapp.CCPlayer.play.MediaPlayActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import courseapi.CourseApiServer;

/** 更多: the recommended courses, page by page. */
@RunWith(RobolectricTestRunner.class)
public class CourseMoreActivityTest {

    private CourseApiServer server;
    /**
     * Every test must set this, because tearDown pauses, stops and destroys it before stopping the
     * server.
     */
    private ActivityController<CourseMoreActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }
    @Test
    public void gridPagesToTheEndRefreshesFromPageOneAndOpensACourse() {
        controller = Robolectric.buildActivity(CourseMoreActivity.class).setup();
        CourseMoreActivity activity = controller.get();
        RecyclerView list = TestSupport.listIn(activity.findViewById(R.id.recyclerView_course_more));
        // The first page leaves 11 items in the adapter.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        assertEquals("更多", texts(activity.findViewById(R.id.toolbar)).get(0));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Each course cell shows its name followed by a number, so the first four texts cover the
        // first two cells.
        assertEquals(Arrays.asList("项目管理入门", "137", "Java编程基础", "174"), texts(list).subList(0, 4));

        // The footer at the end asks for page 2 (3 more), and at the end again finds no page 3.
        list.scrollToPosition(10);
        // Position 10 is the last of the 11 rows, and reaching it makes the list load more, taking
        // the count to 14.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        waitUntil(() -> texts(list).contains("没有更多了"));
        assertTrue(texts(list).contains("Android开发实战"));

        // The refresh reloads from the first page, so the count drops from 14 back to 11 and does
        // not grow.
        activity.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        // The click needs a laid-out row, so the test waits for at least one child after scrolling
        // to the top.
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1", started.getStringExtra("COURSE_ID"));
        assertEquals("1", started.getStringExtra("course_type"));
        // The image address is built on the server's own base URL, so it changes with the port
        // each run gets.
        assertEquals(server.baseUrl() + "/images/course1.png", started.getStringExtra("course_img"));
    }

    @Test
    public void aRefreshEndsTheSpinnerWhenItsAnswerComesAndWhenItFails() {
        controller = Robolectric.buildActivity(CourseMoreActivity.class).setup();
        EasyRecyclerView grid = controller.get().findViewById(R.id.recyclerView_course_more);
        waitUntil(() -> TestSupport.rows(grid) == 11);
        // The SwipeRefreshLayout is the direct parent of the RecyclerView inside the
        // EasyRecyclerView.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) TestSupport.listIn(grid).getParent();
        // Round 0 refreshes with the server up; round 1 stops the server first, so that request
        // fails. Both rounds must end the spinner, or waitUntil throws after 10 s.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                server.stop();
            }
            grid.setRefreshing(true); // as a pull does
            controller.get().onRefresh();
            waitUntil(() -> !refresh.isRefreshing());
        }
        // The failed refresh leaves the 11 rows of the earlier answer in place.
        assertEquals(11, TestSupport.rows(grid));
    }
}
