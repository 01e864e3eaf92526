/*
 * Tests Download4Activity, which lists downloaded videos grouped under their courses, using rows
 * from the two SQLite tables that DownloadSeed fills. In normal mode, tapping a video plays its
 * file in PlayerLocalActivity. tv_right switches to edit mode, where course, video and select-all
 * checkboxes appear. In edit mode, shop_del deletes the checked videos' files and rows and drops
 * courses left with no video. Every click idles the main looper for 100 ms, so that posted
 * refreshes run before any view is read.
 */
package com.norvinex.eliveapp.user.UserCenter;

import static com.norvinex.eliveapp.user.UserCenter.DownloadSeed.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvinex.eliveapp.CCPlayer.PlayerLocalActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.db.CourseSQLiteDAOImpl;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Download4ActivityTest {

    private Download4Activity activity;
    private RecyclerView list;

    /**
     * When edit is true, the page is switched to edit mode after the first rows appear.
     */
    private void start(boolean edit) {
        activity = Robolectric.buildActivity(Download4Activity.class).setup().get();
        list = activity.findViewById(R.id.recyclerview);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        if (edit) {
            click(activity.findViewById(R.id.tv_right));
        }
    }

    /** Clicks, then lets the posted refresh and the layout run. */
    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View video(int course, int video) {
        return ((ViewGroup) list.getChildAt(course).findViewById(R.id.ll_videos)).getChildAt(video);
    }

    private CheckBox videoBox(int course, int video) {
        return video(course, video).findViewById(R.id.cb_video);
    }

    private CheckBox courseBox(int course) {
        return list.getChildAt(course).findViewById(R.id.cb_course);
    }

    private List<String> shown() {
        List<String> texts = new ArrayList<>(TestSupport.texts(list));
        // Empty texts are dropped, so only course and video names are compared.
        texts.removeIf(String::isEmpty);
        return texts;
    }

    @Test
    public void listsSortedVideosPlaysThemAndDeletesCheckedOnesUntilEmpty() throws Exception {
        // The chapters are seeded as 10, 2, 1 and must show as 1, 2, 10. They are therefore sorted
        // as numbers, not as strings, which would put "10" before "2".
        DownloadSeed.course("7", "课程七", "10", "2", "1");
        DownloadSeed.course("8", "课程八", "1");
        start(false);
        assertEquals(List.of("课程七", "课程七 第1章", "课程七 第2章", "课程七 第10章", "课程八", "课程八 第1章"), shown());
        // Outside edit mode the course checkbox is gone.
        assertEquals(View.GONE, courseBox(0).getVisibility());

        click(video(0, 0));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerLocalActivity.class.getName(), play.getComponent().getClassName());
        // Playing passes the video's stored file path and its name.
        assertEquals(DownloadSeed.file("7", "1").getAbsolutePath(), play.getStringExtra("video_url"));
        assertEquals("课程七 第1章", play.getStringExtra("video_name"));

        click(activity.findViewById(R.id.tv_right));
        assertEquals("取消", ((TextView) activity.findViewById(R.id.tv_right)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_check_all).getVisibility());
        assertEquals(View.VISIBLE, videoBox(0, 0).getVisibility());
        // In edit mode, tapping a video no longer plays it.
        click(video(0, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Deleting chapter 2 of course 7 removes its file and row but keeps the course's other
        // videos.
        click(videoBox(0, 1));
        click(activity.findViewById(R.id.shop_del));
        assertFalse(stored("7", "2") || DownloadSeed.file("7", "2").exists());
        assertTrue(stored("7", "1") && stored("7", "10"));

        // Checking course 8 checks its only video, so the delete removes that video and the course
        // row that is now empty.
        click(courseBox(1));
        click(activity.findViewById(R.id.shop_del));
        assertFalse(stored("8", "1") || DownloadSeed.file("8", "1").exists());
        assertNull(new CourseSQLiteDAOImpl(activity).findByCourseId("8"));
        assertEquals(List.of("课程七", "课程七 第1章", "课程七 第10章"), shown());

        click(courseBox(0));
        click(activity.findViewById(R.id.shop_del));
        // Once nothing is left, the empty view replaces the list and both tables are empty.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.data_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(new SQLiteDAOImpl(activity).findAll().isEmpty());
        assertTrue(new CourseSQLiteDAOImpl(activity).findAll().isEmpty());
        assertFalse(DownloadSeed.file("7", "1").exists() || DownloadSeed.file("7", "10").exists());
    }

    @Test
    public void selectAllFollowsTheCoursesAndItsUndoClearsEverything() throws Exception {
        DownloadSeed.course("7", "课程七", "1", "2");
        DownloadSeed.course("8", "课程八", "1");
        start(true);
        CheckBox all = activity.findViewById(R.id.shop_checkbox);
        // Select-all checks every course and every video under them.
        click(all);
        assertTrue(courseBox(0).isChecked() && courseBox(1).isChecked() && videoBox(0, 1).isChecked() && videoBox(1, 0).isChecked());

        // Unchecking one course unticks select-all but keeps the other course's selection.
        click(courseBox(1));
        assertFalse(all.isChecked() || courseBox(1).isChecked() || videoBox(1, 0).isChecked());
        assertTrue(courseBox(0).isChecked() && videoBox(0, 0).isChecked());

        // Unchecking one video unchecks its course and keeps its other videos.
        click(videoBox(0, 0));
        assertFalse(courseBox(0).isChecked());
        assertTrue(videoBox(0, 1).isChecked());

        // Re-checking the video makes course 7 fully checked again. Re-checking course 8 then
        // makes every course checked, which ticks select-all.
        click(videoBox(0, 0));
        assertTrue(courseBox(0).isChecked());
        click(courseBox(1));
        assertTrue(all.isChecked() && videoBox(1, 0).isChecked());

        // Unticking select-all clears every box, so the delete that follows removes nothing.
        click(all);
        assertFalse(courseBox(0).isChecked() || courseBox(1).isChecked() || videoBox(0, 0).isChecked()
                || videoBox(0, 1).isChecked() || videoBox(1, 0).isChecked());
        click(activity.findViewById(R.id.shop_del));
        assertTrue(stored("7", "1") && stored("7", "2") && stored("8", "1"));
    }

    @Test
    public void aVideoUntickedAfterSelectAllStaysWithItsCourse() throws Exception {
        DownloadSeed.course("7", "课程七", "1", "2");
        DownloadSeed.course("8", "课程八", "1");
        start(true);
        click(activity.findViewById(R.id.shop_checkbox));
        // Unticking chapter 1 after select-all leaves course 7 with a video. The delete therefore
        // keeps course 7's row and removes course 8 completely.
        click(videoBox(0, 0));
        click(activity.findViewById(R.id.shop_del));

        assertEquals(List.of("课程七", "课程七 第1章"), shown());
        assertTrue(stored("7", "1") && new CourseSQLiteDAOImpl(activity).findByCourseId("7") != null);
        assertFalse(stored("7", "2") || stored("8", "1"));
    }

    @Test
    public void deleteRemovesAdjacentCheckedVideosAndSuccessiveEmptiedCourses() throws Exception {
        DownloadSeed.course("7", "课程七", "1", "2");
        DownloadSeed.course("8", "课程八", "1", "2", "3");
        DownloadSeed.course("9", "课程九", "1", "2");
        start(true);
        // This checks chapter 2 of course 7 and all of courses 8 and 9. The delete must remove
        // every checked video and both courses, even though they sit one after another in the
        // list.
        click(videoBox(0, 1));
        click(courseBox(1));
        click(courseBox(2));
        click(activity.findViewById(R.id.shop_del));

        assertTrue(stored("7", "1"));
        assertFalse(stored("7", "2") || stored("8", "1") || stored("8", "2") || stored("8", "3") || stored("9", "1") || stored("9", "2"));
        // Only course 7 is left in the course table.
        assertEquals(1, new CourseSQLiteDAOImpl(activity).findAll().size());
        assertEquals(List.of("课程七", "课程七 第1章"), shown());
    }
}
