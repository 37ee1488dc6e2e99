/*
 * Runs service startup. The service's own initService runs first. The service is then handed as
 * context to the account manager, AES crypto, device info and request queue singletons. A
 * signed-in account is made visible, and request queue initialisation finishes on a new thread.
 * That thread starts only after setContext has run on the calling thread.
 */
package com.samsung.android.wearable.samsungaccount;

import com.samsung.android.wearable.samsungaccount.database.crypto.AESCrypto;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class ServiceStarter {
    public static void onCreate(SamsungService service) {
        SALog.i("SamsungService", "onCreate START");
        service.initService();
        AccountManagerUtil.getInstance().init(service);
        AESCrypto.getInstance().init(service);
        DeviceInfoUtil.getInstance().init(service);
        RequestQueue.getInstance().setContext(service);
        // Checked after AccountManagerUtil.init has received the service; only a signed-in account
        // is made visible.
        if (AccountManagerUtil.getInstance().isSamsungAccountSignedIn()) {
            AccountManagerUtil.getInstance().makeSamsungAccountVisible();
        }
        // The thread is never joined, so onCreate returns before RequestQueue.init finishes.
        new Thread(() -> RequestQueue.getInstance().init()).start();
    }
}
