/*
 * Adapts MyApp to Runnable: run calls app.initSdks, so that call can be handed to any executor or
 * thread.
 */
package com.quaralix.diandian.utils;

final class AppInitTask implements Runnable {

    private final MyApp app;

    private AppInitTask(MyApp app) {
        this.app = app;
    }

    public static Runnable create(MyApp app) {
        return new AppInitTask(app);
    }

    @Override
    public void run() {
        app.initSdks();
    }
}
