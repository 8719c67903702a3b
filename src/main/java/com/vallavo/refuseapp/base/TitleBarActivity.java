/*
 * Base activity with a portrait-only layout holding a title bar and a content container; layouts
 * passed to setContentView go into that container instead of replacing the window content.
 * onCreate builds the bar, wires the back icon to finish the activity, and shows the "title"
 * intent extra when present. The title and container helpers work only after onCreate has found
 * these views.
 */
package com.vallavo.refuseapp.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavo.refuseapp.R;

/**
 * Class: TitleBarActivity 带标题栏的基础 Activity
 */

public class TitleBarActivity extends BaseActivity {

    /**
     * A negative resId hides the back icon; any other value is used as its image.
     */
    protected void setBackIcon(int resId) {
        if (resId < 0) {
            findViewById(R.id.iv_back).setVisibility(View.GONE);
        } else {
            ((ImageView)findViewById(R.id.iv_back)).setImageResource(resId);
        }
    }

    private FrameLayout container;

    protected void showTitle(String str) {
        titleView.setText(str);
    }

    protected void hideTitleBar() {
        findViewById(R.id.rl_title_bar).setVisibility(View.GONE);
    }

    /**
     * Clears the container first, so each call replaces earlier content rather than stacking it.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        container.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, container, true);

    }

    @Override
    public void setContentView(View view) {
        container.removeAllViews();
        container.addView(view);
    }

    TextView titleView;
    TextView rightTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before any setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        // 软键盘弹出时平移窗口
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // 默认始终隐藏软件盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // This goes to BaseActivity's setContentView, which also styles the status bar. The soft
        // input mode set just above ends as pan plus always hidden, because the second call
        // replaces the first.
        super.setContentView(R.layout.base_bar_container);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        container = findViewById(R.id.base_container);

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

       titleView = findViewById(R.id.tv_title);
       rightTitleView = findViewById(R.id.tv_right_title);

        String title = getIntent().getStringExtra("title");
        if (title != null) {
            showTitle(title);
        }

        // The base onCreate chain runs last, so the swipe helper and ActivityCollector
        // registration come after the layout, and the findViewById calls above see only the
        // activity's own views.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onIntHook(int id) {

    }

    /**
     * A null title hides the right label; a null listener keeps whatever listener was set before.
     */
    protected void setRightTitle(String title, View.OnClickListener listener) {
        rightTitleView.setText(title);
        rightTitleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        if (listener != null) {
            rightTitleView.setOnClickListener(listener);
        }
    }

}
