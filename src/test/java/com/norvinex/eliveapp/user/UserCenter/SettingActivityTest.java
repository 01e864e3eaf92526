/*
 * Robolectric tests of SettingActivity against a CourseApiServer that setUp starts and tearDown
 * stops for each test. Each test builds the activity through setup(), clicks views by id and then
 * checks view text and visibility, the intent the activity started, the stored token and the
 * server's request log. The first test builds a second instance to show that the switch choices
 * outlive the first one.
 */
package com.norvinex.eliveapp.user.UserCenter;

import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.home.HomeTabActivity;
import com.norvinex.eliveapp.utils.StorageUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import courseapi.CourseApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * A new server for each test; the sign-out test reads its request log.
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

    /**
     * Throws ClassCastException if id is not a TextView, and fails with a NullPointerException if
     * the layout has no such view.
     */
    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theWifiSwitchesPersistAndTheVersionRowShowsTheUpdate() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // download_wifi is never clicked, and the second instance expects see_wifi checked, so
        // this one click is expected to turn it on and store that.
        activity.findViewById(R.id.see_wifi).performClick();
        // The version text is polled through waitUntil rather than asserted at once; once it reads
        // "1.1", the update prompt is expected to show.
        waitUntil(() -> "1.1".equals(text(activity, R.id.tv_version)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.prompt_update).getVisibility());
        // No signIn happens in this test, so the sign-out row is expected hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_logout).getVisibility());

        // A fresh instance can only show see_wifi checked by reading the stored choice back.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.see_wifi)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.download_wifi)).isChecked());

        again.findViewById(R.id.rl_about_us).performClick();
        // getNextStartedActivity gives the intent the activity tried to start; Robolectric does
        // not start it.
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCacheSizeShowsAndClearingEmptiesIt() throws Exception {
        // The file is written before the activity is built, so the first reading counts it: 3 ×
        // 1024 = 3072 bytes, 3072 / 1024 = 3.00, which shows as "3.00KB".
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[3 * 1024]);
        }
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("3.00KB", text(activity, R.id.tv_cache));

        // The clear row opens an AlertDialog; pressing its positive button confirms the clearing.
        activity.findViewById(R.id.rl_clear_cache).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Any size under 1024 bytes shows as "0K", so an emptied cache reads "0K".
        waitUntil(() -> "0K".equals(text(activity, R.id.tv_cache)));
        assertFalse(cached.exists());
    }

    @Test
    public void signingOutClearsTheTokenAndReturnsHome() throws Exception {
        // Signing in first makes the activity show the sign-out row.
        TestSupport.signIn(server, "13800000001", "123456");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_logout).getVisibility());

        activity.findViewById(R.id.rl_logout).performClick();
        // The token is expected to be cleared, the home screen started and a DELETE sent to
        // /api/logout.
        waitUntil(() -> StorageUtil.getTokenId(activity).isEmpty());
        assertEquals(HomeTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.requests().contains("DELETE /api/logout"));
    }
}
