/*
 * Keeps about-us page navigation inside the activity's WebView and drives the activity's progress
 * bar: it shows the bar when a page starts loading and hides it when the page finishes.
 */
package com.dorvator.fc.module.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
 * 类说明：  关于我们
 */
class AboutUsWebClient extends WebViewClient {
    final AboutUsActivity activity;

    AboutUsWebClient(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL in the same view and returning true keeps the link from being handed to
        // another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }
}
