/*
 * Hosts the two main pages, the garbage sorting list and the about page, in one container and
 * switches between them from a bottom tab bar. Both fragments are added once and only shown or
 * hidden afterwards, so each keeps its state across tab changes. On start it checks for an app
 * update when a network is present. A second back press within two seconds clears all activities
 * and ends the process.
 */
package com.vallavo.refuseapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ralvitra.androidutils.NetUtil;
import com.vallavo.refuseapp.base.TitleBarActivity;
import com.vallavo.refuseapp.fragment.AboutFragment;
import com.vallavo.refuseapp.fragment.BaseFragment;
import com.vallavo.refuseapp.fragment.GarbageFragment;
import com.vallavo.refuseapp.utils.ActivityCollector;
import com.vallavo.refuseapp.utils.AppUtils;
import com.vallavo.refuseapp.utils.StatusBarUtil;
import com.vallavo.refuseapp.views.BottomTabWidget;

public class MainActivity extends TitleBarActivity{
    private BottomTabWidget tabWidget;
    private BaseFragment sortFragment;
    private BaseFragment infoFragment;

    /**
     * Index 0 shows the sorting page and index 1 the about page; any other index leaves both
     * unchanged.
     */
    void switchTab(int index){
        switch (index) {
            case 0:
                showFragment(sortFragment);
                hideFragment(infoFragment);
                break;
            case 1:
                hideFragment(sortFragment);
                showFragment(infoFragment);
                break;
        }
    }
    private void hideFragment(Fragment fragment) {
        // commitAllowingStateLoss does not throw after state has been saved, but such a change can
        // be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
    private void initFragments() {
        // Both fragments must exist before switchTab runs, since it hides and shows these fields
        // directly.
        sortFragment =  GarbageFragment.newInstance();
        infoFragment =  AboutFragment.newInstance();
        addFragment(sortFragment);
        addFragment(infoFragment);
    }
    private void checkUpdate(){
        if (!NetUtil.isNetworkConnected(this)) {
            Toast.makeText(getApplicationContext(),"网络未连接！",Toast.LENGTH_SHORT).show();
            return;
        }
        AppUtils.checkedUpdate(this, false, new UpdateListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The title bar is hidden because the bottom tabs and fragments supply the page layout.
        setBackIcon(-1);
        hideTitleBar();
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.white));
        initFragments();
        tabWidget = findViewById(R.id.bottom_tab_widget);
        tabWidget.setOnTabClickListener(new TabClickHandler(this));
        // Both fragments were added visible, so this hides the about page and leaves the sorting
        // page on screen.
        switchTab(0);
        checkUpdate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // lastBackPressTime starts at 0, so the first press always shows the toast. A press at
            // t=0 shows it, and a press at t=1500 ms exits. A press at t=2500 ms would show the
            // toast again.
            if( (System.currentTimeMillis()-lastBackPressTime) > 2000){
                lastBackPressTime = System.currentTimeMillis();
                showToast("再按一次关闭");
            } else {
                ActivityCollector.removeAllActivity();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default finish never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addFragment(Fragment fragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Tagged by simple class name, for example "GarbageFragment". One restored from saved
        // state under that tag is replaced.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(fragment.getClass().getSimpleName());
        if (restored != null) transaction.remove(restored);
        transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }
    long lastBackPressTime;
}
