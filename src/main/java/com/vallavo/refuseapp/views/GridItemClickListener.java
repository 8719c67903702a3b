/*
 * Shows a long toast with the category label of the tapped grid item.
 */
package com.vallavo.refuseapp.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.vallavo.refuseapp.application.App;
import com.vallavo.refuseapp.bean.RefuseBean;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final RefuseView refuseView;

    GridItemClickListener(RefuseView refuseView) {
        this.refuseView = refuseView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter item at the tapped position must be a RefuseBean. The label text comes from
        // the App singleton.
        RefuseBean item = (RefuseBean) parent.getAdapter().getItem(position);
        Toast.makeText(refuseView.getContext(), App.getInstance().getCategoryLabel(item), Toast.LENGTH_LONG).show();
    }
}
