/*
 * Tests the ads the server holds for one city, reached by a location system property set before
 * each test. The main screen's first fix fetches launch ads, whose downloaded image paths go into
 * client preferences; at the next splash the ad screen shows them. A pop-up ad shows over the main
 * screen and its image opens a web page. Teardown waits for the downloads, then clears the
 * property, the stored location and the download folder, so no test sees another's ads.
 */
package com.quaralix.diandian.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.FileUtils;
import com.huage.ui.widget.banner.BGABanner;
import com.huage.utils.prefs.ClientPrefs;
import com.quaralix.diandian.R;
import com.quaralix.diandian.TestBackend;
import com.quaralix.diandian.launcher.LauncherActivity;
import com.quaralix.diandian.launcher.ad.AdActivity;
import com.quaralix.diandian.location.LocationManager;
import com.quaralix.diandian.storage.StoragePaths;
import com.quaralix.diandian.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J4, J5: the ads the server holds for Fuzhou, asked for after the main screen's first fix there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class AdTest {

    @Before
    public void inFuzhou() {
        // Set before any screen opens, since the app's location comes from this value.
        System.setProperty("diandian.location", "26.0837,119.2976,福州市,350102,0591,福建省福州市鼓楼区南后街");
    }

    @After
    public void forget() {
        // The launch ads the main screen fetches at its first fix land before their folder is emptied.
        TestBackend.waitFor("launch ads downloaded", AdTest::downloaded);
        // The property, the static location and the files all outlive a test and are reset here.
        System.clearProperty("diandian.location");
        LocationManager.getInstance().setmLocation(null);
        // Empties the download folder so the next splash finds no stored ads.
        FileUtils.deleteAllInDir(StoragePaths.startDir);
    }

    /** J4: the launch ads are downloaded after the first fix; at the next start the splash opens the ad screen showing them. */
    @Test
    public void launchAdsDownloadedAfterTheFirstFixShowAtTheNextStart() {
        // Each test signs in its own rider before opening the main screen.
        NewMainActivityTest.signIn("13800000181");
        NewMainActivityTest.open();
        TestBackend.waitFor("launch ads downloaded", AdTest::downloaded);
        // The stored value starts with ";", so substring(1) drops the empty first item before the
        // split.
        for (String path : ClientPrefs.getClientPreference().getString("path_ad_download").substring(1).split(";")) {
            // Each path must lie in the start folder and name a non-empty file.
            assertTrue(path, path.startsWith(StoragePaths.startDir) && new File(path).length() > 0);
        }

        Application app = RuntimeEnvironment.getApplication();
        // Granted before the splash is built, so it goes on to the ad screen without asking.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET);
        ShadowActivity splash = Shadows.shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get());
        // peek leaves the intent queued for the get call below.
        TestBackend.waitFor("ad screen", () -> splash.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult ad = splash.getNextStartedActivityForResult();
        assertEquals(AdActivity.class.getName(), ad.intent.getComponent().getClassName());
        AdActivity screen = Robolectric.buildActivity(AdActivity.class, ad.intent).setup().get();
        // With ads stored, the ad screen stays open instead of ending at once.
        assertEquals(false, screen.isFinishing());
        ViewPager pages = (ViewPager) ((BGABanner) screen.findViewById(R.id.banner_ad)).getChildAt(0);
        // Two pages, one for each downloaded image.
        assertEquals(2, pages.getAdapter().getCount());
        // The skip button ends the ad screen.
        screen.findViewById(R.id.tv_skip).performClick();
        assertEquals(true, screen.isFinishing());
    }

    /** J5: the pop-up ad of the city shows over the main screen; its image opens the ad's page. */
    @Test
    public void thePopUpAdShowsOverTheMainScreen() {
        NewMainActivityTest.signIn("13800000182");
        NewMainActivity main = NewMainActivityTest.open();
        // Waits for a shown dialog that contains a ViewPager, since other dialogs may show first.
        TestBackend.waitFor("pop-up ad", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && pager(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        ViewPager pages = pager(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The pop-up ad of the city has one page.
        assertEquals(1, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent page = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page opened is the ad's page, checked by the end of its URL.
        assertTrue(page.getStringExtra(WebViewActivity.KEY_URL), page.getStringExtra(WebViewActivity.KEY_URL).endsWith("/ad/page"));
    }

    /**
     * False until the preference exists; split drops trailing empty items, so a trailing ";" does
     * not count.
     */
    private static boolean downloaded() {
        String paths = ClientPrefs.getClientPreference().getString("path_ad_download");
        return paths != null && paths.split(";").length == 3; // ";a;b": the two images of the ad
    }

    /**
     * Depth first, the view itself before its children; null when no ViewPager is found.
     */
    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) return (ViewPager) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
