/*
 * Swaps the search page's container between three fragments chosen by number, each made fresh with
 * the input text and course type as arguments.
 */
package com.norvinex.eliveapp.fragController;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.norvinex.eliveapp.search.fragment.DefaultSearchFragment;
import com.norvinex.eliveapp.search.fragment.SearchResultFragment;
import com.norvinex.eliveapp.search.fragment.SearchingFragment;

/**
 * 搜索页面的fragment切换：0 默认标签，1 实时搜索提示，2 搜索结果。
 * 每次切换都新建fragment，并传入输入的文字"HOME_DATA"和课程类型"course_type"
 */
public class FragmentSearchController {

    /**
     * The latest controller's fragment manager; onDestroy lets go of it with the page.
     */
    private static FragmentManager fm;
    /**
     * The container view id whose fragment each showFragment call replaces.
     */
    private int containerId;
    private String inputContent;
    private String course_type;

    public FragmentSearchController(FragmentActivity activity, int containerId, String inputContent, String course_type) {
        // The manager is static, so each new controller overwrites the previous one's manager, and
        // all controllers then commit through the latest activity.
        fm = activity.getSupportFragmentManager();
        this.containerId = containerId;
        this.inputContent = inputContent;
        this.course_type = course_type;
    }

    /**
     * Calling this after onDestroy would throw NullPointerException, since fm is then null.
     */
    public void showFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 1:
                fragment = new SearchingFragment();
                break;
            case 2:
                fragment = new SearchResultFragment();
                break;
            // 0 and any number other than 1 or 2 open the default fragment.
            default:
                fragment = new DefaultSearchFragment();
                break;
        }
        Bundle bundle = new Bundle();
        // The text and type are the ones given to the constructor; a new query needs a new
        // controller.
        bundle.putString("HOME_DATA", inputContent);
        bundle.putString("course_type", course_type);
        fragment.setArguments(bundle);
        // replace removes the fragment currently in the container, so its state is not kept.
        fm.beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Clears the static manager so it does not keep the page's activity alive.
     */
    public static void onDestroy() {
        fm = null;
    }
}
