/*
 * Tests the search page for the course type given in "course_type". With an empty box the page
 * shows six labels, and typing shows suggestions. A search shows a count and the results of that
 * type only. Everything lives under search_context, whose content changes between labels,
 * suggestions, results and the no-result text, so the tests compare the texts under it. A search
 * is started by the keyboard action, by Enter or by a label tap, and searches() counts the result
 * requests in the server log.
 */
package com.norvinex.eliveapp.search;

import static com.norvinex.eliveapp.TestSupport.texts;
import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import java.util.List;

import courseapi.CourseApiServer;

/** Search: labels, suggestions while typing, results of a type, and their pages. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * These are the label texts of the empty page. open waits for exactly these, and clearing the
     * box must bring them back.
     */
    private static final List<String> LABELS = Arrays.asList("领导力", "人力资源", "市场营销", "生产管理", "职业素养", "家庭教育");

    private CourseApiServer server;
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private EditText box;
    private View content;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private void open(String type) {
        controller = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("course_type", type)).setup();
        activity = controller.get();
        box = activity.findViewById(R.id.search_content);
        content = activity.findViewById(R.id.search_context);
        waitUntil(() -> texts(content).equals(LABELS));
    }

    /** The keyboard's search action, which comes with no key event. */
    private void searchAction() {
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The Enter key: pressed, and released unless only held down. */
    private void enter(boolean release) {
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // A press with no release still starts a search, as the last test shows when the request
        // count rises to 4.
        if (release) {
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        }
    }

    /** How many result searches the server got. */
    private long searches() {
        // Counts exact matches of the result request line in the server's log.
        return server.requests().stream().filter("GET /api/search/show"::equals).count();
    }

    private String count() {
        View account = content.findViewById(R.id.search_account);
        // Returns null when there is no count view or it is hidden, otherwise its first text. The
        // number comes padded with spaces, as " 3 ".
        return account == null || !account.isShown() ? null : texts(account).get(0);
    }

    @Test
    public void suggestionsWhileTypingResultsOfTheTypeEmptyResultsLabelsAndCancel() {
        open("2");
        box.setText("Java");
        // Six suggestions from both types match "Java"; only three of them are VIP, and those are
        // what the search then shows.
        waitUntil(() -> texts(content).equals(Arrays.asList("Java编程基础", "Java直播答疑", "Java Web开发",
                "Java高级编程", "Java并发编程", "Spring Boot与Java微服务")));

        searchAction(); // the VIP courses among the six
        waitUntil(() -> " 3 ".equals(count()) && texts(content).contains("Spring Boot与Java微服务"));
        // Typing alone sent no result request; only the search action did.
        assertEquals(1, searches());
        assertEquals(Arrays.asList("共", " 3 ", "门课程", "Java高级编程", "655", "Java并发编程", "766"),
                texts(content).subList(0, 7));

        box.setText("zzz"); // no suggestion, and no result
        waitUntil(() -> {
            RecyclerView suggestions = content.findViewById(R.id.recyclerView_searching);
            return suggestions != null && suggestions.getAdapter() != null;
        });
        // The suggestion list has an adapter but no items, so the Enter that follows searches a
        // keyword with no results.
        assertEquals(0, ((RecyclerView) content.findViewById(R.id.recyclerView_searching)).getAdapter().getItemCount());
        enter(true);
        waitUntil(() -> texts(content).equals(Arrays.asList("没有找到相关课程")));

        box.setText("");
        // Clearing the box brings back the labels.
        waitUntil(() -> texts(content).equals(LABELS));

        TestSupport.listIn(content).getChildAt(0).performClick(); // 领导力
        waitUntil(() -> " 1 ".equals(count()) && texts(content).contains("领导力与管理"));
        // Tapping a label puts its text in the box and searches for it.
        assertEquals("领导力", box.getText().toString());

        enter(false); // the page is closed while the answer is on its way
        activity.getSupportFragmentManager().executePendingTransactions(); // the results fragment asks
        // Cancel finishes the page, and the controller then destroys it, so tearDown skips
        // destroying it again.
        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // There are four result requests: the Java action, zzz by Enter, the label tap and the
        // held Enter. The fourth is awaited after the activity has been destroyed.
        waitUntil(() -> searches() == 4);
        // This 300 ms pause gives the fourth answer time to arrive while the page is gone.
        long answered = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > answered); // no callback runs for the closed page
    }

    @Test
    public void aLabelOnTheFirstScreenKeepsTheTypeAndAHashStaysInTheKeyword() {
        open("2");
        TestSupport.listIn(content).getChildAt(0).performClick(); // 领导力
        waitUntil(() -> " 1 ".equals(count()));

        // If the # were dropped or the keyword were cut at it, "Java" would match three courses.
        // The no-result text shows that the # was kept.
        box.setText("Java#"); // no course has it
        waitUntil(() -> {
            RecyclerView suggestions = content.findViewById(R.id.recyclerView_searching);
            return suggestions != null && suggestions.getAdapter() != null;
        });
        assertEquals(0, ((RecyclerView) content.findViewById(R.id.recyclerView_searching)).getAdapter().getItemCount());
        searchAction();
        waitUntil(() -> texts(content).equals(Arrays.asList("没有找到相关课程")));

        box.setText("Java");
        searchAction(); // still the VIP courses only
        waitUntil(() -> " 3 ".equals(count()));
    }

    @Test
    public void anEmptyBoxSearchesAllCoursesOfTheTypePageByPageAndOpensOne() {
        open("1");
        // The box is filled and then cleared before Enter, so the search runs from an edited,
        // empty box.
        box.setText("x");
        box.setText("");
        enter(true);
        // An empty keyword searches every course of type 1, which is 14, the same as the public
        // course list.
        waitUntil(() -> " 14 ".equals(count()));
        assertEquals(1, searches());
        RecyclerView results = TestSupport.listIn(content.findViewById(R.id.search_result));
        assertEquals(11, results.getAdapter().getItemCount()); // page 1 and the footer
        // Showing the footer loads page two, giving 14 courses plus the footer, 15 items.
        // Scrolling to the end then shows the last course and the footer text.
        results.scrollToPosition(10);
        waitUntil(() -> results.getAdapter().getItemCount() == 15);
        results.scrollToPosition(14);
        waitUntil(() -> texts(results).containsAll(Arrays.asList("高效会议管理", "没有更多了")));

        results.scrollToPosition(0);
        waitUntil(() -> texts(results).get(0).equals("项目管理入门"));
        results.getChildAt(0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("1", course.getStringExtra("COURSE_ID"));
        assertEquals("1", course.getStringExtra("course_type"));
        // Here the image extra is the bare course image URL, with no resize query.
        assertEquals(server.baseUrl() + "/images/course1.png", course.getStringExtra("course_img"));
    }
}
