// Stand-in for the huage framework's com.huage.http.client.download.core.DownloadTask (not
// served): one file download handed to DownloadManager.
package com.huage.http.client.download.core;

import java.io.File;

public class DownloadTask {
    private final int priority;
    private final String tag;
    private final String url;
    private final String dir;
    private final String fileName;

    public DownloadTask(int priority, String tag, String url, String dir, String fileName) {
        this.priority = priority;
        this.tag = tag;
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    public int getPriority() {
        return priority;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getDir() {
        return dir;
    }

    public String getFileName() {
        return fileName;
    }

    public File getFile() {
        return new File(dir, fileName);
    }
}
