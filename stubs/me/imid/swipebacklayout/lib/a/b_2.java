/*
 * Stand-in for the SwipeBackLayout library's activity interface (obfuscated name b_2), which no
 * registry here serves: the members that SwipeBackActivity implements.
 */
package me.imid.swipebacklayout.lib.a;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface b_2 {
    SwipeBackLayout a();

    void b();

    void a(boolean enable);
}
