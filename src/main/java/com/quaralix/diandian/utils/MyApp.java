/*
 * Application class whose static getInstance stays null until onCreate runs; other code such as
 * CityRepository's no-argument constructor depends on it. initSdks sets a fixed order: utility and
 * GreenDao setup, the log tag, both push SDKs, a one-time token migration, the HTTP header and
 * helper, the request and cache managers, display metrics for DisplayUtil, and Fresco. The crash
 * handler is installed only after all of that.
 */
package com.quaralix.diandian.utils;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.quaralix.diandian.storage.StoragePaths;
import com.quaralix.diandian.database.greendao.GreenDaoManager;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.thirdparty.getui.GTPushService;
import com.quaralix.diandian.utils.crash.CrashHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.huage.http.HttpHelper;
import com.huage.http.lib.core.cache.CacheConfig;
import com.huage.http.lib.core.cache.CacheManager;
import com.huage.http.lib.core.request.RequestConfig;
import com.huage.http.lib.core.request.RequestManager;
import com.huage.http.lib.core.request.processor.DefaultResponseProcessor;
import com.huage.utils.LogUtils;
import com.huage.utils.prefs.SharedPrefs;
import com.igexin.sdk.PushManager;
import com.uuch.adlibrary.utils.DisplayUtil;

import net.grandcentrix.tray.core.SharedPreferencesImport;

import java.io.File;

/**
 * Application class. It keeps a static reference to itself and runs SDK setup on the main
 * thread in onCreate.
 */
public class MyApp extends MultiDexApplication{
    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initSdks runs, because initSdks and migrateTokens read
        // instance.
        instance = this;
        // This setup finishes before onCreate returns, so the SDKs are ready before the first
        // activity starts.
        initSdks();
        // Installed on the main thread after the SDK setup.
        CrashHandler.getInstance().init(this);
    }

    final void initSdks() {
        Utils.init(this);
        GreenDaoManager.getInstance().init(this);
        // Set early, so LogUtils output from every later step already uses this tag.
        LogUtils.TAG = "CLIENT_DEBUG_DIANDIAN";

        /**
         * 极光推送初始化
         */
        JPushInterface.init(this);
        /**
         * 个推初始化
         */
        PushManager.getInstance().initialize(this.getApplicationContext(), GTPushService.class);
        migrateTokens();

        HttpManager.setHeader(HttpManager.getAsyncHttpHeader());
        HttpHelper.getInstance().init(instance, true);
        initHttpClient();
        initHttpCache();

        /**广告*/
        initDisplayMetrics();
        /**fresco*/
        Fresco.initialize(this);
    }

    private void migrateTokens() {
        // KEY_MERGE makes the migration run once. TOKEN and SECRET are copied from the
        // shared_preferences_client file into SharedPrefs under KEY_TOKEN and KEY_SECRET, and the
        // flag is then set so later starts skip this.
        boolean merge = SharedPrefs.getInstance().getBoolean("KEY_MERGE",false);
        if (!merge){
            final SharedPreferencesImport init = new SharedPreferencesImport(instance, "shared_preferences_client", "TOKEN", "KEY_TOKEN");

            final SharedPreferencesImport init2 = new SharedPreferencesImport(instance, "shared_preferences_client", "SECRET", "KEY_SECRET");

            SharedPrefs.getInstance().migrate(init, init2);
            // The flag is written only after migrate returns, so if migrate throws, the next start
            // tries again.
            SharedPrefs.getInstance().put("KEY_MERGE",true);
        }
    }

    private void initHttpClient() {
        RequestConfig config = new RequestConfig.Builder(this)
                .setResponseProcessor(new DefaultResponseProcessor())
                .setThreadPoolSize(5)
                .setThreadPriority(4)
                .build();
        // Requests use a pool of five threads at priority 4, with DefaultResponseProcessor
        // handling responses.
        RequestManager.getInstance().init(config);
    }

    private void initHttpCache() {
        CacheConfig cacheConfig = new CacheConfig.Builder(this)
                .setCacheDir(new File(StoragePaths.clientDir))
                .setThreadPriority(4).setThreadPoolCoreSize(5).build();
        // Cache work uses a core pool of five threads at priority 4 and stores files in
        // StoragePaths.clientDir.
        CacheManager.getInstance().init(cacheConfig);
    }

    private void initDisplayMetrics() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Copies density, densityDpi and the pixel width and height into DisplayUtil's static
        // fields, plus the width and height converted with px2dip.
        DisplayUtil.density = displayMetrics.density;
        DisplayUtil.densityDPI = displayMetrics.densityDpi;
        DisplayUtil.screenWidthPx = displayMetrics.widthPixels;
        DisplayUtil.screenhightPx = displayMetrics.heightPixels;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(getApplicationContext(), displayMetrics.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(getApplicationContext(), displayMetrics.heightPixels);
    }
}
