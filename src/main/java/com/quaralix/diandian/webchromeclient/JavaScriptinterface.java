/*
 * Lets page JavaScript call closeWindow, which shows a success toast and then finishes the hosting
 * Activity.
 */
package com.quaralix.diandian.webchromeclient;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.quaralix.diandian.utils.ToastUtil;

public class JavaScriptinterface {
    Activity activity;

    public JavaScriptinterface(Activity activity) {

        this.activity = activity;
    }

    /**
     * The annotation makes this method callable from page script once this object is added to a
     * WebView.
     */
    @JavascriptInterface
    public void closeWindow(){
        ToastUtil.show(activity,"报名成功");
        activity.finish();
    }
}
