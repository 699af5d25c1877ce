/*
 * Starts CoreService and MyPushService under Robolectric, then collects the service intents the
 * application records until three distinct classes have been seen. This shows that the two
 * services together start the JPush service and each other.
 */
package com.quaralix.diandian.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.quaralix.diandian.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveServicesTest {

    /** J9: once started (the launcher starts CoreService), each service starts the ones it finds not running. */
    @Test
    public void eachServiceRestartsTheOthers() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) delivers onStartCommand with no flags and start id 1, as a first
        // start would.
        Robolectric.buildService(CoreService.class).create().startCommand(0, 1);
        Robolectric.buildService(MyPushService.class).create().startCommand(0, 1);

        Set<String> started = new HashSet<>();
        TestBackend.waitFor("services started", () -> {
            // The queue is drained on each poll and names build up across polls; the set ignores
            // repeated starts of the same service.
            for (Intent i; (i = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                started.add(i.getComponent().getClassName());
            }
            return started.size() == 3;
        });
        assertEquals(new HashSet<>(Arrays.asList("cn.jpush.android.service.PushService",
                "com.quaralix.diandian.service.MyPushService", "com.quaralix.diandian.service.CoreService")), started);
    }
}
