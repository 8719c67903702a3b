/*
 * Stand-in for the SwipeBackLayout library's activity interface, which no registry here serves:
 * the members that SwipeBackActivity implements.
 */
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void scrollToFinishActivity();

    void setSwipeBackEnable(boolean enable);
}
