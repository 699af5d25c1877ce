// Stand-in for xUtils 2's HttpUtils (not served): downloads a URL into a file on a background
// thread over HttpURLConnection and reports to a RequestCallBack on the main thread; the URL goes
// through com.huage.http.HttpHelper.rewrite, the app's one server setting.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Nothing is returned, so a download here cannot be cancelled; xUtils's download returns an
 * HttpHandler whose cancel stops the request.
 */
public class HttpUtils {
    private static final int TIMEOUT_MS = 15000;
    /** Progress is reported at most this often, plus once at the end. */
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Downloads url into the file at target (replacing it; parent folders are made). Calls
     * onStart, then onLoading while bytes arrive when the length is known, then onSuccess with
     * the file, or onFailure (the partial file is deleted).
     */
    public void download(final String url, final String target,
                         final RequestCallBack<File> callback) {
        mainHandler.post(callback::onStart);
        Thread thread = new Thread(() -> {
            File file = new File(target);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(com.huage.http.HttpHelper.rewrite(url)).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                connection.setInstanceFollowRedirects(true);
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    String message = connection.getResponseMessage();
                    fail(callback, new HttpException(code, message), message);
                    return;
                }
                final long total = connection.getContentLength();
                File parent = file.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                long current = 0;
                long lastReport = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        long now = System.currentTimeMillis();
                        if (total > 0 && now - lastReport >= PROGRESS_INTERVAL_MS) {
                            lastReport = now;
                            final long done = current;
                            mainHandler.post(() -> callback.onLoading(total, done, false));
                        }
                    }
                }
                if (total > 0) {
                    final long done = current;
                    mainHandler.post(() -> callback.onLoading(total, done, false));
                }
                mainHandler.post(() -> callback.onSuccess(new ResponseInfo<>(file)));
            } catch (IOException | RuntimeException e) {
                file.delete();
                fail(callback, new HttpException(e), String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, "HttpUtils-download");
        thread.start();
    }

    private void fail(RequestCallBack<File> callback, HttpException error, String msg) {
        mainHandler.post(() -> callback.onFailure(error, msg));
    }
}
