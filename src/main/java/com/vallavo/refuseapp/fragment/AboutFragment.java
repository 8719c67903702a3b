/*
 * About tab that shows the app version and sends three rows to two info screens and a text share.
 * This fragment is the click listener for all three rows.
 */
package com.vallavo.refuseapp.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralvitra.androidutils.AppUtil;
import com.vallavo.refuseapp.GnjsActivity;
import com.vallavo.refuseapp.R;
import com.vallavo.refuseapp.YszcActivity;
import com.pelrotor.ShareUtils;

/**
 * Class: 关于页面
 */

public class AboutFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public void initView() {
        ((TextView) findView(R.id.tv_version)).setText("当前版本:v" + AppUtil.getVersionName(getActivity()));
        findView(R.id.rl_app_summary).setOnClickListener(this);
        findView(R.id.rl_help).setOnClickListener(this);
        findView(R.id.rl_share).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the ids wired in initView; any other id does nothing.
        switch (view.getId()) {
            case  R.id.rl_app_summary:
                startActivity(new Intent(getActivity(), YszcActivity.class));
                break;
            case  R.id.rl_help:
                startActivity(new Intent(getActivity(), GnjsActivity.class));
                break;
            // Shares a fixed recommendation text through ShareUtils from the host activity.
            case  R.id.rl_share:
                ShareUtils.shareText(getActivity(),"Hi, 我发现了一个好用的垃圾分类助手,推荐给你https://refuse-app.example/apk/app-rubbish.apk");
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the version text and the three rows that initView looks up.
        return R.layout.fragment_tab_two_layout;
    }

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }
}
