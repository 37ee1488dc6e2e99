package com.samsung.android.wearable.samsungaccount;

import android.app.Application;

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

import accountserver.AccountServer;

/**
 * Starts the stand-in account server on loopback for each test and points the running app at it
 * through its saved server domains.
 */
public abstract class StubServerTestBase {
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
