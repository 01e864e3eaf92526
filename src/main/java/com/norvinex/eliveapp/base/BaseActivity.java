package com.norvinex.eliveapp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the screens: the layout is set, its views bound, the listeners set, then the data loaded.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadViewLayout();
        ButterKnife.bind(this);
        setListener();
        processLogic();
    }

    /** Sets the content view. */
    protected abstract void loadViewLayout();

    /** Sets the listeners of the bound views. */
    protected abstract void setListener();

    /** Loads and shows the screen's data. */
    protected abstract void processLogic();

    protected abstract Context getActivityContext();
}
