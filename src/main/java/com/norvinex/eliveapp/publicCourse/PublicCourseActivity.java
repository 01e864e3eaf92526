/*
 * Shows a course list screen whose title and content depend on the "type" extra of the launching
 * intent. Setup shows the back and search icons, titles the toolbar for type "1" or "2", and asks
 * the shared PubFragmentController to place fragment 0 into the fl_public container with that
 * type. The search icon passes the same type on to SearchActivity, and the back icon closes the
 * screen. On destroy the controller's static teardown runs.
 */
package com.norvinex.eliveapp.publicCourse;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.fragController.PubFragmentController;
import com.norvinex.eliveapp.search.SearchActivity;

public class PublicCourseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fl_public)
    FrameLayout flPublic;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    private PubFragmentController controller;
    private String course_type;

    @Override
    protected void processLogic() {

    }


    @Override
    protected void setListener() {
        ivLeft.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        // The intent must carry the "type" extra because equals is called on it directly. Any
        // value other than "1" or "2" leaves the title as the layout set it.
        course_type = getIntent().getStringExtra("type");
        if (course_type.equals("1")) {
            toolbarTitle.setText("公开课");
        } else if (course_type.equals("2")) {
            toolbarTitle.setText("VIP课");
        }
        // The controller is fetched only after course_type is read, because showFragment needs
        // that value.
        controller = PubFragmentController.getInstance(this, R.id.fl_public);
        controller.showFragment(0, course_type);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_public_course);
    }

    @Override
    protected Context getActivityContext() {
        return PublicCourseActivity.this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is reached statically here, so the teardown runs after the activity's own
        // onDestroy has finished.
        PubFragmentController.onDestroy();


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(PublicCourseActivity.this, SearchActivity.class);
                // SearchActivity receives the type under "course_type", not under the "type" key
                // this screen reads.
                intent.putExtra("course_type", course_type);
                startActivity(intent);
                break;
        }
    }

}
