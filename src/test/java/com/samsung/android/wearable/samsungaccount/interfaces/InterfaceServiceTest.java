/*
 * Calls the AIDL binder of InterfaceService as an installed client app would, against the
 * AccountServer from StubServerTestBase, and checks the Bundle each request answers with. Setup
 * installs the client package with one signature and makes it the calling UID. It then registers
 * the client ID and signature hash on the server, signs an account in and binds the service.
 * Answers arrive through the callback on mResponses, and each test matches them by request ID and
 * success flag. A binder call's return value tells only whether the request was accepted; a
 * refused request may still answer through the callback with an error code.
 */
package com.samsung.android.wearable.samsungaccount.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder;
import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.StubServerTestBase;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackRunningType;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.service.InterfaceService;
import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.database.manager.TokenDbManager;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.HashUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import accountserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class InterfaceServiceTest extends StubServerTestBase {
    private static final String CLIENT_ID = "client1";
    private static final String CLIENT_PACKAGE = "com.example.client";
    /**
     * Any UID works here, as long as setPackagesForUid maps it to the client package in setup.
     */
    private static final int CLIENT_UID = 10123;
    private static final String LOGIN_ID = "user@example.com";

    /**
     * Each entry holds the request ID, the success flag and the response Bundle, in the order
     * awaitResponse reads them.
     */
    private final BlockingQueue<Object[]> mResponses = new LinkedBlockingQueue<>();
    private final ISAInterfaceCallback mCallback = new ISAInterfaceCallback.Stub() {
        @Override
        public void onReceiveResponse(int requestId, boolean isSuccess, Bundle response) {
            mResponses.add(new Object[]{requestId, isSuccess, response});
        }
    };
    // Kept as Android keeps a bound service: the binder holds it weakly.
    private InterfaceService mService;
    private ISAInterfaceBinder mBinder;
    private AccountServer.User mUser;

    @Before
    public void bindAsClient() {
        // The server is given the SHA-256 of this signature's char string, so the installed
        // client's signature matches its registration.
        Signature signature = new Signature(new byte[]{1, 2, 3, 4});
        PackageInfo client = new PackageInfo();
        client.packageName = CLIENT_PACKAGE;
        client.signatures = new Signature[]{signature};
        shadowOf(mContext.getPackageManager()).installPackage(client);
        shadowOf(mContext.getPackageManager()).setPackagesForUid(CLIENT_UID, CLIENT_PACKAGE);
        // Binder calls made by the test now look as if they come from the client's UID, which maps
        // to the client package.
        ShadowBinder.setCallingUid(CLIENT_UID);
        mServer.registerClientApp(CLIENT_ID, CLIENT_PACKAGE, HashUtil.getSHA256(signature.toCharsString()));
        // The full app list was fetched a moment ago, so the client is looked up one by one.
        new AppPref().setLong(mContext, "key_last_server_app_list_request_time", System.currentTimeMillis());
        // signInAccount also adds the account to AccountManager, and the no-account refusal case
        // removes it later.
        mUser = signInAccount(LOGIN_ID);

        Intent intent = new Intent("com.samsung.android.samsungaccount.ACTION_AIDL_INTERFACE_SERVICE");
        mService = Robolectric.buildService(InterfaceService.class, intent).create().get();
        // The binder comes from onBind and is wrapped with asInterface, so the tests call it
        // through the AIDL interface.
        mBinder = ISAInterfaceBinder.Stub.asInterface(mService.onBind(intent));
    }

    private Bundle awaitResponse(int requestId, boolean expectedSuccess) throws InterruptedException {
        // Waits up to 30 seconds for the next answer. If the success flag differs, the response
        // Bundle's text becomes the failure message.
        Object[] response = mResponses.poll(30, TimeUnit.SECONDS);
        assertNotNull("no response", response);
        assertEquals(requestId, response[0]);
        assertEquals(String.valueOf(response[2]), expectedSuccess, response[1]);
        return (Bundle) response[2];
    }

    @Test
    public void checkSigninState() throws Exception {
        assertTrue(mBinder.checkSigninState(1, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        assertTrue(awaitResponse(1, true).getBoolean("is_signed_in"));
    }

    @Test
    public void requestAccessToken() throws Exception {
        assertTrue(mBinder.requestAccessToken(2, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        Bundle response = awaitResponse(2, true);
        assertFalse(TextUtils.isEmpty(response.getString("access_token")));
        // The API server URL in the answer is the domain saved for the region during setup.
        assertEquals(mServer.getDomain(), response.getString("api_server_url"));
    }

    @Test
    public void storedAccessTokenIsReusedUntilTheClientCallsItExpired() throws Exception {
        assertTrue(mBinder.requestAccessToken(11, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        String first = awaitResponse(11, true).getString("access_token");
        // The client is answered before the token is saved; it asks again once it is stored.
        waitFor(() -> TokenDbManager.getAccessToken(mContext, CLIENT_ID, null) != null);
        assertTrue(mBinder.requestAccessToken(12, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        assertEquals(first, awaitResponse(12, true).getString("access_token"));

        Bundle expired = new Bundle();
        expired.putString("expired_access_token", first);
        // Naming the first token as expired makes the service get a new token instead of reusing
        // the stored one.
        assertTrue(mBinder.requestAccessToken(13, mCallback, CLIENT_ID, CLIENT_PACKAGE, expired));
        String second = awaitResponse(13, true).getString("access_token");
        assertFalse(TextUtils.isEmpty(second));
        assertFalse(first.equals(second));
    }

    @Test
    public void requestAccessTokenAsksForTheCountryZoneAndTermsWhenNoMccIsKnown() throws Exception {
        // Nothing was saved for the region MCC, the SIM shows none, and the account has none, so
        // getMccForRegion starts empty.
        assertTrue(CountryCodeUtil.getMccForRegion(mContext).isEmpty());

        assertTrue(mBinder.requestAccessToken(14, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        assertFalse(TextUtils.isEmpty(awaitResponse(14, true).getString("access_token")));
        // The token request fills in both the region MCC and the account MCC with the 450 the
        // server was started with.
        assertEquals("450", CountryCodeUtil.getMccForRegion(mContext));
        assertEquals("450", UserDbManager.getMcc(mContext));
    }

    @Test
    public void requestAuthCode() throws Exception {
        assertTrue(mBinder.requestAuthCode(3, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        assertFalse(TextUtils.isEmpty(awaitResponse(3, true).getString("auth_code")));
    }

    @Test
    public void requestAuthInfoFromServer() throws Exception {
        // The user is changed on the server after sign-in. Getting Ada back shows that
        // check_server makes the answer come from the server rather than from data stored on the
        // watch.
        mUser.givenName = "Ada";
        Bundle options = new Bundle();
        options.putBoolean("check_server", true);
        assertTrue(mBinder.requestAuthInfo(4, mCallback, CLIENT_ID, CLIENT_PACKAGE, options));
        Bundle response = awaitResponse(4, true);
        assertEquals(LOGIN_ID, response.getString("account_id"));
        assertEquals(mUser.userId, response.getString("guid"));
        assertEquals("Ada", response.getString("given_name"));
    }

    @Test
    public void requestRunestoneInfo() throws Exception {
        assertTrue(mBinder.requestRunestoneInfo(5, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        // Only the presence of the custom_service_collection key is checked.
        assertTrue(awaitResponse(5, true).containsKey("custom_service_collection"));
    }

    @Test
    public void cancelRequestFreesTheSavedCallback() throws Exception {
        // A saved callback marks a request of the package as running. The first cancel removes it
        // and returns true, and the second finds nothing and returns false.
        CallbackManager.getInstance().saveCallback(CLIENT_ID, CLIENT_PACKAGE, mCallback, CallbackRunningType.ACCESS_TOKEN);
        assertTrue(mBinder.cancelRequest(CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        assertFalse(CallbackManager.getInstance().isCallbackSaved(CLIENT_PACKAGE));
        assertFalse(mBinder.cancelRequest(CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
    }

    @Test
    public void refusalsComeInTheBindersOrder() throws Exception {
        // a package that is not the caller's, and an empty client id: refused without a callback
        assertFalse(mBinder.checkSigninState(6, mCallback, CLIENT_ID, "com.example.other", new Bundle()));
        assertFalse(mBinder.checkSigninState(6, mCallback, "", CLIENT_PACKAGE, new Bundle()));
        // poll without a timeout returns null at once, which shows that neither refusal called
        // back.
        assertNull(mResponses.poll());

        // a request of the same package is still running
        CallbackManager.getInstance().saveCallback(CLIENT_ID, CLIENT_PACKAGE, mCallback, CallbackRunningType.AUTH_INFO);
        // While a callback is saved for the package, a new request is refused with SAC_0501
        // through the callback. Removing the callback clears the way for the next cases.
        assertFalse(mBinder.requestAuthCode(7, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        assertEquals("SAC_0501", awaitResponse(7, false).getString("error_code"));
        CallbackManager.getInstance().removeCallback(CLIENT_PACKAGE);

        // no network
        ConnectivityManager connectivity = mContext.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The account is still present, so the missing network alone gives SAC_0301.
        assertFalse(mBinder.requestAccessToken(8, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        assertEquals("SAC_0301", awaitResponse(8, false).getString("error_code"));

        // no account on the watch
        AccountManagerUtil.getInstance().removeSamsungAccount();
        // The network is still off, yet the answer is SAC_0102, so a missing account is reported
        // before a missing network.
        assertFalse(mBinder.requestAccessToken(9, mCallback, CLIENT_ID, CLIENT_PACKAGE, new Bundle()));
        assertEquals("SAC_0102", awaitResponse(9, false).getString("error_code"));
    }

    @Test
    public void clientIdNotRegisteredForThePackageIsRefusedBySignature() throws Exception {
        // client2 was never registered for this package, so the request is accepted but answered
        // with SAC_0205.
        assertTrue(mBinder.checkSigninState(10, mCallback, "client2", CLIENT_PACKAGE, new Bundle()));
        assertEquals("SAC_0205", awaitResponse(10, false).getString("error_code"));
    }
}
