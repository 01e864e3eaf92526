/*
 * Four text tabs share one click handler that builds a new fragment for the tapped tab, colors
 * that tab and replaces the content container. processLogic opens the home tab by passing its view
 * to the same handler.
 */
package com.norvinex.eliveapp.home;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.home.fragment.CommunityFragment;
import com.norvinex.eliveapp.home.fragment.HomeFragment;
import com.norvinex.eliveapp.home.fragment.MeFragment;
import com.norvinex.eliveapp.home.fragment.MyCourseFragment;

/**
 * 主界面: the tabs 首页, 我的课程, 社区 and 我的, each a fragment made anew when its tab is chosen.
 */
public class HomeTabActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tab_home)
    TextView tabHome;
    @BindView(R.id.tab_my_course)
    TextView tabMyCourse;
    @BindView(R.id.tab_community)
    TextView tabCommunity;
    @BindView(R.id.tab_me)
    TextView tabMe;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_home_tab);
    }

    @Override
    protected void setListener() {
        tabHome.setOnClickListener(this);
        tabMyCourse.setOnClickListener(this);
        tabCommunity.setOnClickListener(this);
        tabMe.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Goes through onClick so the first tab gets the same coloring and fragment swap as a tap.
        onClick(tabHome);
    }

    @Override
    protected Context getActivityContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // A new fragment is made on every tap, even on the tab already shown.
        Fragment fragment;
        switch (v.getId()) {
            case R.id.tab_my_course:
                fragment = new MyCourseFragment();
                break;
            case R.id.tab_community:
                fragment = new CommunityFragment();
                break;
            case R.id.tab_me:
                fragment = new MeFragment();
                break;
            // tab_home, and any other view, opens the home fragment.
            default:
                fragment = new HomeFragment();
                break;
        }
        // The tapped tab gets the primary color and the other three turn gray. For example,
        // tapping 社区 colors only tabCommunity.
        for (TextView tab : new TextView[]{tabHome, tabMyCourse, tabCommunity, tabMe}) {
            tab.setTextColor(tab == v ? getResources().getColor(R.color.colorPrimary) : Color.GRAY);
        }
        // replace drops the previous tab's fragment, so its state is lost when switching tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tab_content, fragment).commit();
    }
}
