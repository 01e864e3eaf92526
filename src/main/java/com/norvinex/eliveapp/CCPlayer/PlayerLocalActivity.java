/*
 * Plays a video file from local storage in a full-screen window, taking the file path and the
 * title to show from the intent extras "video_url" and "video_name". onCreate attaches a standard
 * MediaController and a completion listener to the video view, then starts playback at once.
 * Playback ends in two ways: the back button stops it and closes the screen, and reaching the end
 * shows a toast and closes the screen. When the activity receives orientation changes, landscape
 * hides the system bars and stretches the video to fill the window, while portrait shows the bars
 * again and uses a fixed 240dp height.
 */
package com.norvinex.eliveapp.CCPlayer;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import com.norvinex.eliveapp.CCPlayer.view.FullVideoView;
import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.utils.DensityUtils;
import com.norvinex.eliveapp.utils.ToastManager;

/**
 * 本地视频播放页面
 */
public class PlayerLocalActivity extends AppCompatActivity {

    private FrameLayout mVideoLayout;
    private FullVideoView videoView;
    private ImageView reBack;
    private TextView videoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing the force-not-fullscreen flag before adding FULLSCREEN makes sure the window
        // opens without the status bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player_local);
        mVideoLayout = (FrameLayout) findViewById(R.id.videoLayout);
        videoView = (FullVideoView) findViewById(R.id.videoView);
        reBack = (ImageView) findViewById(R.id.re_back);
        videoName = (TextView) findViewById(R.id.video_name);

        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());


        String video_url = getIntent().getStringExtra("video_url");
        String video_name = getIntent().getStringExtra("video_name");
        String path = "file://" + video_url;
        videoName.setText(video_name);

        videoView.setVideoPath(path);
        videoView.start();

        reBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                finish();
            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are handled, so any other orientation value leaves the
        // layout as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setSystemUiHide();
            setVideoViewScale(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setSystemUiShow();
            setVideoViewScale(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 240));
        }
    }

    /**
     * The same size goes to the video view and to its enclosing FrameLayout. Otherwise the
     * container would keep its old size and clip or letterbox the video. Reusing the existing
     * params keeps their other fields.
     */
    private void setVideoViewScale(int width, int height) {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        videoView.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
        videoLayoutParams.width = width;
        videoLayoutParams.height = height;
        mVideoLayout.setLayoutParams(videoLayoutParams);
    }

    private void setSystemUiHide() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // These immersive flags need API 19, hence the guard. On older devices only the
            // window's FULLSCREEN flag applies.
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void setSystemUiShow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every flag that setSystemUiHide set.
            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
            decorView.setSystemUiVisibility(uiOptions);

        }
    }
    /**
     * This is an inner class rather than a static one so that it can call the activity's finish().
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            //播放完成关闭播放器
            ToastManager.show("播放完成");
            finish();
        }
    }
}
