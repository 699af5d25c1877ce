// Stand-in for the huage framework's com.huage.http.client.download.core.DownloadManager (not
// served): downloads a URL (through HttpHelper.rewrite) to dir/fileName with HttpURLConnection on a
// background thread and reports to the listener on the main thread.
package com.huage.http.client.download.core;

import android.os.Handler;
import android.os.Looper;

import com.huage.http.HttpHelper;
import com.huage.http.client.download.core.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    private static DownloadManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "huage-download");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    /**
     * Starts the download of url into dir/fileName (parent folders are made). priority is the
     * worker thread's priority (clamped to Thread's range); tag is not kept.
     */
    public DownloadTask downloadFile(int priority, String tag, String url, String dir, String fileName,
            DownloadListener listener) {
        DownloadTask task = new DownloadTask(url, dir, fileName);
        executor.execute(() -> {
            Thread.currentThread().setPriority(
                    Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority)));
            run(task, listener);
        });
        return task;
    }

    private void run(DownloadTask task, DownloadListener listener) {
        String address = HttpHelper.rewrite(task.getUrl());
        if (address == null || !(address.startsWith("http://") || address.startsWith("https://"))) {
            fail(task, listener, -1, "not an http(s) URL: " + address);
            return;
        }
        File target = task.getFile();
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                fail(task, listener, code, connection.getResponseMessage());
                return;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                fail(task, listener, -1, "cannot create " + parent);
                return;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                fail(task, listener, -1, "cannot write " + target);
                return;
            }
            mainHandler.post(() -> {
                if (listener != null) listener.onDownloadSucc(task, target);
            });
        } catch (IOException | RuntimeException e) {
            part.delete();
            fail(task, listener, -1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void fail(DownloadTask task, DownloadListener listener, int code, String msg) {
        mainHandler.post(() -> {
            if (listener != null) listener.onDownloadFailed(task, code, msg);
        });
    }
}
