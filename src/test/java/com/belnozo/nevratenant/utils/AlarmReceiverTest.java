/*
 * Plugs the alarm path into NotificationChecks by overriding check() to send a broadcast aimed at
 * AlarmReceiver.
 */
package com.belnozo.nevratenant.utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarm: a broadcast to AlarmReceiver, delivered by the host through the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest extends NotificationChecks {

    @Override
    void check() {
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // Idling delivers the broadcast and runs the receiver before check() returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
