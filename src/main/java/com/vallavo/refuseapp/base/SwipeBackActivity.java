package com.vallavo.refuseapp.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.a.b_2;
import me.imid.swipebacklayout.lib.a.d_2;
import me.imid.swipebacklayout.lib.c_2;

/**
 * 可滑动关闭的activity
 */
public class SwipeBackActivity extends FragmentActivity implements b_2 {
    private d_2 swipeHelper;

    @Override
    public SwipeBackLayout a() {
        return swipeHelper.a();
    }

    @Override
    public void b() {
        c_2.b(this);
        a().a();
    }

    /**
     * Views not found in the window are then looked up through swipeHelper.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // swipeHelper is null until onCreate has run. TitleBarActivity looks up views before that,
        // so the fallback is skipped then.
        if (v == null && swipeHelper != null) {
            return swipeHelper.a(id);
        }
        return (T) v;
    }

    /**
     * swipeHelper exists only from here on; a() and a(boolean) must not be called earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new d_2(this);
        swipeHelper.b();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.c();
    }

    @Override
    public void a(boolean enable) {
        a().setEnableGesture(enable);
    }

}
