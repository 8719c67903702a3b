/*
 * Stand-in for the SwipeBackLayout library's activity helper, which no registry here serves:
 * only the members that SwipeBackActivity calls.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private final Activity activity;
    private SwipeBackLayout layout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * At onCreate: clears the window background, so that only the content moves, and makes the
     * layout.
     */
    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike the library, nothing makes the activity translucent on edge touch.
        layout = new SwipeBackLayout(activity);
    }

    /**
     * At onPostCreate: puts the layout around the window's content.
     */
    public void onPostCreate() {
        layout.attachTo((ViewGroup) activity.getWindow().getDecorView());
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return layout;
    }

    public <T extends View> T findViewById(int id) {
        // The library returns null before onActivityCreate.
        return layout.findViewById(id);
    }
}
