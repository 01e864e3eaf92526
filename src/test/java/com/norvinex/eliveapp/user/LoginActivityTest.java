/*
 * Tests LoginActivity against the local server by typing a phone and password into the two fields
 * and pressing the login button. The test reads the outcome from the latest toast, the server's
 * request log, and the token and user id that StorageUtil reads back for the activity.
 */
package com.norvinex.eliveapp.user;

import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import courseapi.CourseApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private CourseApiServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void logIn(String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void aRefusedPhoneOrAWrongPasswordIsToldAndTheRightOneSignsIn() {
        // This phone is refused on the device with a toast, and the empty request log shows
        // nothing was sent, while 13800000001 is sent.
        logIn("12800000001", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());

        logIn("13800000001", "000000");
        // The server answers the wrong password, so the toast has to be awaited. No token is
        // stored, and getTokenId gives an empty string.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", StorageUtil.getTokenId(activity));

        logIn("13800000001", "123456");
        // Finishing is awaited because the answer comes from the server; only after that are the
        // stored token, user id 1 and the started intent read.
        waitUntil(activity::isFinishing);
        assertFalse(StorageUtil.getTokenId(activity).isEmpty());
        assertEquals("1", StorageUtil.getUserId(activity));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeTabActivity.class.getName(), home.getComponent().getClassName());
    }
}
