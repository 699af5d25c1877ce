// Stand-in for the huage framework's download listener (not served): told on the main thread how
// a DownloadTask ended.
package com.huage.http.client.download.core.listener;

import com.huage.http.client.download.core.DownloadTask;

import java.io.File;

public interface DownloadListener {

    void onDownloadSucc(DownloadTask task, File file);

    /** code: the HTTP status, or -1 when no reply was had. */
    void onDownloadFailed(DownloadTask task, int code, String msg);
}
