/*
 * Fetches ad lists from the server and either shows them at once in a dialog over the top activity
 * or downloads their images into StoragePaths.startDir. Both public methods are throttled by
 * millisecond timestamps kept in ClientPrefs. Both also turn a semicolon-separated picture field
 * into one AdInfo per image, each sharing the ad's link. Requests run on the io scheduler and
 * their results are handled on the main thread, and every request subscription goes into one
 * CompositeSubscription held by the single instance.
 */
package com.quaralix.diandian.main.ad;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.quaralix.diandian.http.retrofit.ApiService;
import com.quaralix.diandian.http.retrofit.RetrofitResult;
import com.quaralix.diandian.main.bean.AdBean;
import com.quaralix.diandian.storage.StoragePaths;
import com.quaralix.diandian.webview.WebViewActivity;
import com.huage.http.client.download.core.DownloadManager;
import com.huage.http.client.download.core.DownloadTask;
import com.huage.http.client.download.core.listener.DownloadListener;
import com.huage.utils.LogUtils;
import com.huage.utils.prefs.ClientPrefs;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdHelper {
    private static AdHelper mInstance;

    private AdHelper() {
    }

    /**
     * Creates the instance lazily; the second null check inside the class lock keeps two threads
     * that both passed the first check from each building one.
     */
    public static AdHelper getInstance() {
        if (mInstance == null) {
            synchronized (AdHelper.class) {
                if (mInstance == null) {
                    mInstance = new AdHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Shared by both request methods and created on first use by getmCs.
     */
    private CompositeSubscription compositeSubscription;

    private CompositeSubscription getmCs() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it straight away,
        // so a fresh one replaces it before the next request is tracked.
        if (compositeSubscription == null || compositeSubscription.isUnsubscribed()) {
            compositeSubscription = new CompositeSubscription();
        }
        return compositeSubscription;
    }

    /**
     * Null subscriptions are ignored.
     */
    private void addSubscription(Subscription s) {
        if (s != null) {
            getmCs().add(s);
        }
    }

    public void showAd(String phone) {
        // The wait is counted in whole hours: TimeUtils.getTimeSpan divides the gap by 3600000 ms,
        // so a last show at 10:00 gives 2 at 12:59 and skips, but gives 3 at 13:00 and fetches.
        long lTime = ClientPrefs.getClientPreference().getLong("lastShowTime_ad_show");
        // show at most once every 3 hours
        if (TimeUtils.getTimeSpan(lTime, System.currentTimeMillis(), 3600000) >= 3L) {
            try {
                // The second argument to getAd is the only difference from the request in
                // downloadAd.
                addSubscription(ApiService.ApiServiceFactory.getDianDianServer()
                        .getAd(phone, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RetrofitResult<List<AdBean>>>() {
                            @Override
                            public void onCompleted() {
                            }

                            // Network and parse errors are dropped; since no timestamp was
                            // written, the next call asks again.
                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(RetrofitResult<List<AdBean>> result) {
                                LogUtils.i("showAd:" + result.toString());
                                // The show time is stored only for a non-empty list, so an empty
                                // reply does not restart the three-hour wait.
                                if (!EmptyUtils.isEmpty(result.getData())) {
                                    ClientPrefs.getClientPreference().put("lastShowTime_ad_show", System.currentTimeMillis());
                                    List<AdInfo> infos = new ArrayList<AdInfo>();
                                    for (AdBean adBean : result.getData()) {
                                        // A picture field such as "a.jpg;b.jpg" yields two AdInfo
                                        // entries that both point at the ad's url; String.split
                                        // drops trailing empty pieces.
                                        if (adBean.getPic().contains(";")) {
                                            for (String str : adBean.getPic().split(";")) {
                                                AdInfo adInfo = new AdInfo();
                                                adInfo.setActivityImg(str);
                                                adInfo.setUrl(adBean.getUrl());
                                                infos.add(adInfo);
                                            }
                                        } else {
                                            AdInfo adInfo = new AdInfo();
                                            adInfo.setActivityImg(adBean.getPic());
                                            adInfo.setUrl(adBean.getUrl());
                                            infos.add(adInfo);
                                        }
                                    }
                                    // With no activity on top, the show time is still recorded but
                                    // no dialog appears, and the next attempt waits another three
                                    // hours.
                                    Activity top = ActivityUtils.getTopActivity();
                                    if (top != null) {
                                        new AdManager(top, infos)
                                                .setOnImageClickListener((view, info) -> {
                                                    if (EmptyUtils.isNotEmpty(info)) {
                                                        if (EmptyUtils.isNotEmpty(info.getUrl()) && !info.getUrl().equals("#")) {
                                                            Activity t = ActivityUtils.getTopActivity();
                                                            if (t != null) {
                                                                WebViewActivity.loadUrl(t, info.getUrl(), "");
                                                            }
                                                        }
                                                    }
                                                }).showAdDialog(-11);
                                    }
                                }
                            }
                        })
                );
            } catch (Exception e) {
                // Only exceptions thrown while building or subscribing the request land here;
                // failures after that go to onError.
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the cached ad images at most once per five-hour window, measured in whole hours
     * the same way as in showAd.
     */
    public void downloadAd(String phone) {
        long lTime = ClientPrefs.getClientPreference().getLong("lastTime_ad_download");
        // check for new ads at most once every 5 hours
        if (TimeUtils.getTimeSpan(lTime, System.currentTimeMillis(), 3600000) >= 5L) {
            try {
                addSubscription(ApiService.ApiServiceFactory.getDianDianServer()
                        .getAd(phone, 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<RetrofitResult<List<AdBean>>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onNext(RetrofitResult<List<AdBean>> result) {
                                LogUtils.i("downloadAd:" + result.toString());
                                if (!EmptyUtils.isEmpty(result)) {
                                    if (!EmptyUtils.isEmpty(result.getData())) {
                                        // Only getLast_update of the first ad is compared with the
                                        // stored stamp; changes further down the list do not on
                                        // their own trigger a download.
                                        String str = ClientPrefs.getClientPreference().getString("lastUpdateTime_ad_download");
                                        // skip the download if nothing changed and a downloaded file is still present
                                        if (EmptyUtils.isNotEmpty(str) && str.equals(result.getData().get(0).getLast_update())) {
                                            // onDownloadSucc below writes this list as ";"-joined
                                            // absolute paths with a leading separator, for example
                                            // ";/x/a.jpg;/x/b.jpg", so empty pieces are skipped
                                            // here.
                                            str = ClientPrefs.getClientPreference().getString("path_ad_download");
                                            if (EmptyUtils.isNotEmpty(str)) {
                                                List<String> files = new ArrayList<>();
                                                if (str.contains(";")) {
                                                    for (String s : str.split(";")) {
                                                        if (EmptyUtils.isNotEmpty(s)) {
                                                            files.add(s);
                                                        }
                                                    }
                                                } else {
                                                    files.add(str);
                                                }
                                                for (String file : files) {
                                                    if (EmptyUtils.isNotEmpty(file)) {
                                                        File f = new File(file);
                                                        // One existing non-empty file is enough to skip.
                                                        // Returning here leaves lastTime_ad_download
                                                        // unchanged, so the server is asked again on the
                                                        // next call.
                                                        if (f.exists() && f.length() > 0) {
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Both the update stamp and the throttle time are recorded
                                        // before any image arrives, so if the downloads fail, the
                                        // next attempt comes only on a check at least five hours
                                        // later.
                                        ClientPrefs.getClientPreference().put("lastUpdateTime_ad_download", result.getData().get(0).getLast_update());
                                        ClientPrefs.getClientPreference().put("lastTime_ad_download", System.currentTimeMillis());
                                        try {
                                            List<AdInfo> infos = new ArrayList<AdInfo>();
                                            for (AdBean adBean : result.getData()) {
                                                // Unlike showAd, null ads and empty picture fields
                                                // are skipped here.
                                                if (!EmptyUtils.isEmpty(adBean)) {
                                                    if (!EmptyUtils.isEmpty(adBean.getPic())) {
                                                        if (adBean.getPic().contains(";")) {
                                                            for (String pic : adBean.getPic().split(";")) {
                                                                AdInfo adInfo = new AdInfo();
                                                                adInfo.setActivityImg(pic);
                                                                adInfo.setUrl(adBean.getUrl());
                                                                infos.add(adInfo);
                                                            }
                                                        } else {
                                                            AdInfo adInfo = new AdInfo();
                                                            adInfo.setActivityImg(adBean.getPic());
                                                            adInfo.setUrl(adBean.getUrl());
                                                            infos.add(adInfo);
                                                        }
                                                    }
                                                }
                                            }
                                            // The path list is cleared before the directory is
                                            // emptied, so it never names the files just deleted;
                                            // each successful download then appends its own path.
                                            FileUtils.createOrExistsDir(StoragePaths.startDir);
                                            ClientPrefs.getClientPreference().put("path_ad_download", "");
                                            FileUtils.deleteAllInDir(StoragePaths.startDir);
                                            for (AdInfo info : infos) {
                                                // An image whose name resolves outside startDir, for
                                                // example one containing "../", is skipped, and no
                                                // file is created or downloaded for it.
                                                if (!isInsideDir(String.valueOf(StoragePaths.startDir), info.getActivityImg())) {
                                                    continue;
                                                }
                                                // Creates the target file before the download
                                                // starts.
                                                FileUtils.createOrExistsFile(StoragePaths.startDir + File.separator + info.getActivityImg());
                                                // The task key is the image string plus the current
                                                // millisecond, so repeating the same image still
                                                // gives distinct keys.
                                                DownloadManager.getInstance().downloadFile(3,
                                                        info.getActivityImg() + System.currentTimeMillis(),
                                                        info.getActivityImg(),
                                                        StoragePaths.startDir,
                                                        info.getActivityImg(),
                                                        new DownloadListener() {
                                                            @Override
                                                            public void onDownloadFailed(DownloadTask task, int code, String msg) {
                                                                LogUtils.i(code + msg);
                                                            }

                                                            @Override
                                                            public void onDownloadSucc(DownloadTask task, File file) {
                                                                LogUtils.i(file.getAbsolutePath());
                                                                try {
                                                                    // Appends ";" plus the absolute path to the current
                                                                    // list; starting from the empty string set above,
                                                                    // the first success gives ";/dir/a.jpg".
                                                                    String str = ClientPrefs.getClientPreference().getString("path_ad_download");
                                                                    str += ";" + file.getAbsolutePath();
                                                                    LogUtils.i(str);
                                                                    ClientPrefs.getClientPreference().put("path_ad_download", str);
                                                                } catch (Exception e) {
                                                                    LogUtils.i(e.getMessage());
                                                                }
                                                            }
                                                        }
                                                );
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        })
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resolves both the directory and dir/name to canonical paths, which collapses ".." and
     * symbolic links, then checks that the target lies beneath the directory. A separator is
     * appended to the base so that a sibling such as "/data/start2" does not match "/data/start".
     * A name that resolves to the directory itself fails the prefix test, and any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir + File.separator + name).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

}
