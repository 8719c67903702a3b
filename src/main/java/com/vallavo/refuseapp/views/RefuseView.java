/*
 * Shows one refuse category as a header with icon, title and requirement text above a
 * non-scrolling grid of RefuseBean items. The constructor inflates refuse_view into this view
 * itself. It then binds the list through RefuseAdapter and attaches a GridItemClickListener that
 * toasts an item's category label.
 */
package com.vallavo.refuseapp.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavo.refuseapp.R;
import com.vallavo.refuseapp.adapter.RefuseAdapter;
import com.vallavo.refuseapp.bean.RefuseBean;

import java.util.List;

public class RefuseView extends BaseRefuseView implements View.OnClickListener {

    private MyGridView gridView;

    public RefuseView(Activity context, List<RefuseBean> refuseList, int iconResId, String title,
                      String requirement) {
        super(context);
        activity = context;
        // Inflating with this as the root attaches the layout's children here, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(context).inflate(R.layout.refuse_view, this);
        gridView = findViewById(R.id.gridView);
        bindData(refuseList, iconResId, title, requirement);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Runs once from the constructor. It wraps the given list in a new adapter and fills the
     * header views from the layout.
     */
    private void bindData(List<RefuseBean> refuseList, int iconResId, String title,
                          String requirement) {
        RefuseAdapter adapter = new RefuseAdapter(getContext(), refuseList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        ImageView iconView = findViewById(R.id.iv_refuse_icon);
        TextView titleView = findViewById(R.id.tv_refuse_title);
        TextView requirmentView = findViewById(R.id.tv_refuse_require);
        iconView.setImageResource(iconResId);
        titleView.setText(title);
        requirmentView.setText(requirement);
    }
}
