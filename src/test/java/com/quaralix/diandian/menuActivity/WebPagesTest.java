/*
 * Checks that the fee-rule, provision and driver sign-up links open WebViewActivity with the
 * expected url extra, and that the page loads that url after HttpHelper.rewrite. Each test builds
 * the screen that starts the page, takes the started intent and builds the page from it. It then
 * reads the last loaded url from the WebView's shadow and checks the title bar. The sign-up test
 * also calls the page's JavaScript bridge directly, and signOut clears any session after each
 * test.
 */
package com.quaralix.diandian.menuActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.huage.http.HttpHelper;
import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.menuActivity.setting.feerule.NewFeeRuleActivity;
import com.quaralix.diandian.webchromeclient.JavaScriptinterface;
import com.quaralix.diandian.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @After
    public void signOut() {
        Rider.signOut();
    }

    /** J52: the 包车 row opens the fee page for service type 8 in the web view, on the stand-in. */
    @Test
    public void feeRuleRowOpensItsServiceTypePage() {
        Rider.signIn("13900000052");
        NewFeeRuleActivity activity = Robolectric.buildActivity(NewFeeRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFeeRuleActivity.class)).setup().get();
        RecyclerView list = Views.first(activity.getWindow().getDecorView(), RecyclerView.class);
        // measure and layout make the RecyclerView create its rows, so child 0 exists to be read
        // and clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Eight fee types are listed with the 包车 row first, and clicking that row opens the page
        // whose serviceType is 8.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("包车", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type)).getText().toString());
        list.getChildAt(0).performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        String url = "https://admin.service.example/www/calrule?cityCode=340100&type=2&serviceType=8";
        // The url extra is compared as built, before rewriting; the url the page loads is compared
        // after rewriting.
        assertEquals(url, next.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(HttpHelper.rewrite(url), Shadows.shadowOf(web).getLastLoadedUrl());
        // The rewritten url must begin with the server address held in the system property named
        // by HttpHelper.SERVER_PROPERTY, which shows the load targets the test server.
        assertTrue(HttpHelper.rewrite(url).startsWith(System.getProperty(HttpHelper.SERVER_PROPERTY)));
        assertEquals("收费标准", ((TextView) page.findViewById(R.id.title_center)).getText().toString());
    }

    /** J53: each provision button opens its own page on the stand-in, under the one title. */
    @Test
    public void provisionButtonOpensItsPage() {
        TestBackend.start();
        MyLawProvisionActivity activity = Robolectric.buildActivity(MyLawProvisionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyLawProvisionActivity.class)).setup().get();
        activity.findViewById(R.id.btn_aboutUs).performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        String url = "https://service.example/app/provision?appType=2&provisionType=6";
        assertEquals(url, next.getStringExtra("url"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertEquals(HttpHelper.rewrite(url), Shadows.shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("条款信息", ((TextView) page.findViewById(R.id.title_center)).getText().toString());
    }

    /** J54: the sign-up page opens titled 司机招募, and its close call thanks the driver and closes it. */
    @Test
    public void driverSignUpPageClosesThroughTheBridge() {
        TestBackend.start();
        // The empty mac, port, IMSI and IMEI values stay in the expected url because the loaded
        // url is compared as a whole string.
        String url = "https://admin.rideapp.example/driver/enroll?registerIp=10.0.2.15&macAddress=&port=&registerIMSI=&registerIMEI=";
        // A bare Activity hosts the static loadUrl call, so the started intent can be captured
        // without any app screen.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        WebViewActivity.loadUrl(host, url, "司机招募");
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        assertEquals(HttpHelper.rewrite(url), Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals("司机招募", ((TextView) page.findViewById(R.id.title_center)).getText().toString());

        ((JavaScriptinterface) Shadows.shadowOf(web).getJavascriptInterface("android")).closeWindow();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // closeWindow both toasts and finishes the page, so isFinishing is already true without
        // waiting.
        assertTrue(page.isFinishing());
    }
}
