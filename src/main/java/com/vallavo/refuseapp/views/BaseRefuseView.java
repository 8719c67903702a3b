/*
 * Base layout for category pages that keeps its Activity for toasts and offers an empty onRefresh
 * hook for subclasses.
 */
package com.vallavo.refuseapp.views;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.Toast;

public class BaseRefuseView extends LinearLayout {

    protected Activity activity;

    public BaseRefuseView(Activity context) {
        super(context);
        activity = context;
    }

    protected void showToast(String msg) {
        // A null message is shown as empty text.
        if (msg == null)
            msg = "";
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public void onRefresh() {

    }
}
