/*
 * Installs itself as the process-wide default uncaught exception handler and appends each crash to
 * a fixed log file. init must run before any crash reaches uncaughtException, since it supplies
 * the context used for the package name. It also records the handler that was installed before, so
 * each crash is passed on after logging.
 */
package com.quaralix.diandian.utils.crash;

import android.content.Context;

import com.quaralix.diandian.storage.StoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes an uncaught exception to the crash file, then hands it on to the previous handler. The
 * launcher uploads the file on the next start and deletes it once the upload succeeds.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Set up again in the same process, it keeps handing on to the handler it found first.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public File getCrashFile() {
        return new File(StoragePaths.clientDir + File.separator + "crash", "crash.log");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File file = getCrashFile();
        // The crash folder is created on each crash, since it may not exist yet.
        file.getParentFile().mkdirs();
        // FileWriter opens in append mode, so crashes pile up in one file until it is deleted.
        // Each entry is a header line with the time, package and thread name, followed by the
        // stack trace.
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(new Date() + " " + context.getPackageName() + " " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            // Any failure writing the log is swallowed so the crash is still handed on below.
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
