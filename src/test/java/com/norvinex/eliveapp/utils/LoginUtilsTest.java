/*
 * Robolectric tests that start a CourseApiServer for each test and put a chosen token into
 * StorageUtil. Each then opens a list screen, whose request carries that token, and waits for how
 * the app reacts to the server's answer. The replaced-token test checks the stored token and user
 * id, the screen started next and the toast; the unknown-token test checks only the request log.
 */
package com.norvinex.eliveapp.utils;

import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.home.HomeTabActivity;
import com.norvinex.eliveapp.user.UserCenter.MyCourseActivity;
import com.norvinex.eliveapp.user.UserCenter.OrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import courseapi.CourseApiServer;

/** The auth paths: a replaced token signs the app out; an unknown one asks for a new token. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    /**
     * A new server for each test; the second test reads only its request log.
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

    @Test
    public void aTokenReplacedByALaterSignInSignsTheAppOutAndReturnsHome() throws Exception {
        // The token from the first sign-in is kept so that it can be stored again after the second
        // sign-in replaces it on the server.
        String replaced = TestSupport.signIn(server, "13800000001", "123456");
        TestSupport.signIn(server, "13800000001", "123456"); // a later sign-in of the same user
        // Storing the old token makes the screen's request carry a token the server no longer
        // accepts.
        StorageUtil.saveTokenId(RuntimeEnvironment.getApplication(), replaced);

        MyCourseActivity activity = Robolectric.buildActivity(MyCourseActivity.class).setup().get();
        waitUntil(() -> StorageUtil.getTokenId(activity).isEmpty());
        // Both the token and the user id are expected to become empty strings, not null.
        assertEquals("", StorageUtil.getUserId(activity));
        assertEquals(HomeTabActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("您的账户在其他地区登陆，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnknownTokenOnTheOrdersAsksForANewToken() {
        // A token the server never issued; no signIn happens, so no valid token is stored.
        StorageUtil.saveTokenId(RuntimeEnvironment.getApplication(), "not-a-token");
        Robolectric.buildActivity(OrderActivity.class).setup();
        // Passes once the request log holds the token-update PUT; nothing else is checked.
        waitUntil(() -> server.requests().contains("PUT /api/user/updateToken"));
    }
}
