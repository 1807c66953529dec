package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * 网页：extra title + content（HTML，如知识详情）；没有 content 时是心理测试（assets/psychological_test.html）
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_html);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // A missing or empty title means the psychological test page.
        setTitle(TextUtils.isEmpty(title) ? "心理测试" : title);
        WebView webView = findViewById(R.id.web_html_wv);
        // Whether content is present decides the page, not the title. An empty content string
        // still loads as a blank HTML page.
        if (content != null) {
            // JavaScript stays at the WebView default, which is off, for passed-in HTML.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            // 测试页自己计分，需要 JavaScript
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/psychological_test.html");
        }
    }
}
