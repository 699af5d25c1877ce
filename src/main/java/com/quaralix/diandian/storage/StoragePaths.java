/*
 * Builds a fixed folder tree under external storage as static strings, computed once when the
 * class loads: DianDian, then Client, then one folder per use. Only the path strings are built; no
 * directory is created here.
 */
package com.quaralix.diandian.storage;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    //存储路径相关
    private static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Yields the same path as dianDianRootDir, but builds it directly from Environment instead of
     * from externalStorageRoot.
     */
    public static final String dianDianDir = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"DianDian";

    public static final String dianDianRootDir = externalStorageRoot + File.separator + "DianDian";

    public static final String clientDir = dianDianRootDir + File.separator + "Client";

    public static final String startDir = clientDir + File.separator + "start";
    public static final String mainDir = clientDir + File.separator + "main";
    public static final String apkDir = clientDir + File.separator + "apk";
    /**
     * Package-private, so only code in this package can read the crash folder path.
     */
    static final String crashDir = clientDir + File.separator + "crash";
    public static final String amapDir = clientDir + File.separator + "amap";


}
