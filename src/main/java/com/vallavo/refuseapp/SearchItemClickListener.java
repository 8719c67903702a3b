/*
 * Shows the category label from App in a long toast when a search result is tapped.
 */
package com.vallavo.refuseapp;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import com.vallavo.refuseapp.application.App;
import com.vallavo.refuseapp.bean.RefuseBean;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        Adapter innerAdapter = adapter.getAdapter();
        // The cast relies on the grid's adapter holding RefuseBean items.
        RefuseBean item = (RefuseBean) innerAdapter.getItem(position);
        Toast.makeText(this.activity, App.getInstance().getCategoryLabel(item), Toast.LENGTH_LONG).show();
    }
}
