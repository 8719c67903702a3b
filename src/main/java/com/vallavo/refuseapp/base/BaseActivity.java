/*
 * Base activity that adds swipe-to-close from the left edge, registers each instance with
 * ActivityCollector from onCreate to onDestroy, and styles the status bar white and transparent
 * whenever content is set. startActivity and startActivityForResult call the empty afterLaunch
 * hook after launching, so subclasses can react to each launch.
 */
package com.vallavo.refuseapp.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.Toast;

import com.vallavo.refuseapp.utils.ActivityCollector;
import com.vallavo.refuseapp.utils.StatusBarUtil;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Class: BaseActivity
 */

public class BaseActivity extends SwipeBackActivity {

    private SwipeBackLayout swipeBackLayout;

    /**
     * Opens the dialer prefilled with the number through a tel: URI; it does not place the call
     * itself.
     */
    protected void dialPhone(String mobileNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobileNum);
        intent.setData(data);
        startActivity(intent);
    }


    public void showToast(String msg) {
        Toast.makeText(this, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because SwipeBackActivity creates the helper there and
        // getSwipeBackLayout() depends on it.
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this, getClass());
        swipeBackLayout =getSwipeBackLayout();
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        swipeBackLayout.setEdgeSize(200);
    }


    @Override
    protected void onDestroy() {
        // Removal errors are only printed, so super.onDestroy still runs.
        try {
            ActivityCollector.removeActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void afterLaunch(Intent intent) {

    }

    /**
     * The status bar is styled after the content is set. TitleBarActivity reaches this method when
     * it sets its own base layout.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        afterLaunch(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        afterLaunch(intent);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }
}
