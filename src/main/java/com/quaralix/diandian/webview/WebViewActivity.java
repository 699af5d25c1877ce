/*
 * Started through loadUrl with the page address and title as intent extras. addCreateView builds
 * the WebView with JavaScript, DOM storage and the script bridge; onActivityStart reads webView,
 * so it needs addCreateView to have run, then sets the title and loads the page. A link stays in
 * the WebView only when its host matches the starting page's host; any other link goes to whatever
 * app handles it.
 */
package com.quaralix.diandian.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huage.http.HttpHelper;
import com.quaralix.diandian.R;
import com.quaralix.diandian.base.activity.MBaseActivity;
import com.quaralix.diandian.webchromeclient.JavaScriptinterface;

/**
 * Shows one web page (sign-up form, fee rules, provisions, notices) with the given title. Page
 * script reaches JavaScriptinterface as "android", e.g. android.closeWindow() when a form is done.
 */
public class WebViewActivity extends MBaseActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    WebView webView;

    public static void loadUrl(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // A non-Activity context has no task to start into, so a new task is requested.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public View addTitleView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @NonNull
    @Override
    public View addCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_webview, null);
        webView = (WebView) root.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both the link and the starting address pass through HttpHelper.rewrite before
                // their hosts are compared case-insensitively; a link with no host, such as tel:,
                // or a null starting address, goes to ACTION_VIEW.
                String target = HttpHelper.rewrite(url);
                String home = getIntent().getStringExtra(KEY_URL);
                String host = Uri.parse(target).getHost();
                if (home != null && host != null
                        && host.equalsIgnoreCase(Uri.parse(HttpHelper.rewrite(home)).getHost())) {
                    view.loadUrl(target);
                } else {
                    try {
                        // With no app to open the link, the click does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
                // True in every case: the WebView never loads a link by itself, only through the
                // loadUrl above.
                return true;
            }
        });
        return root;
    }

    @Override
    public void setScrollFlags() {
        // The toolbar stays in place over the page.
    }

    @Override
    public void onActivityStart() {
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title == null ? "" : title);
        String url = getIntent().getStringExtra(KEY_URL);
        // Without a url extra the page stays blank.
        if (url != null) webView.loadUrl(HttpHelper.rewrite(url));
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            // Back goes through the page's own history first and leaves the screen only from its
            // first page.
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
