/*
 * Keeps one shared controller that puts a course list fragment, with a course type argument, into
 * the page's container.
 */
package com.norvinex.eliveapp.fragController;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norvinex.eliveapp.publicCourse.fragment.PublicCourse2Fragment;

/**
 * 公开课/VIP课页面的fragment切换。只保留一个实例，页面销毁时由onDestroy释放
 */
public class PubFragmentController {

    /**
     * The single shared instance; it stays alive until onDestroy clears it.
     */
    private static PubFragmentController controller;
    private FragmentActivity activity;
    private int containerId;

    private PubFragmentController(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    /**
     * Only the first call's activity and container are kept; later calls get the same instance and
     * their arguments are ignored until onDestroy.
     */
    public static PubFragmentController getInstance(FragmentActivity activity, int containerId) {
        if (controller == null) {
            controller = new PubFragmentController(activity, containerId);
        }
        return controller;
    }

    /**
     * @param index 0：课程列表
     * @param data  课程类型，作为参数"DATA"传给fragment
     */
    public void showFragment(int index, String data) {
        Fragment fragment = null;
        // Only index 0 is handled; any other index leaves fragment null and the call does nothing.
        switch (index) {
            case 0:
                fragment = new PublicCourse2Fragment();
                break;
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("DATA", data);
            fragment.setArguments(bundle);
            // replace removes the fragment already in the container.
            activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
        }
    }

    /**
     * Must be called when the page goes, or the next getInstance returns a controller holding the
     * old activity.
     */
    public static void onDestroy() {
        controller = null;
    }
}
