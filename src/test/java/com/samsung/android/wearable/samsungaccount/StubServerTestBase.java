package com.samsung.android.wearable.samsungaccount;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.wearable.Wearable;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.DomainUtil;
import com.samsung.android.wearable.samsungaccount.util.signature.SignatureCache;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;

/**
 * Starts the stand-in account server on loopback for each test and points the running app at it
 * through its saved server domains.
 */
public abstract class StubServerTestBase {
    protected static final String PHONE = "phone-node";

    protected final BlockingQueue<Bundle> mToPhone = new LinkedBlockingQueue<>();
    protected Application mContext;
    protected AccountServer mServer;

    @Before
    public void startServer() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        // the database's caches are static, and Robolectric keeps statics from test to test
        UserDbManager.removeAll(mContext);
        char[] password = System.getProperty("stub.password").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        mServer = new AccountServer(0, keyStore, password, "450");
        mServer.start();
        DomainUtil.saveRegionDomain(mContext, mServer.getDomain(), mServer.getDomain());
        SignatureCache.clearSignatureInfoList();
    }

    @After
    public void stopServer() {
        mServer.stop();
        Wearable.disconnectNode(PHONE);
    }

    /** Pairs the phone: what the watch sends to it lands in mToPhone. */
    protected void pairPhone() {
        Wearable.connectNode(PHONE, event -> {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(event.getData(), 0, event.getData().length);
            parcel.setDataPosition(0);
            mToPhone.add(parcel.readBundle(getClass().getClassLoader()));
            parcel.recycle();
        });
    }

    /** Runs the main thread's messages until condition holds, for 30 s at most. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /** Keeps an account on the watch as a finished sign-in leaves it; returns the server's user. */
    protected AccountServer.User signInAccount(String loginId) {
        AccountServer.User user = mServer.addUser(loginId);
        UserDbManager.saveUserId(mContext, user.userId);
        UserDbManager.saveLoginId(mContext, loginId);
        UserDbManager.saveAuthToken(mContext, mServer.signIn(user));
        AccountManagerUtil.getInstance().addSamsungAccount(loginId);
        return user;
    }
}
