/*
 * Robolectric tests of the course page against a local course API server, started and stopped
 * around each test. Every test opens a course by id on its 目录 tab and waits for a list to fill.
 * The tests cover a recorded course's chapters and intro and a live course's schedule. They also
 * check playing a chapter in the page, downloading while signed out and signed in, and that a
 * recycled row shows only its own download. The last test checks that only some courses offer a
 * buy button that opens payment.
 */
package com.norvinex.eliveapp.CCPlayer.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.db.CourseSQLiteDAOImpl;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;
import com.norvinex.eliveapp.db.TCourses;
import com.norvinex.eliveapp.db.TVideos;
import com.norvinex.eliveapp.pay.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

import courseapi.CourseApiServer;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private CourseApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the course page on its 目录 tab and waits for the first row of the given list. */
    private MediaPlayActivity open(int courseId, final int listId) {
        // The id goes in as a string extra. course_img is built from the server's address, and the
        // signed-in download test expects this same URL back as the stored course image.
        Intent intent = new Intent(context, MediaPlayActivity.class)
                .putExtra("COURSE_ID", String.valueOf(courseId)).putExtra("course_type", "1")
                .putExtra("course_img", server.baseUrl() + "/images/course" + courseId + ".png");
        final MediaPlayActivity activity = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
        // Tapping 目录 and then waiting for the list named by listId to get a child means every test
        // starts with at least one row laid out.
        activity.findViewById(R.id.tv_tab_chapter).performClick();
        TestSupport.waitUntil(() -> {
            RecyclerView list = activity.findViewById(listId);
            return list != null && list.getChildCount() > 0;
        });
        return activity;
    }

    private static View row(MediaPlayActivity activity, int position) {
        // getChildAt counts attached child views, which line up with adapter positions only while
        // the list is unscrolled.
        return ((RecyclerView) activity.findViewById(R.id.recyclerView_chapter)).getChildAt(position);
    }

    @Test
    public void recordedCourseShowsIntroAndChaptersWithSections() {
        MediaPlayActivity activity = open(2, R.id.recyclerView_chapter);
        assertEquals("Java编程基础", TestSupport.texts(activity.findViewById(R.id.toolbar)).get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.fl_live_list).getVisibility());
        // A row reads the chapter label, chapter name and download control, then the label, name
        // and duration of each section in order.
        assertEquals(List.of("第1章", "第1章 Java编程基础", "下载", "第1节", "第1章 第1节", "13分钟", "第2节", "第1章 第2节", "15分钟"),
                TestSupport.texts(row(activity, 0)));
        assertEquals(List.of("第2章", "第2章 Java编程基础", "下载", "第1节", "第2章 第1节", "14分钟"),
                TestSupport.texts(row(activity, 1)).subList(0, 6));

        row(activity, 0).findViewById(R.id.tv_section_name).performClick();
        // A tap on a section's name is expected to toast that section's duration.
        assertEquals("13分钟", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_tab_info).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView_chapter).getVisibility());
        // The intro is matched with its eight leading spaces, so the text must keep that indent.
        assertEquals("        本课程讲解Java编程基础的核心内容，适合入门与进阶学习。",
                TestSupport.texts(activity.findViewById(R.id.fl_course_info)).get(0));
    }

    @Test
    public void liveCourseShowsTheSchedule() {
        // A live course fills recyclerView_chapter_live, so the wait targets that list and the
        // recorded list is expected hidden.
        MediaPlayActivity activity = open(5, R.id.recyclerView_chapter_live);
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView_chapter).getVisibility());
        List<String> texts = TestSupport.texts(activity.findViewById(R.id.fl_live_list));
        assertEquals(List.of("第一章", "AE系列创意秒拍一", "第一节", "创意秒拍先导课 入门篇", "已结束", "03.19 13:20"),
                texts.subList(0, 6));
    }

    @Test
    public void chapterTapPlaysItsFirstLessonInThePage() {
        MediaPlayActivity activity = open(2, R.id.recyclerView_chapter);
        row(activity, 1).findViewById(R.id.tv_chapter_name).performClick();
        ShadowVideoView video = shadowOf((android.widget.VideoView) activity.findViewById(R.id.videoView));
        // Tapping chapter 2 plays its first lesson, c2-2-1.mp4 from the server's media path, and
        // hides the cover image.
        assertEquals(server.baseUrl() + "/media/c2-2-1.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_cover).getVisibility());
    }

    @Test
    public void downloadSignedOutAsksForLoginAndStoresNothing() {
        MediaPlayActivity activity = open(2, R.id.recyclerView_chapter);
        row(activity, 0).findViewById(R.id.download_state).performClick();
        // Without signIn the tap only asks for login: both tables stay empty and no cc-2-1 file
        // appears.
        assertEquals("请先去登录", ShadowToast.getTextOfLatestToast());
        assertTrue(new SQLiteDAOImpl(context).findAll().isEmpty());
        assertTrue(new CourseSQLiteDAOImpl(context).findAll().isEmpty());
        assertFalse(new File(context.getFilesDir(), "cc-2-1.mp4").exists());
    }

    @Test
    public void downloadSignedInStoresFileAndRowsAndShowsDownloaded() throws Exception {
        TestSupport.signIn(server, "13800000001", "123456");
        MediaPlayActivity activity = open(2, R.id.recyclerView_chapter);
        row(activity, 1).findViewById(R.id.download_state).performClick();
        final SQLiteDAOImpl videos = new SQLiteDAOImpl(context);
        // The wait ends once the video row exists; the file and its fields are checked after that.
        TestSupport.waitUntil(() -> videos.findByVideoId("cc-2-2") != null);

        TVideos video = videos.findByVideoId("cc-2-2");
        File file = new File(context.getFilesDir(), "cc-2-2.mp4");
        assertEquals(file.getAbsolutePath(), video.getFilePath());
        // The file is named after the video id in filesDir and is expected to be 4096 bytes long.
        assertEquals(4096, file.length());
        assertEquals("2", video.getCourseId());
        assertEquals("第2章 Java编程基础", video.getVideoName());
        assertEquals("2", video.getChapter());
        assertEquals(1, videos.findAll().size());
        TCourses course = new CourseSQLiteDAOImpl(context).findByCourseId("2");
        assertEquals("Java编程基础", course.getCourseName());
        assertEquals(server.baseUrl() + "/images/course2.png", course.getCourseImg());
        // An empty progress map once the row exists shows the finished download is no longer
        // tracked.
        assertTrue(activity.mDownloadProgressMap.isEmpty());

        MediaPlayActivity again = open(2, R.id.recyclerView_chapter);
        // open waits only for the first row, so this extra wait makes sure row 1 exists before its
        // label is read.
        TestSupport.waitUntil(() -> ((RecyclerView) again.findViewById(R.id.recyclerView_chapter)).getChildCount() > 1);
        assertEquals(List.of("第2章", "第2章 Java编程基础", "已下载"), TestSupport.texts(row(again, 1)).subList(0, 3));
        assertEquals("下载", TestSupport.texts(row(again, 0)).get(2));
        // Only the tapped chapter was stored; chapter 1 has no row.
        assertNull(videos.findByVideoId("cc-2-1"));
    }

    @Test
    public void aRowScrolledIntoViewShowsOnlyItsOwnDownload() throws Exception {
        TestSupport.signIn(server, "13800000001", "123456");
        MediaPlayActivity activity = open(2, R.id.recyclerView_chapter);
        RecyclerView list = activity.findViewById(R.id.recyclerView_chapter);
        row(activity, 0).findViewById(R.id.download_state).performClick();
        // This also waits for animations to end, so the scroll below starts from a settled list.
        TestSupport.waitUntil(() -> new SQLiteDAOImpl(context).findByVideoId("cc-2-1") != null && !list.isAnimating());

        list.scrollToPosition(2); // its row is one that showed chapter 1's download
        // After a scroll, child indexes no longer match positions, so this test reads rows through
        // TestSupport.row rather than row().
        TestSupport.waitUntil(() -> TestSupport.row(list, 2) != null);
        View third = TestSupport.row(list, 2);
        assertEquals(List.of("第3章", "第3章 Java编程基础", "下载"), TestSupport.texts(third).subList(0, 3));
        // Chapter 3's row must show 下载 and a hidden progress bar, even though its view last showed
        // chapter 1's download.
        assertEquals(View.GONE, third.findViewById(R.id.download_progressBar).getVisibility());
    }

    @Test
    public void onlyAPricedCourseOffersToBuyAndBuyingOpensItsOrder() {
        // Course 2 is expected to show no buy button; course 3 shows one, and tapping it starts
        // PayActivity.
        assertEquals(View.GONE, open(2, R.id.recyclerView_chapter).findViewById(R.id.btn_buy).getVisibility());
        MediaPlayActivity priced = open(3, R.id.recyclerView_chapter);
        priced.findViewById(R.id.btn_buy).performClick();
        Intent pay = shadowOf(priced).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The order's course id travels under the extra key course_Id, with that exact casing.
        assertEquals("3", pay.getStringExtra("course_Id"));
    }
}
