/*
 * Shows an about page in a WebView under a title bar whose back button is handled by
 * AboutUsBackListener. onCreate inflates the layout and calls initWebView, which first sets up the
 * title bar and progress bar. It then configures the WebView with zoom, wide viewport and caching
 * off and JavaScript on, and starts loading the page. AboutUsWebClient, built with this activity,
 * receives the page events.
 */
package com.dorvator.fc.module.mine;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dorvator.fc.R;
import com.dorvator.fc.base.activity.BaseActivity;
import com.dorvator.fc.common.widget.TitleBar;

public class AboutUsActivity extends BaseActivity {

    private TitleBar titleBar;

    ProgressBar progressBar;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        initWebView();
        initData();
    }

    private void initData() {

    }

    private void initWebView() {
        initTitleBar();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        webView = (WebView) findViewById(R.id.about_us_wb);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // With caching off, every visit fetches the page from the server instead of a stored copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl("http://api.app.example/pages/about.html");
        // WebView加载web资源
        webView.setWebViewClient(new AboutUsWebClient(this));
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.activity_main_mine_about_us_titlebar);
        titleBar.setTitle("关于我们");
        titleBar.setLeftClickListener(new AboutUsBackListener(this));
        // The right-hand slot of the title bar has no use on this screen, so it is hidden.
        titleBar.setRightVisibility(View.GONE);
    }

}
