/*
 * Runs the app under Robolectric with SamsungService as its Application and checks what
 * ServiceBootstrap.onCreate leaves in place. The first test covers secure preferences, which are
 * stored in a form other than the plain value yet read back intact. It also checks that an account
 * added before start-up becomes visible to legacy callers. The second test checks that a login ID
 * saved after a sign-out is still readable after the next start.
 */
package com.samsung.android.wearable.samsungaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.samsung.android.wearable.samsungaccount.database.manager.AbstractAuthDbManager;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.database.manager.UserTableKey;
import com.samsung.android.wearable.samsungaccount.database.provider.auth.AuthDbProvider;
import com.samsung.android.wearable.samsungaccount.preference.AppSecurePref;
import com.samsung.android.wearable.samsungaccount.response.module.SignOutModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appStartsFromManifestKeepsSecurePreferencesAndShowsTheAccount() {
        SamsungService app = (SamsungService) RuntimeEnvironment.getApplication();

        AppSecurePref pref = new AppSecurePref();
        pref.setString(app, "secret", "value");
        // The raw shared preference differs from the plain value, which shows AppSecurePref writes
        // it transformed. Its own getString still returns the original.
        assertNotEquals("value", pref.getSharedPref(app).getString("secret", ""));
        assertEquals("value", pref.getString(app, "secret", ""));

        AccountManager accountManager = AccountManager.get(app);
        Account account = new Account("user@example.com", "com.samsung.android.wearable.samsungaccount");
        accountManager.addAccountExplicitly(account, "password", null);
        // The account exists before onCreate runs, so the legacy visibility checked next has to
        // come from the start-up code.
        ServiceBootstrap.onCreate(app);
        assertTrue(accountManager.getAccountVisibility(account, AccountManager.PACKAGE_NAME_KEY_LEGACY_VISIBLE)
                == AccountManager.VISIBILITY_VISIBLE);
    }

    @Test
    public void accountSavedAfterASignOutReadsBackAfterTheNextStart() {
        SamsungService app = (SamsungService) RuntimeEnvironment.getApplication();
        UserDbManager.saveLoginId(app, "first@example.com");
        // The second login ID is saved after sign-out has removed the database. The assertion then
        // reads it straight from the provider after another start.
        new SignOutModule(app).removeDatabaseAndSignOut();
        UserDbManager.saveLoginId(app, "second@example.com");

        ServiceBootstrap.onCreate(app);
        assertEquals("second@example.com",
                AbstractAuthDbManager.getDataItems(app, AuthDbProvider.USER_CONTENT_URI, UserTableKey.LOGIN_ID));
    }
}
