/*
 * Drives app start-up behind the launch screen. init registers the push service, seeds city data
 * and shows the splash image, then asks for four permissions. Only when the granted list covers
 * all of them does it upload any crash log and run startServices, which ends in openAdOrMain. That
 * either opens AdActivity with request code 1123 or goes straight to NewMainActivity and finishes
 * the launcher, and the activity calls onAdFinished when the ad screen returns. Permission results
 * come back through onPermissionsResult, and the permissionsGranted flag lets the start-up work
 * run only once per presenter.
 */
package com.quaralix.diandian.launcher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.FileUtils;
import com.quaralix.diandian.R;
import com.quaralix.diandian.databinding.LauncherActivityBinding;
import com.quaralix.diandian.database.greendao.GreenDaoManager;
import com.quaralix.diandian.http.retrofit.RetrofitClient;
import com.quaralix.diandian.launcher.ad.AdActivity;
import com.quaralix.diandian.location.Utils;
import com.quaralix.diandian.main.NewMainActivity;
import com.quaralix.diandian.service.CoreService;
import com.quaralix.diandian.storage.StoragePaths;
import com.quaralix.diandian.thirdparty.getui.GTPushIntentService;
import com.quaralix.diandian.utils.AssetUtils;
import com.quaralix.diandian.utils.CityRepository;
import com.quaralix.diandian.utils.MyApp;
import com.quaralix.diandian.utils.crash.CrashHandler;
import com.huage.http.callback.HttpCallback;
import com.huage.http.bean.HttpResult;
import com.huage.ui.viewmodel.BaseViewModel;
import com.huage.utils.LogUtils;
import com.huage.utils.image.ImageUtils;
import com.huage.utils.permission.PermissionRequest;
import com.huage.utils.permission.checker.PermissionChecker;
import com.huage.utils.permission.impl.PermissionDeniedListener;
import com.huage.utils.permission.impl.PermissionGrantedListener;
import com.huage.utils.prefs.ClientPrefs;
import com.igexin.sdk.PushManager;

import retrofit2.Call;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

class LauncherPresenter extends BaseViewModel<LauncherActivityBinding,LauncherView> {

    /**
     * Set after the first full grant, so the crash upload and services are skipped when
     * requestPermissions is repeated from onActivityResult.
     */
    private boolean permissionsGranted;

    /**
     * The granted list must reach this array's length before start-up continues.
     */
    private String[] permissions={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET};
    private PermissionRequest appPermissionRequest;
    private PermissionRequest extraPermissionRequest;
    private PermissionRequest permissionRequest;

    LauncherPresenter(LauncherActivityBinding binding, LauncherView view) {
        super(binding, view);
    }

    @Override
    protected void init() {
        PushManager.getInstance().registerPushIntentService(MyApp.getInstance(), GTPushIntentService.class);
        initDatabase();
        GreenDaoManager.getInstance().initAmapCityEntityIfNeeded();
        ImageUtils.showImageView(getmView().getmActivity(),R.mipmap.img_start_client,R.mipmap.img_start_client,getmBinding().bgImage);
        // Runs last; services and navigation wait for the permission callback, not for init
        // itself.
        requestPermissions();
    }

    private void initDatabase() {
        SharedPreferences sp = getmView().getmActivity().getSharedPreferences("user",Context.MODE_PRIVATE);
        // A missing flag counts as true, so the city data insert runs unless the preference has
        // been stored as false.
        boolean init = sp.getBoolean("initDB", true);
        if (init) {
            new CityRepository(getmView().getmActivity()).insert2DB();
        }
    }

    private void startServices() {
        Utils.startLocationService(); // 定位

        MyApp.getInstance().startService(new Intent(MyApp.getInstance(), CoreService.class)); // 保活服务

        // Done before openAdOrMain, which may finish the launcher activity.
        copyStyleDataFile(); // 复制地图样式文件

        openAdOrMain(); // 开屏广告
    }


