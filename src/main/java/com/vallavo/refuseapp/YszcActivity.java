/*
 * Shows the privacy policy page by loading a fixed remote address into a LoadingWebView, titled
 * with the privacy-policy heading.
 */
package com.vallavo.refuseapp;

import android.os.Bundle;

import com.vallavo.refuseapp.base.TitleBarActivity;
import com.vallavo.refuseapp.views.LoadingWebView;

public class YszcActivity extends TitleBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yszc_view);
        showTitle("隐私政策");
        LoadingWebView webView = findViewById(R.id.webview);
        webView.loadUrl("https://app-host.example/page/h5/rubbish");
    }
}
