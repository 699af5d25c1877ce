/*
 * Checks a remote server for a newer build and takes the user through downloading and installing
 * it. checkUpdate bumps a counter, reads the installed version through initVariables, then
 * requests the server's version. A higher server versionCode opens an optional or a forced dialog,
 * depending on force. Accepting downloads the APK into apkDir with a progress dialog, checks that
 * its package name and signatures match the installed app, and only then starts the installer.
 */
package com.quaralix.diandian.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.blankj.utilcode.util.IntentUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.callback.LoginCallback;
import com.quaralix.diandian.http.ApiHelper;
import com.quaralix.diandian.http.DialogResponseHandler;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.storage.StoragePaths;
import com.quaralix.diandian.utils.ToastUtils2;
import com.huage.utils.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.Arrays;

public class UpdateChecker {
    private Context context;
    /**
     * Created lazily in onLoading, then dismissed and cleared either at 100 percent or in
     * onSuccess, whichever comes first.
     */
    ProgressDialog progressDialog;
    /**
     * Only controls the toasts for a failed lookup and for an up-to-date app; the dialogs appear
     * regardless.
     */
    private boolean showToast;
    Activity activity;
    private AppInfo localAppInfo;
    private AppInfo serverAppInfo;

    /**
     * The same Activity serves as both activity and context.
     */
    public UpdateChecker(Activity context) {
        this.activity = context;
        this.context = context;
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void initVariables() {
        localAppInfo = getLocalAppInfo();
        LogUtils.i("当前版本信息--->" + localAppInfo.toJson());
    }
    public void checkUpdate(){
        SharedPreferences sp = activity.getSharedPreferences("user",Context.MODE_PRIVATE);
        // Reads the counter with a default of 3 and stores it plus one, so the first call saves 4;
        // commit writes synchronously before the request starts.
        int ct = sp.getInt("updatetime",3);
        LogUtils.i("checkUpdate: "+ct);
        ct+=1;
        sp.edit().putInt("updatetime",ct).commit();
        // initVariables must run first so localAppInfo is set when the server response is
        // compared.
        initVariables();
        requestUpdateInfo();
    }

    public AppInfo getLocalAppInfo() {
        AppInfo appInfo = new AppInfo();
        try {
            // On NameNotFoundException the defaults from AppInfo() remain, versionCode 0, so any
            // server build counts as newer.
            PackageInfo pi = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appInfo.setVersionCode(pi.versionCode);
            appInfo.setVersionName(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    private void requestUpdateInfo() {
        long timestamp = System.currentTimeMillis();
        HttpManager.get("https://admin.app-update.example/api/update", new DialogResponseHandler(activity) {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.i("onSuccess:" + "getAppInfoFromServer: " + responseString);
                ApiHelper apiHelper = new ApiHelper(context);
                serverAppInfo = apiHelper.getAPPInfoByJson(responseString, new LoginCallback() {
                    @Override
                    public void toLogin() {
                    }

                    @Override
                    public void onError(Object object) {
                    }
                });
                // A null on either side stops here; the user is told only when showToast is set.
                if (serverAppInfo == null || localAppInfo == null) {
                    if (showToast)
                        ToastUtils2.show(activity, "获取版本信息异常");
                    return;
                }
                // Only versionCode decides: server 12 against local 11 shows a dialog, while 11
                // against 11 counts as up to date.
                if (serverAppInfo.getVersionCode() > localAppInfo.getVersionCode()) {
                    if (serverAppInfo.getForce() == 0) {
                        showUpdateDialog();
                    } else {
                        showForceUpdateDialog();
                    }
                } else {
                    if (showToast)
                        ToastUtils2.show(context, "已是最新版本");
                }
            }
        });
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so back presses and outside touches don't close it; the negative button
        // is the only way to postpone.
        builder.setCancelable(false);
        builder.setTitle(R.string.app_update);
        builder.setMessage(serverAppInfo.getDescription());
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk(serverAppInfo.getDownloadUrl());
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.create();
        builder.show();
    }

    private void showForceUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        builder.setTitle(R.string.app_update);
        builder.setMessage(serverAppInfo.getDescription());
        // With cancel disabled and no negative button, the dialog leaves only the update action.
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadApk(""+serverAppInfo.getDownloadUrl());
            }
        });
        builder.create();
        builder.show();
    }

    private void downloadApk(String url) {
        // The download goes to external storage, so nothing starts unless it is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(activity, "没有找到sdcard", Toast.LENGTH_SHORT).show();
            return;
        }
        HttpUtils httpUtils = new HttpUtils();
        LogUtils.i("downloadApk: " + url);
        // Saved under apkDir as diandian.apk; onSuccess then checks and installs that same path.
        httpUtils.download(url, StoragePaths.apkDir + "/diandian.apk", new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                LogUtils.i("下载成功--->" + responseInfo.result.getAbsolutePath());
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                // A package whose name or signatures differ from the installed app is deleted and
                // reported as a failed download instead of being installed.
                if (!isSignedLikeInstalledApp(responseInfo.result.getAbsolutePath())) {
                    responseInfo.result.delete();
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                    LogUtils.i("下载失败--->安装包签名不一致");
                    return;
                }
                installApk(responseInfo.result.getAbsolutePath());

            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                LogUtils.i("下载失败--->" + s);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Computed in long arithmetic before the cast; for example, 500000 of 2000000
                // bytes gives 50000000 / 2000000 = 25.
                int percent = (int) (100 * current / total);
                //创建进度条
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setCancelable(false);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.setMessage("正在下载更新包，请稍候...");
                }
                progressDialog.setProgress(percent);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                LogUtils.i("total--->" + total + ",current--->" + current + ",percent--->" + percent);
                // Reaching 100 percent closes and clears the dialog, so onSuccess finds nothing
                // left to dismiss.
                if (percent == 100) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
            }
        });
    }

    private boolean isSignedLikeInstalledApp(String filePath) {
        try {
            PackageManager pm = activity.getPackageManager();
            // GET_SIGNATURES on the archive yields the APK's signing certificates; the installed
            // package is then queried the same way.
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            // Missing signatures or a different package name fail at once, before the installed
            // app is looked up.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element with Signature.equals, so both the
            // certificates and their order must match.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void installApk(String filePath) {
        LogUtils.i("安装apk");
        // IntentUtils builds the install intent for the file using this FileProvider authority,
        // which must match the provider declared for the app.
        activity.startActivity(IntentUtils.getInstallAppIntent(filePath,"com.quaralix.diandian.fileProvider"));

    }



}
