/*
 * Shows a WebView with JavaScript on, loads the page named by the "WebUrl" extra, and puts this
 * activity in reach of page scripts as window.android. The title comes from the "title" extra and
 * the back text closes the screen; a script calling hfive posts that name as a sticky HFiveEvent
 * and closes the screen.
 */
package com.example.zhangkai.autozb.webview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.zhangkai.autozb.R;
import com.example.zhangkai.autozb.base.BaseActivity;
import com.example.zhangkai.autozb.event.HFiveEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the page at the "WebUrl" extra under the "title" extra. A page (H5) that is done leads
 * back to the app's orders or mine tab through window.android.hfive("order" | "mine").
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv_title = findViewById(R.id.webview_tv_title);
        TextView tv_back = findViewById(R.id.webview_tv_back);
        WebView webView = findViewById(R.id.webview_web);
        tv_title.setText(getIntent().getStringExtra("title"));
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // Only methods marked @JavascriptInterface, here just hfive, can be called from page
        // script.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(getIntent().getStringExtra("WebUrl"));
    }

    @JavascriptInterface
    public void hfive(String hfiveName) {
        // A sticky event stays held by the bus, so a subscriber that registers after this screen
        // closes still receives it.
        EventBus.getDefault().postSticky(new HFiveEvent(hfiveName));
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }
}
