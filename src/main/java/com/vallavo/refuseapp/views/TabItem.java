/*
 * A tab cell holding an icon and a label, whose appearance BottomTabWidget sets through small
 * setters.
 */
package com.vallavo.refuseapp.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavo.refuseapp.R;

public class TabItem extends RelativeLayout {

    private ImageView iconView;
    private TextView textView;

    public TabItem(Context context) {
        this(context, null);
    }

    /**
     * The child views are looked up only after inflation finishes. So the setters work on items
     * inflated from a layout containing tab_icon_view and tab_text_view. An item built by a
     * constructor alone never gets this lookup.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.tab_icon_view);
        textView = findViewById(R.id.tab_text_view);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setIconViewVisibility(int viewVisibility) {
        iconView.setVisibility(viewVisibility);
    }

    public void setTabIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setTabText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color){
        textView.setTextColor(color);
    }
    public TabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
