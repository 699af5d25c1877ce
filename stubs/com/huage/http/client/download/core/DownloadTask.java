// Stand-in for the huage framework's com.huage.http.client.download.core.DownloadTask (not
// served): one file download handed to DownloadManager.
package com.huage.http.client.download.core;

import java.io.File;

public class DownloadTask {
    private final String url;
    private final String dir;
    private final String fileName;

    DownloadTask(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return new File(dir, fileName);
    }
}
