/*
 * Tests drive AndroidReceiverService the way the phone does: each request Bundle is parceled and
 * delivered as a MessageEvent on "/watch_samsungaccount". The test then plays the system's part by
 * firing network callbacks and running the SignInService that was started. It checks three places:
 * replies queued for the phone in mToPhone, result broadcasts the screens receive through the
 * local broadcast manager, and what the account server and local stores hold afterwards. A sign-in
 * needs a fixed order of steps: send the bundle, report the network, then run the started
 * SignInService.
 */
package com.samsung.android.wearable.samsungaccount.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.MessageEvent;
import com.samsung.android.wearable.samsungaccount.StubServerTestBase;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.preference.AppPref;
import com.samsung.android.wearable.samsungaccount.response.service.AndroidReceiverService;
import com.samsung.android.wearable.samsungaccount.response.service.SignInService;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.Config;
import com.samsung.android.wearable.samsungaccount.util.broadcast.BroadcastAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLinkTest extends StubServerTestBase {
    /**
     * Node id put into requests as "node_id"; the tests check that replies to the phone carry it
     * back unchanged.
     */
    private static final String WATCH = "watch-node";

    /**
     * Every local broadcast that matches the filter below, in arrival order; lastScreenResult
     * scans it for the latest one of a given action.
     */
    private final List<Intent> mToScreens = new ArrayList<>();
    /**
     * Built once per test, so every message of a test reaches the same service instance.
     */
    private AndroidReceiverService mReceiver;

    @Before
    public void pairPhoneAndListenAsTheScreens() {
        // Pairing is done before the receiver service exists, so it is in place before any message
        // is sent.
        pairPhone();
        BroadcastReceiver screens = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mToScreens.add(intent);
            }
        };
        // Only these three result actions are recorded, so the exact count asserted in
        // phoneAnswersReachTheWaitingScreens counts nothing else.
        IntentFilter filter = new IntentFilter("ACTION_LOGIN_RESULT");
        filter.addAction("ACTION_CONFIRM_RESULT");
        filter.addAction("ACTION_SIGNOUT_RESULT");
        // Registered with the app-local broadcast manager; broadcasts sent on the context are a
        // separate channel, which other tests read through
        // shadowOf(mContext).getBroadcastIntents().
        LocalBroadcastManager.getInstance(mContext).registerReceiver(screens, filter);
        // create() runs onCreate; the tests then call onMessageReceived directly instead of going
        // through a real Data Layer connection.
        mReceiver = Robolectric.buildService(AndroidReceiverService.class).create().get();
    }

    private void sendFromPhone(Bundle bundle) {
        // Bundle to bytes through a Parcel, the same encoding the service has to unmarshal from
        // MessageEvent.getData().
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // marshall() returns a byte array, so the Parcel can be recycled before the bytes are
        // used.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        // Source PHONE and request id 1 are fixed for every message.
        mReceiver.onMessageReceived(new MessageEvent(PHONE, "/watch_samsungaccount", bytes, 1));
    }

    /** The system reports the network that the app asked for. */
    private void networkBecomesAvailable() {
        ConnectivityManager connectivity = mContext.getSystemService(ConnectivityManager.class);
        // The callback list is copied first, because a callback that unregisters itself during
        // onAvailable could otherwise change the shadow's list while the loop runs.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            callback.onAvailable(connectivity.getActiveNetwork());
        }
    }

    private Bundle awaitToPhone(String action) throws InterruptedException {
        // Waits until a reply is queued, then takes the oldest. A reply that arrives in a
        // different order than the test expects fails on the action check.
        waitFor(() -> !mToPhone.isEmpty());
        Bundle bundle = mToPhone.poll();
        assertEquals(action, bundle.getString("ACTIVITY_ACTION"));
        return bundle;
    }

    /**
     * Builds what the phone sends after its sign-in screen returned RESULT_OK: an auth code, the
     * server URLs, the watch's node id and a security code, with the code and URLs nested under
     * "sa_response_bundle".
     */
    private Bundle signInBundle(String authCode) {
        Bundle response = new Bundle();
        response.putString("authcode", authCode);
        // Both URLs point at the test server's domain, so every request the service makes during
        // sign-in goes to mServer.
        response.putString("auth_server_url", mServer.getDomain());
        response.putString("api_server_url", mServer.getDomain());
        Bundle bundle = new Bundle();
        bundle.putString("ACTIVITY_ACTION", "ACTION_REQUEST_SIGNIN_VIEW");
        bundle.putInt("ACTIVITY_RESULT_CODE", Activity.RESULT_OK);
        bundle.putString("node_id", WATCH);
        bundle.putString("device_security_code", "123456");
        bundle.putBundle("sa_response_bundle", response);
        return bundle;
    }

    /** The phone asks the watch to sign in a new user of the server, with a code issued for the watch. */
    private AccountServer.User requestSignInFromPhone() {
        // Each call adds a new server user; its code is issued for Config.WATCH_SA_CLIENT_ID,
        // which is the client the watch signs in as.
        AccountServer.User user = mServer.addUser("user@example.com");
        sendFromPhone(signInBundle(mServer.issueAuthCode(user, Config.WATCH_SA_CLIENT_ID)));
        // The network is reported after the send, which is the order the tests rely on before they
        // look for a started SignInService.
        networkBecomesAvailable();
        return user;
    }

    /**
     * Keeps the last intent with the given action, so earlier results of the same action are
     * ignored.
     */
    private int lastScreenResult(String action) {
        Intent last = null;
        for (Intent intent : mToScreens) {
            if (action.equals(intent.getAction())) {
                last = intent;
            }
        }
        assertNotNull(action, last);
        // -999 is returned when the extra is missing, so it never equals RESULT_OK (-1) or
        // RESULT_CANCELED (0).
        return last.getIntExtra("EXTRA_ACTIVITY_RESULT_CODE", -999);
    }

    private void runStartedSignInService() {
        // Robolectric records services that were started instead of running them; this takes the
        // next one, checks that it is SignInService, and runs onCreate and onStartCommand with
        // start id 1.
        Intent started = shadowOf(mContext).getNextStartedService();
        assertEquals(SignInService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(SignInService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void signInFromPhoneRegistersTheWatch() throws Exception {
        // Full sign-in path. The phone receives COMPLETED with the node id, the account manager
        // shows an account, and the stored user id and token match the server. The registration id
        // saved in preferences must also be a device the server lists for that user.
        AccountServer.User user = requestSignInFromPhone();
        runStartedSignInService();

        Bundle done = awaitToPhone("ACTION_RESPONSE_SIGN_IN_COMPLETED");
        assertEquals(WATCH, done.getString("node_id"));
        assertTrue(AccountManagerUtil.getInstance().isSamsungAccountSignedIn());
        assertEquals(user.userId, UserDbManager.getUserId(mContext));
        assertTrue(mServer.isUserAuthTokenValid(UserDbManager.getAuthToken(mContext)));
        String registrationId = new AppPref().getString(mContext, "key_device_registration_id", "");
        assertTrue(mServer.getDevices(user).containsKey(registrationId));
        // The screen result can arrive after the phone's reply, so the test waits for it before
        // reading.
        waitFor(() -> !mToScreens.isEmpty());
        assertEquals(Activity.RESULT_OK, lastScreenResult("ACTION_LOGIN_RESULT"));
    }

    @Test
    public void signInWithACodeTheServerRefusesKeepsTheAccountThere() throws Exception {
        signInAccount("user@example.com");
        String userAuthToken = UserDbManager.getAuthToken(mContext);
        sendFromPhone(signInBundle("no-such-code"));
        networkBecomesAvailable();
        runStartedSignInService();

        assertEquals(2000, awaitToPhone("ACTION_RESPONSE_SIGN_IN_ERROR").getInt("error_code"));
        assertEquals(Config.ActivityResult.RESULT_FAILED, lastScreenResult("ACTION_LOGIN_RESULT"));
        assertTrue(AccountManagerUtil.getInstance().isSamsungAccountSignedIn());
        assertEquals(userAuthToken, UserDbManager.getAuthToken(mContext));
    }

    @Test
    public void secondSignInWhileOneRunsLeavesTheFirstRunning() throws Exception {
        requestSignInFromPhone();
        // The first sign-in is started with start id 1 and is not waited for, so it is still
        // running when the second request comes in.
        ServiceController<SignInService> service = Robolectric.buildService(SignInService.class,
                shadowOf(mContext).getNextStartedService()).create().startCommand(0, 1);
        sendFromPhone(signInBundle("second-code"));
        networkBecomesAvailable();
        // The same controller is reused, so the second start reaches the running instance with
        // start id 2, as the system would deliver it.
        service.withIntent(shadowOf(mContext).getNextStartedService()).startCommand(0, 2);

        // The second request must not stop the service. The phone first gets error 2001 for it,
        // then the first sign-in completes, and only after that does the service stop itself.
        assertFalse(shadowOf(service.get()).isStoppedBySelf());
        assertEquals(2001, awaitToPhone("ACTION_RESPONSE_SIGN_IN_ERROR").getInt("error_code"));
        awaitToPhone("ACTION_RESPONSE_SIGN_IN_COMPLETED");
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void phoneAnswersReachTheWaitingScreens() throws Exception {
        Bundle cancelled = new Bundle();
        cancelled.putString("ACTIVITY_ACTION", "ACTION_REQUEST_SIGNIN_VIEW");
        cancelled.putInt("ACTIVITY_RESULT_CODE", Activity.RESULT_CANCELED);
        sendFromPhone(cancelled);
        Bundle confirmed = new Bundle();
        confirmed.putString("ACTIVITY_ACTION", "ACTION_REQUEST_CONFIRM_PASSWORD_VIEW");
        confirmed.putInt("ACTIVITY_RESULT_CODE", Activity.RESULT_OK);
        sendFromPhone(confirmed);
        Bundle unknown = new Bundle();
        unknown.putString("ACTIVITY_ACTION", "ACTION_NOBODY_KNOWS");
        sendFromPhone(unknown);

        waitFor(() -> mToScreens.size() >= 2);
        assertEquals(Activity.RESULT_CANCELED, lastScreenResult("ACTION_LOGIN_RESULT"));
        assertEquals(Activity.RESULT_OK, lastScreenResult("ACTION_CONFIRM_RESULT"));
        // waitFor only ensures at least two; the exact count proves the unknown action added no
        // third broadcast.
        assertEquals(2, mToScreens.size());
        assertNull(mToPhone.poll());
        assertFalse(shadowOf(mContext).getNextStartedService() != null);
    }

    @Test
    public void loginIdRequestIsAnswered() throws Exception {
        signInAccount("user@example.com");
        Bundle request = new Bundle();
        request.putString("ACTIVITY_ACTION", "ACTION_REQUEST_LOGIN_ID");
        request.putString("node_id", WATCH);
        sendFromPhone(request);

        Bundle answer = awaitToPhone("ACTION_REQUEST_LOGIN_ID");
        assertEquals("user@example.com", answer.getString("login_id"));
        assertEquals(WATCH, answer.getString("node_id"));
    }

    @Test
    public void customizedServiceCollectionIsKeptAndBroadcast() throws Exception {
        // The push is stored through UserDbManager and broadcast on the context, not on the local
        // manager, with the collection time copied into an extra.
        signInAccount("user@example.com");
        Bundle collection = new Bundle();
        collection.putString("customize_service_collection", "Y");
        collection.putString("customize_service_collection_time", "100");
        collection.putString("customize_advertise", "N");
        // The update time is a long, while the other collection values are strings.
        collection.putLong("cs_last_updated_time", 200L);
        Bundle push = new Bundle();
        push.putString("ACTIVITY_ACTION", "ACTION_CUSTOMIZED_SERVICE_COLLECTION");
        push.putBundle("sa_customize_service_bundle", collection);
        sendFromPhone(push);

        assertEquals("Y", UserDbManager.getCustomServiceCollection(mContext));
        List<Intent> broadcasts = shadowOf(mContext).getBroadcastIntents();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        assertEquals(BroadcastAgent.ACTION_CUSTOMIZED_SERVICE_COLLECTION, last.getAction());
        assertEquals("100", last.getStringExtra("custom_service_collection_time"));

        // the same push again changes nothing and tells nobody
        sendFromPhone(push);
        assertEquals(broadcasts.size(), shadowOf(mContext).getBroadcastIntents().size());
    }

    @Test
    public void signOutFromPhoneRemovesTheAccountEverywhere() throws Exception {
        AccountServer.User user = requestSignInFromPhone();
        runStartedSignInService();
        awaitToPhone("ACTION_RESPONSE_SIGN_IN_COMPLETED");
        // The token is read before sign-out, so the test can afterwards confirm that the server no
        // longer accepts it.
        String userAuthToken = UserDbManager.getAuthToken(mContext);

        Bundle signOut = new Bundle();
        signOut.putString("ACTIVITY_ACTION", "ACTION_REQUEST_SIGN_OUT");
        sendFromPhone(signOut);
        // Network is reported again, because the sign-out path also waits on a network callback
        // before it proceeds.
        networkBecomesAvailable();

        awaitToPhone("ACTION_RESPONSE_SIGN_OUT_COMPLETED");
        assertFalse(AccountManagerUtil.getInstance().isSamsungAccountSignedIn());
        assertTrue(mServer.getDevices(user).isEmpty());
        assertFalse(mServer.isUserAuthTokenValid(userAuthToken));
        assertTrue(android.text.TextUtils.isEmpty(UserDbManager.getUserId(mContext)));
        // ORed over all broadcasts, so the check passes if any one of them is the sign-out action,
        // wherever it sits in the list.
        boolean told = false;
        for (Intent intent : shadowOf(mContext).getBroadcastIntents()) {
            told |= BroadcastAgent.ACTION_SIGN_OUT_COMPLETED.equals(intent.getAction());
        }
        assertTrue(told);
    }

    @Test
    public void signOutWithoutNetworkStillClearsTheWatchAndTellsThePhone() throws Exception {
        // The network callbacks get onUnavailable instead. The phone receives SIGN_OUT_ERROR with
        // code 1, yet the local account and auth token are still cleared.
        signInAccount("user@example.com");
        Bundle signOut = new Bundle();
        signOut.putString("ACTIVITY_ACTION", "ACTION_REQUEST_SIGN_OUT");
        sendFromPhone(signOut);
        ConnectivityManager connectivity = mContext.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            callback.onUnavailable();
        }

        assertEquals(1, awaitToPhone("ACTION_RESPONSE_SIGN_OUT_ERROR").getInt("error_code"));
        assertFalse(AccountManagerUtil.getInstance().isSamsungAccountSignedIn());
        assertTrue(android.text.TextUtils.isEmpty(UserDbManager.getAuthToken(mContext)));
    }
}
