/*
 * Closes the search screen by finishing the SearchActivity it was given when the cancel view is
 * tapped.
 */
package com.vallavo.refuseapp;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    BackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
