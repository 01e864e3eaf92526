/*
 * Hosts the search screen, where the edit box decides which of three slots a
 * FragmentSearchController shows: slot 0 while the box is empty, slot 1 while it holds text, and
 * slot 2 on a search key press or a label tap in the default fragment. setListener rebuilds the
 * controller from the current text and course type, so it runs before showFragment whenever those
 * values change. Back, home and activity destruction all call the controller's static onDestroy.
 */
package com.norvinex.eliveapp.search;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norvinex.eliveapp.R;
import com.norvinex.eliveapp.base.BaseActivity;
import com.norvinex.eliveapp.fragController.FragmentSearchController;
import com.norvinex.eliveapp.search.fragment.DefaultSearchFragment;

/**
 * 搜索界面
 */

public class SearchActivity extends BaseActivity implements DefaultSearchFragment.PassInterface {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_content)
    EditText searchContent;
    /**
     * Static, so all instances of this activity share it, and every setListener call replaces it.
     */
    private static FragmentSearchController controller;
    private String inputContent; //用户输入的文字内容
    private String label = "";
    private String course_type; //课程类型标识：点播还是直播

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected Context getActivityContext() {
        return this;
    }

    @Override
    protected void processLogic() {
        Intent intent= getIntent();
         // getStringExtra yields null when the extra is absent, which replaces the "" default and
         // skips the prefill below.
         label = intent.getStringExtra("label"); //解析标签跳转
         course_type = intent.getStringExtra("course_type");
        // The first default fragment passes this course_type on with a label tap.
        setListener();
        controller.showFragment(0);

        // The box is prefilled before the TextWatcher is added below, so this setText causes no
        // fragment switch. setListener then rebuilds the controller with the label as its input.
        if (label !=null){
            searchContent.setText(label);
            inputContent = label;
            setListener();
        }
        //实时监听编辑框内容，有内容时显示搜索提示，若内容为空则跳到默认搜索界面
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit first falls back to slot 0; afterTextChanged then picks the final slot
                // from the resulting text.
                controller.showFragment(0);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputContent = searchContent.getText().toString();
                Editable etable = searchContent.getText();
                // Moves the cursor to the end after every change, including programmatic setText
                // calls.
                searchContent.setSelection(etable.length());

                // The controller is rebuilt with the new text before a slot is chosen, so the
                // shown fragment gets the current input.
                setListener();
                if ( inputContent.isEmpty()){
                    controller.showFragment(0);
                } else {
                    controller.showFragment(1);
                }

            }
        });

        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;

               if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH ){

                   // One search per press: the IME's search action comes with no KeyEvent, an Enter
                   // key with its ACTION_DOWN and then its ACTION_UP. Returning true marks the action
                   // as consumed.
                   if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                       controller.showFragment(2);//切换弹出搜索详情界面
                       handled =true;
                   }
                }
                return handled;
            }
        });

    }

    @Override
    protected void setListener() {
        // Each call creates a fresh controller holding the current inputContent and course_type,
        // and sets the cancel listener again.
        controller = new FragmentSearchController(this, R.id.search_context, inputContent,course_type);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



    //点击back键直接销毁此页面，key=4为back键  key=3为home键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key, so no key is consumed here. On back, the controller's
        // onDestroy runs here and again in onDestroy below.
        if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME){
            FragmentSearchController.onDestroy();
            finish();
        }
        return false ;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FragmentSearchController.onDestroy();
    }

    @Override
    public void toSearchResult(String data, String type) {
        // A null label is ignored. setText fires the watcher, which rebuilds the controller and
        // shows slot 1 before slot 2 is shown here. course_type is stored after that rebuild.
        if (data != null){
            searchContent.setText(data);
            course_type = type;
            controller.showFragment(2);
        }
    }
}
