package com.norvotec.norvotec831.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.norvotec.norvotec831.R;
import com.norvotec.norvotec831.application.BaseActivity;

/**
 * 用户协议（extra title="用户协议"）与隐私政策（无 extra），内容在 assets 中
 */
public class WebHtmlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_html);
        // Only the exact title "用户协议" selects the agreement. Any other or missing title shows the
        // privacy policy.
        boolean agreement = "用户协议".equals(getIntent().getStringExtra("title"));
        setTitle(agreement ? "用户协议" : "隐私政策");
        WebView webView = findViewById(R.id.web_html_wv);
        // Both pages load with the WebView default of JavaScript off.
        webView.loadUrl("file:///android_asset/" + (agreement ? "agreement.html" : "privacy.html"));
    }
}
