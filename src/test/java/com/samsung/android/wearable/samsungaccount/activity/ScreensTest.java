/*
 * Drives the watch's interface activities under Robolectric against the AccountServer and phone
 * queue from StubServerTestBase. Each test builds an activity from the intent action it answers.
 * It then checks one of three outcomes: a request Bundle that reached mToPhone, the next activity
 * the app started, or the activity finishing. Tests send local broadcasts in place of the phone's
 * replies and idle the main looper by hand, so the receivers run before the assertions.
 */
package com.samsung.android.wearable.samsungaccount.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.wearable.samsungaccount.R;
import com.samsung.android.wearable.samsungaccount.StubServerTestBase;
import com.samsung.android.wearable.samsungaccount.interfaces.activity.InterfaceConfirmActivity;
import com.samsung.android.wearable.samsungaccount.interfaces.activity.InterfaceLoginActivity;
import com.samsung.android.wearable.samsungaccount.interfaces.activity.InterfacePersonalInfoActivity;
import com.samsung.android.wearable.samsungaccount.interfaces.activity.InterfaceResetActivity;
import com.samsung.android.wearable.samsungaccount.interfaces.activity.InterfaceSaSettingsActivity;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.NotificationUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends StubServerTestBase {
    /**
     * waitFor idles the main looper between polls. The one-element array carries the started
     * intent out of the lambda, which cannot assign a local variable.
     */
    private Intent awaitStartedActivity() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(mContext).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void loginButtonAsksThePhoneAndWaitsForIt() throws Exception {
        // Pairing gives the screen a phone node to send to. Without one, the confirm screen starts
        // an error screen instead, as errorScreensForNoPhoneAndNoNetwork shows.
        pairPhone();
        Intent intent = new Intent("com.samsung.android.samsungaccount.ACTION_LOGIN_VIEW");
        intent.putExtra("mode", "ADD_ACCOUNT");
        InterfaceLoginActivity login = Robolectric.buildActivity(InterfaceLoginActivity.class, intent).setup().get();
        // One click sends the request to the phone, starts the waiting screen and finishes the
        // login screen, and all three are checked below. The mode extra reaches the phone
        // unchanged.
        login.findViewById(R.id.button_bottom).performClick();

        waitFor(() -> !mToPhone.isEmpty());
        Bundle request = mToPhone.poll();
        assertEquals("ACTION_REQUEST_SIGNIN_VIEW", request.getString("ACTIVITY_ACTION"));
        assertEquals("ADD_ACCOUNT", request.getString("mode"));
        Intent waiting = awaitStartedActivity();
        assertEquals(CheckYourPhoneActivity.class.getName(), waiting.getComponent().getClassName());
        assertTrue(login.isFinishing());

        // the phone signs in: the waiting screen shows progress, then moves on to the settings
        CheckYourPhoneActivity check = Robolectric.buildActivity(CheckYourPhoneActivity.class, waiting).setup().get();
        // ACTION_LOGIN_STATUS carries no extras yet still shows the progress dialog. Idling the
        // looper runs the local receiver before the check.
        Intent status = new Intent("ACTION_LOGIN_STATUS");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(status);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(check.mProgressDialog.isShowing());
        // RESULT_OK makes the waiting screen start the settings screen and finish itself.
        Intent result = new Intent("ACTION_LOGIN_RESULT").putExtra("EXTRA_ACTIVITY_RESULT_CODE", Activity.RESULT_OK);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InterfaceSaSettingsActivity.class.getName(),
                shadowOf(mContext).getNextStartedActivity().getComponent().getClassName());
        assertTrue(check.isFinishing());
    }

    @Test
    public void confirmAndPersonalInfoScreensSendTheirRequests() throws Exception {
        pairPhone();
        Intent confirm = new Intent("com.samsung.android.samsungaccount.ACTION_CONFIRM_PASSWORD_VIEW");
        Robolectric.buildActivity(InterfaceConfirmActivity.class, confirm).setup();
        waitFor(() -> !mToPhone.isEmpty());
        // poll removes this request, so the next waitFor sees only what the personal info screen
        // sends.
        assertEquals("ACTION_REQUEST_CONFIRM_PASSWORD_VIEW", mToPhone.poll().getString("ACTIVITY_ACTION"));

        Intent info = new Intent("com.samsung.android.samsungaccount.ACTION_PERSONAL_INFO");
        assertTrue(Robolectric.buildActivity(InterfacePersonalInfoActivity.class, info).setup().get().isFinishing());
        waitFor(() -> !mToPhone.isEmpty());
        assertEquals("ACTION_REQUEST_OPEN_PERSONAL_INFORMATION", mToPhone.poll().getString("ACTIVITY_ACTION"));
    }

    @Test
    public void errorScreensForNoPhoneAndNoNetwork() throws Exception {
        // There is no pairPhone here, so the confirm screen starts the error screen in
        // no_bluetooth_pair mode.
        Intent confirm = new Intent("com.samsung.android.samsungaccount.ACTION_CONFIRM_PASSWORD_VIEW");
        Robolectric.buildActivity(InterfaceConfirmActivity.class, confirm).setup();
        Intent noDevice = awaitStartedActivity();
        assertEquals("no_bluetooth_pair", noDevice.getStringExtra("key_error_screen_mode"));

        // With no active network, the same screen picks no_network even though the phone is still
        // unpaired. The network check therefore takes precedence over the pairing check.
        shadowOf(mContext.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(InterfaceConfirmActivity.class, confirm).setup();
        Intent noNetwork = awaitStartedActivity();
        assertEquals("no_network", noNetwork.getStringExtra("key_error_screen_mode"));

        // The no-network text is the first child of the frame layout, and the close button
        // finishes the screen.
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, noNetwork).setup().get();
        TextView message = (TextView) ((android.widget.FrameLayout) error.findViewById(R.id.vFrameLayout)).getChildAt(0);
        assertEquals(mContext.getString(R.string.error_no_network), message.getText().toString());
        error.findViewById(R.id.ibClose).performClick();
        assertTrue(error.isFinishing());
    }

    @Test
    public void settingsShowTheAccountOrSendToLogin() throws Exception {
        // With no account signed in, the settings screen finishes at once and starts the login
        // view.
        Intent open = new Intent("com.samsung.android.samsungaccount.ACTION_OPEN_SA_SETTINGS");
        assertTrue(Robolectric.buildActivity(InterfaceSaSettingsActivity.class, open).setup().get().isFinishing());
        assertEquals("com.samsung.android.samsungaccount.ACTION_LOGIN_VIEW",
                shadowOf(mContext).getNextStartedActivity().getAction());

        signInAccount("user@example.com");
        InterfaceSaSettingsActivity settings = Robolectric.buildActivity(InterfaceSaSettingsActivity.class, open).setup().get();
        assertEquals("user@example.com", ((TextView) settings.findViewById(R.id.textview_account_id)).getText().toString());
        // An ACTION_SIGNOUT_RESULT local broadcast closes the settings screen once the looper
        // runs.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("ACTION_SIGNOUT_RESULT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void resetSignsOutOnlyForTheWatchSettings() throws Exception {
        signInAccount("user@example.com");
        // The auth token is read before the reset so the server can later be asked whether it
        // still accepts it.
        String userAuthToken = com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager.getAuthToken(mContext);
        Intent reset = new Intent("com.samsung.android.samsungaccount.ACTION_FACTORY_RESET");
        // Without a calling package, the reset screen finishes without signing out.
        assertTrue(Robolectric.buildActivity(InterfaceResetActivity.class, reset).setup().get().isFinishing());
        assertTrue(AccountManagerUtil.getInstance().isSamsungAccountSignedIn());

        ActivityController<InterfaceResetActivity> controller = Robolectric.buildActivity(InterfaceResetActivity.class, reset);
        // The calling package is set on the shadow before setup, so the activity sees it when it
        // is created. With the settings package named here as the caller, the reset signs out and
        // returns RESULT_OK, and the server rejects the old token.
        shadowOf(controller.get()).setCallingPackage("com.google.android.apps.wearable.settings");
        InterfaceResetActivity activity = controller.setup().get();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(!AccountManagerUtil.getInstance().isSamsungAccountSignedIn());
        assertTrue(!mServer.isUserAuthTokenValid(userAuthToken));
    }

    @Test
    public void resignInNotificationOpensLoginAndIsRemovedThere() {
        NotificationManager notifications = mContext.getSystemService(NotificationManager.class);
        // One notification is posted, and its content intent is read from the PendingIntent
        // shadow.
        NotificationUtil.showResignInNotification(mContext);
        assertEquals(1, shadowOf(notifications).size());
        Intent fromNotification = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertNotNull(fromNotification);

        // Opening the login screen from that intent removes the notification and starts no
        // service.
        Robolectric.buildActivity(InterfaceLoginActivity.class, fromNotification).setup();
        assertEquals(0, shadowOf(notifications).size());
        assertNull(shadowOf(mContext).getNextStartedService());
    }
}
