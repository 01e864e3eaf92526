/*
 * Robolectric tests of the local video player. Each test writes an empty file into the app's files
 * directory and starts PlayerLocalActivity with that path and a title. They check that playback
 * starts with the title shown, that back stops the video and closes, that completion closes, and
 * how big the video is in landscape and portrait.
 */
package com.norvinex.eliveapp.CCPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlayerLocalActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private ActivityController<PlayerLocalActivity> start() throws Exception {
        File file = new File(context.getFilesDir(), "cc-2-1.mp4");
        // createNewFile returns false if the file already exists, so this assertion needs a files
        // directory without it.
        assertTrue(file.createNewFile());
        Intent intent = new Intent(context, PlayerLocalActivity.class)
                .putExtra("video_url", file.getAbsolutePath()).putExtra("video_name", "第1章 Java编程基础");
        // setup() drives the activity through create, start and resume before any test inspects
        // it.
        return Robolectric.buildActivity(PlayerLocalActivity.class, intent).setup();
    }

    private static ShadowVideoView video(PlayerLocalActivity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.videoView));
    }

    @Test
    public void playsTheFileThenBackStopsAndCloses() throws Exception {
        PlayerLocalActivity activity = start().get();
        assertEquals("file://" + new File(context.getFilesDir(), "cc-2-1.mp4").getAbsolutePath(), video(activity).getVideoPath());
        assertEquals(ShadowVideoView.START, video(activity).getCurrentVideoState());
        assertEquals("第1章 Java编程基础", ((TextView) activity.findViewById(R.id.video_name)).getText().toString());

        // The back control is expected to stop the video before the activity finishes.
        activity.findViewById(R.id.re_back).performClick();
        assertEquals(ShadowVideoView.STOP, video(activity).getCurrentVideoState());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void completionCloses() throws Exception {
        PlayerLocalActivity activity = start().get();
        // The completion listener is called directly with a null player, so this passes only if
        // the handler doesn't touch that argument.
        video(activity).getOnCompletionListener().onCompletion(null);
        assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void landscapeFillsTheScreenAndPortraitIs240dp() throws Exception {
        ActivityController<PlayerLocalActivity> controller = start();
        PlayerLocalActivity activity = controller.get();
        // The qualifiers change the resources' configuration, and configurationChange then
        // delivers it to the running activity.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(context.getResources().getConfiguration()));
        ViewGroup.LayoutParams video = activity.findViewById(R.id.videoView).getLayoutParams();
        ViewGroup.LayoutParams frame = activity.findViewById(R.id.videoLayout).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.height);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.width);

        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(new Configuration(context.getResources().getConfiguration()));
        assertEquals(DensityUtils.dp2px(activity, 240), activity.findViewById(R.id.videoView).getLayoutParams().height);
        assertEquals(DensityUtils.dp2px(activity, 240), activity.findViewById(R.id.videoLayout).getLayoutParams().height);
        // It is still the same instance after two changes, so the activity handled the rotations
        // itself instead of being recreated.
        assertEquals(activity, controller.get());
    }
}
