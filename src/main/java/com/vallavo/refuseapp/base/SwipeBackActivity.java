/*
 * FragmentActivity that hands swipe-to-close to a SwipeBackActivityHelper. The helper is created
 * in onCreate and given its post-create step in onPostCreate. View lookups fall back to the helper
 * when the activity's own tree lacks the id.
 */
package com.vallavo.refuseapp.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

/**
 * 可滑动关闭的activity
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper swipeHelper;

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent before the layout slides the activity out.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * Returns null when neither tree has the id. The cast to T is unchecked, so a wrong type fails
     * at the caller's assignment.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null && swipeHelper != null) {
            return swipeHelper.findViewById(id);
        }
        return (T) v;
    }

    /**
     * swipeHelper exists only from here on; getSwipeBackLayout() and setSwipeBackEnable(boolean)
     * must not be called earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new SwipeBackActivityHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate follows onCreate in the lifecycle, so swipeHelper is already set here.
        swipeHelper.onPostCreate();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

}
