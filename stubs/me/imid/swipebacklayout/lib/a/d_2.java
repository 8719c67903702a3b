/*
 * Stand-in for the SwipeBackLayout library's activity helper (obfuscated name d_2), which no
 * registry here serves: only the members that SwipeBackActivity calls.
 */
package me.imid.swipebacklayout.lib.a;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class d_2 {
    private final Activity activity;
    private SwipeBackLayout layout;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    /**
     * At onCreate: clears the window background, so that only the content moves, and makes the
     * layout.
     */
    public void b() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        layout = new SwipeBackLayout(activity);
    }

    /**
     * At onPostCreate: puts the layout around the window's content.
     */
    public void c() {
        layout.attachTo((ViewGroup) activity.getWindow().getDecorView());
    }

    public SwipeBackLayout a() {
        return layout;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T a(int id) {
        return (T) layout.findViewById(id);
    }
}
