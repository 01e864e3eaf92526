/*
 * Player helpers. isPortrait reads the current orientation from the App singleton's configuration.
 * resizeAdView fits an ad image into a box derived from the screen size, keeps the ad's aspect
 * ratio, and applies the size, centered, on the UI thread.
 */
package com.norvinex.eliveapp.CCPlayer.play.controller;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvinex.eliveapp.App;

public class PlayerUtil {
    /**
     * Anything other than landscape, including an undefined orientation, counts as portrait.
     */
    public static boolean isPortrait() {
        return App.getInstance().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void resizeAdView(final Activity activity, WindowManager wm, final ImageView iv, int adWidth, int adHeight) {
        // A zero ad dimension would make the ratio divisions meaningless, so the view is left
        // untouched.
        if (adWidth == 0 || adHeight == 0) {
            return;
        }

        int dstWidth;
        int dstHeight;
        float rateWidth;
        float rateHeight;

        dstWidth = wm.getDefaultDisplay().getWidth();
        dstHeight = wm.getDefaultDisplay().getHeight();

        if (isPortrait()) {
            dstHeight = dstHeight * 2 /5;
        } else {
            dstWidth = dstWidth * 6 / 10;
            dstHeight = dstHeight * 6 / 10;
        }

        rateWidth = (float)dstWidth / (float) adWidth;
        rateHeight = (float) dstHeight / (float) adHeight;

        // Example: a portrait screen of 1080x1920 with a 600x400 ad gives a box of 1080x768. That
        // makes rateWidth 1.8 and rateHeight 1.92, so the height becomes 400*1.8 = 720 and the
        // result is 1080x720.
        if (rateWidth > rateHeight) {
            dstWidth = (int) ((float) adWidth * rateHeight);
        } else {
            dstHeight = (int) ((float) adHeight * rateWidth);
        }
        final RelativeLayout.LayoutParams ivAdLayoutParams = new RelativeLayout.LayoutParams(dstWidth, dstHeight);
        ivAdLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Only the final assignment is posted to the UI thread, so callers may compute from a
        // background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iv.setLayoutParams(ivAdLayoutParams);
            }
        });
    }
}
