/*
 * Exposes an account authenticator to AccountManager through a bound service. onCreate builds the
 * authenticator, and onBind hands out its binder only for the authenticator intent action,
 * returning null otherwise. Every operation except the removal check returns null. Account removal
 * is allowed only when the account's "KEY_SIGNOUT_PERMIT" user data equals "SIGNOUT_INTERNAL". Any
 * other value yields a bundle carrying error code -1, so the removal goes through only when that
 * marker is set on the account.
 */
package com.samsung.android.wearable.samsungaccount.service;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class AuthenticationService extends Service {
    private static final String TAG = "AuthenticationService";
    private AbstractAccountAuthenticator mAuthenticator;

    @Override
    public IBinder onBind(Intent intent) {
        SALog.i(TAG, "onBind");
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
            // The system runs onCreate before onBind, so mAuthenticator is already set here.
            return mAuthenticator.getIBinder();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The anonymous authenticator keeps a reference to this service and uses it as its
        // context.
        mAuthenticator = new AbstractAccountAuthenticator(this) {
            @Override
            public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
                return null;
            }

            @Override
            public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                    String authTokenType, String[] requiredFeatures, Bundle options)
                    throws NetworkErrorException {
                return null;
            }

            @Override
            public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                    Bundle options) throws NetworkErrorException {
                return null;
            }

            @Override
            public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                    String authTokenType, Bundle options) throws NetworkErrorException {
                return null;
            }

            @Override
            public String getAuthTokenLabel(String authTokenType) {
                return null;
            }

            @Override
            public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                    String authTokenType, Bundle options) throws NetworkErrorException {
                return null;
            }

            @Override
            public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                    String[] features) throws NetworkErrorException {
                return null;
            }

            @Override
            public Bundle getAccountRemovalAllowed(AccountAuthenticatorResponse response,
                    Account account) {
                SALog.i(TAG, "getAccountRemovalAllowed");
                Bundle result = new Bundle();

                // Reads the user data through this service's own context.
                AccountManager accountManager = AccountManager.get(AuthenticationService.this);
                if (accountManager != null) {
                    String triggerFromSignout =
                            accountManager.getUserData(account, "KEY_SIGNOUT_PERMIT");
                    // Comparing from the literal lets missing user data (null) simply fail the
                    // check.
                    if ("SIGNOUT_INTERNAL".equals(triggerFromSignout)) {
                        SALog.i(TAG, "getAccountRemovalAllowed, set Result true");
                        // KEY_BOOLEAN_RESULT true is the answer that allows the removal.
                        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);
                        return result;
                    }
                }

                // Without the marker, the bundle has no boolean result and carries only error code
                // -1.
                result.putInt(AccountManager.KEY_ERROR_CODE, -1);
                return result;
            }
        };
    }
}
