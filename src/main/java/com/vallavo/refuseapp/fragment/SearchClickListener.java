package com.vallavo.refuseapp.fragment;

import android.content.Intent;
import android.view.View;

import com.vallavo.refuseapp.SearchActivity;

/**
 * Class: 搜索
 */

class SearchClickListener implements View.OnClickListener {
    final GarbageFragment activity;

    /**
     * The field named activity holds the fragment. The intent uses its host activity, which is
     * null while the fragment is detached.
     */
    SearchClickListener(GarbageFragment garbageFragment) {
        this.activity = garbageFragment;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getActivity(), SearchActivity.class));
    }
}
