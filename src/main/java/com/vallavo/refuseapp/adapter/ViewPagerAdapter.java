/*
 * Serves a list of already-built views as pager pages, and each page key is the view itself.
 * instantiateItem adds the view to the container and returns it, isViewFromObject matches by
 * identity, and destroyItem removes the same view again.
 */
package com.vallavo.refuseapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<? extends View> views;
    private Context context;

    public ViewPagerAdapter(Context context, List<? extends View> views) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        // The view is inserted at index 0, and the returned view is the object the pager later
        // hands back to isViewFromObject and destroyItem.
        container.addView(view, 0);
        return view;
    }

    public View getItem(int position) {
        return views.get(position);
    }
}
