/*
 * Binds a list of RefuseBean items to rows of a list view, showing each item's name on a
 * background picked from its category string. Each row view is inflated once and reused through a
 * ViewHolder kept in its tag. setItems swaps the whole list and asks the attached view to redraw;
 * a null list shows zero rows.
 */
package com.vallavo.refuseapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavo.refuseapp.R;
import com.vallavo.refuseapp.bean.RefuseBean;

import java.util.List;

public class RefuseAdapter extends BaseAdapter {
    private Context context = null;
    List<RefuseBean> items;

    public RefuseAdapter(Context context,List<RefuseBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<RefuseBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RefuseBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    /**
     * Maps categories "1" to "4" to their own selector drawables; any other value falls back to
     * the first selector.
     */
    private int getBackgroundResource(RefuseBean item){
        switch (item.getCats()){
            case "1":
                return R.drawable.refuse_selector_1;
            case "2":
                return R.drawable.refuse_selector_2;
            case "3":
                return R.drawable.refuse_selector_3;
            case "4":
                return R.drawable.refuse_selector_4;
        }
        return R.drawable.refuse_selector_1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when no recycled view is offered, so the title lookup through
        // findViewById runs once per row view, not once per bind.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.refuse_item_view, parent, false);
            viewHolder.title = convertView
                    .findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RefuseBean item = getItem(position);
        // The background is set on every bind because a recycled row still carries the previous
        // item's background.
        convertView.setBackgroundResource(getBackgroundResource(item));
        viewHolder.title.setText(item.getName());
        return convertView;
    }

    class ViewHolder {
        TextView title;
    }

}