    private void copyStyleDataFile(){
        File file = new File(StoragePaths.amapDir,"mystyle_sdk_1512546238_0100.data");
        // Copies only when the file is absent or empty: parent directories are created first, an
        // empty file is created if needed, then the asset is copied into amapDir.
        if (!file.exists()||file.length()<=0){
            if (!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            if (!file.exists()){
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            AssetUtils.putAssetsToSDCard(getmView().getmActivity(),"mystyle_sdk_1512546238_0100.data",StoragePaths.amapDir);
        }
    }

    void openAdOrMain(){
        // Lists StoragePaths.startDir recursively; the ad screen is skipped only when that list is
        // empty and showAdRes is false. For example, an empty directory with no stored showAdRes
        // gets the default true, so AdActivity still opens.
        List<File> files = FileUtils.listFilesInDir(StoragePaths.startDir,true);
        if (EmptyUtils.isEmpty(files)){
            boolean showAd = ClientPrefs.getClientPreference().getBoolean("showAdRes",true);
            if (showAd){
                // 打开广告
                AdActivity.startActivity(getmView().getmActivity(),1123);
            }else {
                NewMainActivity.start(getmView().getmActivity());
                // Finishing here keeps the launcher off the back stack; the ad path waits for
                // onAdFinished instead.
                getmView().getmActivity().finish();
            }
        }else {
            AdActivity.startActivity(getmView().getmActivity(),1123);
        }

    }

    void onAdFinished(int requestCode){
        if (requestCode==1123){
            // 打开Main Activity
            NewMainActivity.start(getmView().getmActivity());
            getmView().getmActivity().finish();
        }
    }

    private void uploadCrashLog() {
        try {
            // Deletes the crash file only after the upload succeeds, so a failed upload leaves it
            // in place for a later attempt.
            HttpCallback callback = new HttpCallback<HttpResult>() {
                @Override
                public void onSuccess(Call<HttpResult> call, Response<HttpResult> response) {
                    try {
                        FileUtils.deleteFile(CrashHandler.getInstance().getCrashFile());
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtils.i(e.getMessage());
                    }
                }
            };
            File file = CrashHandler.getInstance().getCrashFile();
            if (file==null){
                ;
            }else {
                LogUtils.i(file.getAbsolutePath());
            }
            // Null, missing and empty files are all skipped with a log line; otherwise the file is
            // sent as a multipart form field named file, keeping its own file name.
            if (file==null||!file.exists()||file.length()<=0){
                LogUtils.i("updateCrashFile：文件不存在或者长度为0");
            }else {
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                Call<HttpResult> call = RetrofitClient.INSTANCE.getDianDianServer().uploadAppErrorLog(body);
                call.enqueue(callback);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void requestPermissions(){
        // Results are delivered to the two listeners below; the returned request is kept so
        // onPermissionsResult can hand the system callback back to it.
        permissionRequest = PermissionChecker.checkNeededPermission(getmView().getmActivity(), permissions
                , new PermissionGrantedListener() {
                    @Override
                    public void onPermissionsGranted(int requestCode, List list) {
                        LauncherPresenter.this.onPermissionsGranted(requestCode,list);
                    }
                }, new PermissionDeniedListener() {
                    @Override
                    public void onPermissionsDenied(int requestCode, List list) {
                        LauncherPresenter.this.onPermissionsDenied(requestCode,list);
                    }
                });
    }

    final void onPermissionsGranted(int requestCode, List list){
        // Each entry is cast to String for logging, so the checker must supply permission names.
        for (Object o:list){
            LogUtils.i("允许："+((String)o));
        }
        // Example: three of the four permissions granted gives size 3, so only the tip is shown
        // and startServices does not run.
        if (list.size()==permissions.length){
            if (!permissionsGranted) {
                uploadCrashLog();
                startServices();
            }
            permissionsGranted = true;
        }else {
            getmView().showTip("已拒绝权限，请在权限管理中打开需要的权限");
        }
    }

    /**
     * Only logs and shows the tip; start-up stays halted until a later check grants every
     * permission.
     */
    final void onPermissionsDenied(int requestCode, List list){
        for (Object o:list){
            LogUtils.i("拒绝："+((String)o));
        }
        getmView().showTip("已拒绝权限，请在权限管理中打开需要的权限");
    }

    void onPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        // Only request code 1115 is forwarded; results for other codes, and results before
        // requestPermissions has run, are ignored.
        if (requestCode==1115) {
            if (permissionRequest!=null)
                permissionRequest.onRequestPermissionsResult(requestCode,permissions,grantResults,getmView().getmActivity());
        }
    }

    @Override
    public void unBind() {
        super.unBind();
        if (appPermissionRequest!=null)
            appPermissionRequest=null;
        if (extraPermissionRequest!=null)
            extraPermissionRequest=null;
        if (permissionRequest!=null)
            permissionRequest=null;
        // Once permissions is null, requestPermissions and onPermissionsGranted can no longer be
        // used on this presenter.
        permissions=null;
    }

}
