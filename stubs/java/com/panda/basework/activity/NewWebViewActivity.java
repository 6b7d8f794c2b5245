// Stand-in for the unpublished com.panda.basework library: a screen that shows a title and loads a URL
// in a WebView (extras "Title_Name" and "WebViewUrl").
package com.panda.basework.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.panda.basework.R;

public class NewWebViewActivity extends AppCompatActivity {

    public static final String EXTRA_TITLE = "Title_Name";
    public static final String EXTRA_URL = "WebViewUrl";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_web_view);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);

        ((TextView) findViewById(R.id.tv_web_title)).setText(title == null ? "" : title);

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
