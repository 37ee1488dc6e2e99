/*
 * Stand-in for the Data Layer listener service. The system starts it for the
 * com.google.android.gms.wearable.MESSAGE_RECEIVED action of the manifest and calls
 * onMessageReceived for each message sent to this device.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
