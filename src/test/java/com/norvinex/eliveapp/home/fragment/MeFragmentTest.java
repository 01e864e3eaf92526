/*
 * Tests the me tab for a user signed in before each test: changing the avatar from the album or
 * the camera, and opening the profile from the edit icon. choose opens the avatar dialog, taps an
 * item by position and returns the intent the app starts for a result. The tests then answer
 * through receiveResult and check the server's request log for the upload.
 */
package com.norvinex.eliveapp.home.fragment;

import static com.norvinex.eliveapp.TestSupport.texts;
import static com.norvinex.eliveapp.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.TestSupport;
import com.norvinex.eliveapp.home.HomeTabActivity;
import com.norvinex.eliveapp.user.UserCenter.UserInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import courseapi.CourseApiServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar's blur reads real pixels
public class MeFragmentTest {

    private CourseApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signIn(server, "13800000001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the avatar and the dialog's item; the intent the app then starts for its result. */
    private static Intent choose(HomeTabActivity activity, int item) {
        // Position 0 of the dialog is 拍照 and position 1 is 相册; the item click passes a null view,
        // with the position as the id.
        activity.findViewById(R.id.iv_avatar).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Takes the intent off Robolectric's queue; it is null if the tap started nothing for a
        // result.
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aPickedPictureIsUploadedAndTheReturnedImageShown() throws Exception {
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        activity.findViewById(R.id.tab_me).performClick();
        waitUntil(() -> activity.findViewById(R.id.iv_avatar) != null);

        // An OK answer carrying no data must be survived, because the test then opens the dialog
        // again and picks for real.
        shadowOf(activity).receiveResult(choose(activity, 1), Activity.RESULT_OK, null); // a picker that answers with nothing
        Intent pick = choose(activity, 1); // 相册
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        // A few bytes written into the activity's cache directory act as the picked picture, and
        // its file Uri goes back as the result's data.
        File picture = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waits for the upload POST and for a GET of /uploads/upload1.png, showing that the image
        // returned by the upload is then fetched from the server.
        waitUntil(() -> server.requests().contains("POST /api/upload")
                && server.requests().contains("GET /uploads/upload1.png"));
    }

    @Test
    public void aPhotoTheCameraReturnsAsAContentAddressIsUploaded() {
        // External storage is reported as mounted before the activity starts, and the camera item
        // is used in that state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        activity.findViewById(R.id.tab_me).performClick();
        waitUntil(() -> activity.findViewById(R.id.iv_avatar) != null);
        Intent take = choose(activity, 0); // 拍照
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Registering the content address with the shadow ContentResolver makes reading it yield
        // these bytes, so the upload has a photo to send.
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        shadowOf(activity).receiveResult(take, Activity.RESULT_OK, new Intent().setData(photo));
        waitUntil(() -> server.requests().contains("POST /api/upload"));
    }

    @Test
    public void theEditIconOpensTheProfile() {
        HomeTabActivity activity = Robolectric.buildActivity(HomeTabActivity.class).setup().get();
        activity.findViewById(R.id.tab_me).performClick();
        waitUntil(() -> activity.findViewById(R.id.iv_edit) != null);
        activity.findViewById(R.id.iv_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), edit.getComponent().getClassName());

        // The profile is built from the exact intent the click recorded, so it gets whatever
        // extras the me tab set, then waits for the name loaded from the server.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, edit).setup().get();
        waitUntil(() -> texts(profile.getWindow().getDecorView()).contains("学员一"));
        assertTrue(texts(profile.getWindow().getDecorView()).contains("好好学习"));
    }
}
