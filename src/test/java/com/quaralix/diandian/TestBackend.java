/*
 * Starts one BackendServer on demand and sends the app's HTTP calls to it by setting the
 * HttpHelper server property. waitFor then polls a condition while running tasks posted to the
 * main looper, so that callbacks delivered on the main thread can change what the condition sees.
 */
package com.quaralix.diandian;

import static org.junit.Assert.fail;

import backend.BackendServer;

import com.huage.http.HttpHelper;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

/**
 * Starts the backend stand-in once on a free port and points the app's one server setting at it;
 * waits for answers that come back on the main thread.
 */
public final class TestBackend {
    /**
     * Static, so later calls to start reuse the same server instead of binding another port.
     */
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer start() {
        if (server == null) {
            // Port 0 lets the system pick a free port; the property below is built from the port
            // actually bound.
            server = BackendServer.start(0);
            System.setProperty(HttpHelper.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /** Runs the main looper until done is true, for at most ten seconds. */
    public static void waitFor(String what, Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (!done.call()) {
                // fail throws an AssertionError, which is an Error, so the catch below does not
                // wrap it again.
                if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
                ShadowLooper.shadowMainLooper().idle();
                // The short sleep gives the server and background threads time between polls.
                Thread.sleep(20);
            }
            // One more pass runs tasks that were queued alongside the change that made done true,
            // before the caller asserts.
            ShadowLooper.shadowMainLooper().idle();
        } catch (Exception e) {
            // Anything done throws, such as a NullPointerException while a value is not there yet,
            // ends the test as a failure.
            throw new AssertionError(e);
        }
    }
}
