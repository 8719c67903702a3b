/*
 * Re-runs the activity's search after each edit; the two earlier callbacks do nothing.
 */
package com.vallavo.refuseapp;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallavo.refuseapp.utils.TextUtil;

class SearchTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the helper yields null, the results are cleared and the adapter is given the
        // emptied list, so the grid shows nothing.
        if (TextUtil.getEditText(this.activity.searchInput) != null) {
            activity.search(TextUtil.getEditText(this.activity.searchInput));
        } else {
            activity.results.clear();
            activity.resultAdapter.setItems(activity.results);
        }
    }
}
