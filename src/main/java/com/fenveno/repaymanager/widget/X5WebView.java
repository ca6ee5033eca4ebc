/*
 * Sets up a system WebView subclass with JavaScript and DOM storage on, keeps link navigation
 * inside the view, and forwards each received page title to an optional listener.
 */
package com.fenveno.repaymanager.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view. The X5 browser kernel it was named for isn't available, so it is the
 * system WebView: pages open inside it, JavaScript runs, and the page's title is reported to the
 * title listener.
 */
public class X5WebView extends WebView {

    private TitleListener titleListener;

    public X5WebView(Context context) {
        // Delegates to the two-argument constructor, so views built in code and views inflated
        // from layouts get the same setup.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same view, and returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A listener set after a title arrives misses that title; with no listener the
                // report is skipped.
                if (titleListener != null) {
                    titleListener.getTitle(title);
                }
            }
        });
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public interface TitleListener {
        void getTitle(String title);
    }
}
