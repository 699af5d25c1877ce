/*
 * Refreshes the cached splash-ad images by emptying the start-ad directory, then fetching each
 * ad's picture asynchronously. Each decoded bitmap is written to a file named by the ad's list
 * index. Files are written from the HTTP callbacks, so they appear after downloadStartAd returns
 * and in no fixed order.
 */
package com.quaralix.diandian.main.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quaralix.diandian.bean.Str;
import com.quaralix.diandian.http.HttpManager;
import com.quaralix.diandian.http.BinaryResponseHandler;
import com.quaralix.diandian.main.bean.AdBean;
import com.quaralix.diandian.utils.ImageFileUtils;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 下载服务
 *
 */
public class DownloadUtils {

    /**
     * 下载开屏广告图片
     */
    public static void downloadStartAd(List<AdBean> ads) {
        // An existing directory is emptied before downloading so that images from an earlier,
        // longer ad list don't linger under higher indexes. Delete results are ignored.
        File file = new File(Str.ADIMAGEPATH_START);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            try {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        if (f != null)
                            f.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ads must be non-null. Ad i is stored as i + ".JPEG" under the start-ad path, so the
        // third ad becomes 2.JPEG and readers depend on list order.
        for (int i = 0; i < ads.size(); i++) {
            String adImg = ads.get(i).getPic();
            final File adFile = new File(Str.ADIMAGEPATH_START + i + ".JPEG");
            // An empty placeholder file is created before the request. If the download fails or
            // does not decode, the file stays empty.
            if (!adFile.exists()) {
                try {
                    adFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The callback's own parameter i is the HTTP status code, so the loop index is copied
            // into a final variable for the anonymous class.
            final int finalI = i;
            HttpManager.get("" + adImg, new BinaryResponseHandler() {

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    InputStream in = null;
                    Bitmap ima = null;
                    try {
                        in = new ByteArrayInputStream(bytes);
                        ima = BitmapFactory.decodeStream(in);
                        // Bytes that BitmapFactory cannot decode give null and are not saved.
                        if (ima != null) {
                            ImageFileUtils.createImage(Str.ADIMAGEPATH_START + finalI + ".JPEG", null, ima); // 将bitmap保存到本地
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {

                            if (in != null) {
                                in.close();
                            }
                            // The bitmap is recycled after saving to release its pixel memory, so
                            // it must not be used past this point.
                            if (ima != null && !ima.isRecycled()) {
                                ima.recycle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                }
            });
        }
    }
}
