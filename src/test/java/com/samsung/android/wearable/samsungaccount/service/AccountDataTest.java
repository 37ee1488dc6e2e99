/*
 * Tests how the account is kept on the device. The authenticator service allows removal only after
 * the app has marked its own sign-out. A token row keeps an empty or null refresh token as given
 * and is keyed by client id and scope. The content provider serves the stored user's encrypted
 * values and gives null or 0 for a path it does not know.
 */
package com.samsung.android.wearable.samsungaccount.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.android.wearable.samsungaccount.StubServerTestBase;
import com.samsung.android.wearable.samsungaccount.database.crypto.AESCrypto;
import com.samsung.android.wearable.samsungaccount.database.manager.TokenDbManager;
import com.samsung.android.wearable.samsungaccount.database.manager.model.TokenInfo;
import com.samsung.android.wearable.samsungaccount.database.provider.auth.AuthDbProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import accountserver.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class AccountDataTest extends StubServerTestBase {

    /** Asks as the system's account manager does when an account is to be removed. */
    private Bundle askRemoval(Account account) throws Exception {
        // The framework's authenticator transport rejects callers without the ACCOUNT_MANAGER
        // permission, so it is granted before the call.
        org.robolectric.Shadows.shadowOf(mContext).grantPermissions("android.permission.ACCOUNT_MANAGER");
        Intent intent = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT);
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class, intent).create().get();
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(service.onBind(intent));
        // A one-element array lets the anonymous response object hand back its result.
        Bundle[] result = new Bundle[1];
        authenticator.getAccountRemovalAllowed(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                result[0] = value;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // An error becomes a bundle without KEY_BOOLEAN_RESULT, so getBoolean on it reads
                // false.
                Bundle error = new Bundle();
                error.putInt(AccountManager.KEY_ERROR_CODE, errorCode);
                result[0] = error;
            }
        }, account);
        return result[0];
    }

    @Test
    public void authenticatorAllowsRemovalOnlyForTheAppsOwnSignOut() throws Exception {
        signInAccount("user@example.com");
        AccountManager accountManager = AccountManager.get(mContext);
        Account account = accountManager.getAccountsByType("com.samsung.android.wearable.samsungaccount")[0];

        // Removal is refused until KEY_SIGNOUT_PERMIT is set to SIGNOUT_INTERNAL on the account,
        // and allowed after that.
        assertFalse(askRemoval(account).getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        accountManager.setUserData(account, "KEY_SIGNOUT_PERMIT", "SIGNOUT_INTERNAL");
        assertTrue(askRemoval(account).getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
    }

    @Test
    public void tokenRowReadsBackAsItWasSaved() {
        // Read back, an empty refresh token stays empty, the refresh expiry is 7200, the issue
        // time is 1000, and with no scope the key is just the client id.
        TokenDbManager.saveAccessToken(mContext, new TokenInfo("cid", "at", 3600, "", 7200, 1000, null));
        TokenInfo stored = TokenDbManager.getAccessToken(mContext, "cid", null);
        assertEquals("", stored.getRefreshToken());
        assertEquals(7200, stored.getRefreshTokenExpiresIn());
        assertEquals(1000, stored.getAccessTokenIssuedTimeMills());
        assertEquals("cid", stored.getDbKey());

        // Saved with scope "openid" and read with the same scope, a null refresh token comes back
        // as null rather than empty.
        TokenDbManager.saveAccessToken(mContext, new TokenInfo("cid", "at", 3600, null, 7200, 1000, "openid"));
        assertNull(TokenDbManager.getAccessToken(mContext, "cid", "openid").getRefreshToken());
    }

    @Test
    public void providerAnswersFromTheStoredAccount() throws Exception {
        AccountServer.User user = signInAccount("user@example.com");

        Map<String, String> rows = new HashMap<>();
        try (Cursor cursor = mContext.getContentResolver().query(AuthDbProvider.USER_CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Column 0 is the row's key and column 1 its encrypted value, decrypted before the
                // values are compared.
                rows.put(cursor.getString(0), AESCrypto.getInstance().decrypt(cursor.getString(1)));
            }
        }
        assertTrue(rows.toString(), rows.containsValue(user.userId));
        assertTrue(rows.containsValue("user@example.com"));

        // Query and delete are both tried on a path under the provider's authority that it does
        // not serve.
        Uri unknown = Uri.parse("content://com.samsung.android.samsungaccount.wearable.AuthDbProvider/other");
        assertNull(mContext.getContentResolver().query(unknown, null, null, null, null));
        assertEquals(0, mContext.getContentResolver().delete(unknown, null, null));
    }
}
