/*
 * Stand-in for the SwipeBackLayout library (me.imid.swipebacklayout.lib), which no registry here
 * serves: a small working replacement with only the members that SwipeBackActivity and
 * BaseActivity call. A drag that starts within the edge size of the left edge moves the content
 * with the finger; let go past a third of the width, or flung, the activity finishes; short of it,
 * the content returns.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = 1;
    private static final float MIN_FLING_DP_PER_SECOND = 400;

    private final Activity activity;
    private final int touchSlop;
    private View content;
    private int edgeFlags = EDGE_LEFT;
    private int edgeSize;
    private boolean enableGesture = true;
    private boolean tracking;
    private float downX;
    private VelocityTracker velocityTracker;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        edgeSize = (int) (20 * getResources().getDisplayMetrics().density);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /**
     * Slides the content out to the right and finishes the activity.
     */
    public void scrollToFinishActivity() {
        // Unlike the library, which animates the content sliding off and finishes the activity
        // once it settles, this stub jumps the content off screen and finishes at once.
        if (content != null) {
            content.setTranslationX(getWidth());
        }
        activity.finish();
    }

    /**
     * Moves the window's content view into this layout, and this layout into the decor view.
     */
    public void attachTo(android.view.ViewGroup decor) {
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTracking(ev);
            return false;
        }
        if (!tracking) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            velocityTracker.addMovement(ev);
            return ev.getX() - downX > touchSlop;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // A child kept the whole gesture.
            stopTracking();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // onInterceptTouchEvent has already started tracking this down event.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN || !tracking) {
            return tracking || super.onTouchEvent(ev);
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(0, ev.getX() - downX));
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                stopTracking();
                if (content.getTranslationX() > getWidth() / 3f
                        || velocity > MIN_FLING_DP_PER_SECOND * getResources().getDisplayMetrics().density) {
                    scrollToFinishActivity();
                } else {
                    content.setTranslationX(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                content.setTranslationX(0);
                break;
        }
        return true;
    }

    private void startTracking(MotionEvent down) {
        // Only the left edge is tracked. The library also honours the right and bottom edge flags
        // given to setEdgeTrackingEnabled, so a layout set to those edges never tracks a drag in
        // this stub.
        tracking = enableGesture && content != null && (edgeFlags & EDGE_LEFT) != 0 && down.getX() <= edgeSize;
        downX = down.getX();
        if (tracking) {
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(down);
        }
    }

    private void stopTracking() {
        tracking = false;
        velocityTracker.recycle();
    }
}
