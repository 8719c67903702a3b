/*
 * Extends WebView with a thin progress line drawn as a child view and a callback fired when a page
 * reaches full progress. The constructor adds a hidden ProgressBarView and applies settings that
 * enable JavaScript and DOM storage and install both clients. ProgressChromeClient drives the
 * bar's visibility and length from load progress. LoadingWebViewClient keeps link navigation
 * inside this view and requests focus again after zoom changes.
 */
package com.vallavo.refuseapp.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class LoadingWebView extends WebView {
    private ProgressBarView progressBar;
    private WebView webView;
    private PageFinishedListener pageFinishedListener;

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBarView(context);
        // 设置progressbar的布局
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 设置progressbar不可见
        progressBar.setVisibility(View.GONE);
        // 把progressbar添加到布局中
        this.addView(progressBar);
        webView = this;
        initSettings();
    }

    /**
     * Only one listener is kept: a later call replaces it, and null turns the callback off.
     */
    public void setOnPageFinished(PageFinishedListener pageFinished) {
        this.pageFinishedListener = pageFinished;
    }

    // 设置webview的设置属性
    private void initSettings() {
        WebSettings webSettings = this.getSettings();
        // Stored passwords are turned off, and UTF-8 is the fallback text encoding for pages that
        // declare none.
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAppCacheEnabled(true);

        setWebViewClient(new LoadingWebViewClient());
        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * 进度条变化处理（表现效果）
     */
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            // Full progress is treated as the end of the load, so the listener fires from here
            // rather than from onPageFinished.
            if (newProgress == 100) {
                progressBar.setProgress(100);
                progressBar.setVisibility(GONE);
                if (null != pageFinishedListener){
                    pageFinishedListener.onLoadFinished();
                }
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
            }

            // Progress below 10 is raised to 10 so a just-started load still draws a visible
            // segment. For example, 3 becomes 10, and the raised value is also what the superclass
            // receives.
            if (newProgress < 10) {
                newProgress = 10;
            }

            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    private class LoadingWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            super.onScaleChanged(view, oldScale, newScale);

            // After a zoom change, this view requests focus again, including touch-mode focus.
            webView.requestFocus();
            webView.requestFocusFromTouch();
        }
    }

    public interface PageFinishedListener {
        void onLoadFinished();
    }
}
