/*
 * Tests three download pages against seeded courses. DownloadedActivity lists every video in one
 * flat list, Downloaded3Activity lists courses, and DownLoadDetailActivity lists one course's
 * videos. In DownloadedActivity a tap plays a video, and a long press selects the row and shows a
 * menu with select-all and delete. A delete removes both the file and the row. Each click idles
 * the main looper for 600 ms, long enough for the menu animation, before any view is read.
 */
package com.norvinex.eliveapp.user.UserCenter;

import static com.norvinex.eliveapp.user.UserCenter.DownloadSeed.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.norvinex.eliveapp.CCPlayer.PlayerLocalActivity;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.db.SQLiteDAOImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** DownloadedActivity, and Downloaded3Activity with DownLoadDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class DownloadedActivityTest {

    private static RecyclerView shown(RecyclerView list, int rows) {
        // Waits for an exact row count, so it also confirms that a delete has removed rows.
        TestSupport.waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    /** Clicks, or long-presses, then lets the menu animation and the layout run. */
    private static void click(View view, boolean longPress) {
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void click(View view) {
        click(view, false);
    }

    private static List<Boolean> ticks(RecyclerView list) {
        List<Boolean> ticks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads each visible row's cb_select state, in row order.
            ticks.add(((CheckBox) list.getChildAt(i).findViewById(R.id.cb_select)).isChecked());
        }
        return ticks;
    }

    private static DownloadedActivity startDownloaded() throws Exception {
        // This gives three videos: chapters 1 and 2 of course 7 and chapter 1 of course 8.
        DownloadSeed.course("7", "课程七", "1", "2");
        DownloadSeed.course("8", "课程八", "1");
        return Robolectric.buildActivity(DownloadedActivity.class).setup().get();
    }

    @Test
    public void listsEveryVideoPlaysOneDeletesALongPressedOneThenAllWithSelectAll() throws Exception {
        DownloadedActivity activity = startDownloaded();
        RecyclerView list = shown(activity.findViewById(R.id.rv_list), 3);
        // Each row gives an empty text before its name, so the texts alternate.
        assertEquals(List.of("", "课程七 第1章", "", "课程七 第2章", "", "课程八 第1章"), TestSupport.texts(list));

        // The second row is chapter 2 of course 7, and its file path and name are passed to the
        // player.
        click(list.getChildAt(1));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerLocalActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(DownloadSeed.file("7", "2").getAbsolutePath(), play.getStringExtra("video_url"));
        assertEquals("课程七 第2章", play.getStringExtra("video_name"));

        View menu = activity.findViewById(R.id.lly_menu);
        click(list.getChildAt(2), true);
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.cb_select)).isChecked());
        assertTrue(menu.getHeight() > 0);
        // After the long press, the pressed row is checked and the menu has a height and is moved
        // up by exactly that height.
        assertEquals(-menu.getHeight(), menu.getTranslationY(), 0f);

        click(activity.findViewById(R.id.tv_delete)); // the pressed row goes
        assertEquals(List.of("", "课程七 第1章", "", "课程七 第2章"), TestSupport.texts(shown(list, 2)));
        // The long-pressed row was course 8's only video, so both its file and its row are gone.
        assertFalse(stored("8", "1") || DownloadSeed.file("8", "1").exists());

        click(activity.findViewById(R.id.tv_select_all)); // then the rows that are left
        click(activity.findViewById(R.id.tv_delete));
        // Select-all and then delete empties the list and the video table and removes all three
        // files.
        assertEquals(0, list.getChildCount());
        assertTrue(new SQLiteDAOImpl(activity).findAll().isEmpty());
        assertFalse(DownloadSeed.file("7", "1").exists() || DownloadSeed.file("7", "2").exists() || DownloadSeed.file("8", "1").exists());
    }

    @Test
    public void checkboxTapsToggleTheSelectionAndSelectAllTwiceClearsIt() throws Exception {
        DownloadedActivity activity = startDownloaded();
        RecyclerView list = shown(activity.findViewById(R.id.rv_list), 3);
        View menu = activity.findViewById(R.id.lly_menu);
        click(list.getChildAt(0), true);
        assertEquals(1f, menu.getAlpha(), 0f);
        // Unticking the only selected row sets the menu's alpha to 0 and its translation back to
        // 0.
        click(list.getChildAt(0).findViewById(R.id.cb_select));
        assertEquals(0f, menu.getAlpha(), 0f);
        assertEquals(0f, menu.getTranslationY(), 0f);

        click(activity.findViewById(R.id.tv_select_all));
        // A second select-all clears the selection, so the delete that follows keeps all three
        // videos.
        click(activity.findViewById(R.id.tv_select_all));
        click(activity.findViewById(R.id.tv_delete));
        assertTrue(stored("7", "1") && stored("7", "2") && stored("8", "1"));

        // A checkbox tap alone, with no long press first, selects the row for deletion.
        click(list.getChildAt(2).findViewById(R.id.cb_select));
        click(activity.findViewById(R.id.tv_delete));
        assertTrue(stored("7", "1") && stored("7", "2"));
        assertFalse(stored("8", "1") || DownloadSeed.file("8", "1").exists());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void theRowsLeftAfterADeleteShowNoTickAndSelectAllThenTicksThem() throws Exception {
        DownloadedActivity activity = startDownloaded();
        RecyclerView list = shown(activity.findViewById(R.id.rv_list), 3);
        click(list.getChildAt(0), true);
        click(activity.findViewById(R.id.tv_select_all));
        // Ticking rows 1 and 2 after select-all unticks them, leaving only the first row selected,
        // so the delete removes one row.
        click(list.getChildAt(1).findViewById(R.id.cb_select));
        click(list.getChildAt(2).findViewById(R.id.cb_select));
        click(activity.findViewById(R.id.tv_delete));
        // The two rows left show no tick, and select-all after a new long press ticks both of
        // them.
        assertEquals(List.of(false, false), ticks(shown(list, 2)));

        click(list.getChildAt(1), true);
        click(activity.findViewById(R.id.tv_select_all));
        assertEquals(List.of(true, true), ticks(list));
    }

    @Test
    public void downloaded3ListsCoursesAndOpensTheDetailOfOne() throws Exception {
        DownloadSeed.course("7", "课程七", "1");
        // Course 8's chapters are seeded as 2 and then 1, and the detail page lists them in that
        // order. Download4Activity, by contrast, sorts them.
        DownloadSeed.course("8", "课程八", "2", "1");
        Downloaded3Activity activity = Robolectric.buildActivity(Downloaded3Activity.class).setup().get();
        // The course list is the first child of the rv_list view, not rv_list itself.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) activity.findViewById(R.id.rv_list)).getChildAt(0);
        assertEquals(List.of("课程七", "课程八"), TestSupport.texts(shown(list, 2)));

        click(list.getChildAt(1));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownLoadDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page receives the course id in the "courseId" extra and is then built from
        // that same intent.
        assertEquals("8", detail.getStringExtra("courseId"));

        DownLoadDetailActivity detailActivity = Robolectric.buildActivity(DownLoadDetailActivity.class, detail).setup().get();
        RecyclerView sections = (RecyclerView) ((android.view.ViewGroup) detailActivity.findViewById(R.id.download_section_list)).getChildAt(0);
        assertEquals(List.of("课程八 第2章", "课程八 第1章"), TestSupport.texts(shown(sections, 2)));
    }
}
