package com.vallavo.refuseapp.fragment;

import android.content.Intent;
import android.view.View;

import com.vallavo.refuseapp.SearchActivity;

/**
 * Class: 搜索
 */

class SearchClickListener implements View.OnClickListener {
    final GarbageFragment fragment;

    /**
     * The intent uses the fragment's host activity, which is null while the fragment is detached.
     */
    SearchClickListener(GarbageFragment garbageFragment) {
        this.fragment = garbageFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
    }
}
