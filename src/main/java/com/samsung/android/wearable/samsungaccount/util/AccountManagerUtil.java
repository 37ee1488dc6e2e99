/*
 * Wraps Android's AccountManager for the single account type
 * com.samsung.android.wearable.samsungaccount: add, query, remove and make visible. All calls go
 * through getAccountManager, which uses the context stored by init, so init has to run before any
 * other method. Only the first account of the type is ever read or changed. Adding or removing an
 * account ends by calling makeSamsungAccountVisible, which sets both legacy visibility keys when
 * they are not already visible.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.Locale;

public class AccountManagerUtil {
    private static final String TAG = "AccountManagerUtil";

    private Context mContext;

    private AccountManager getAccountManager() {
        return AccountManager.get(mContext);
    }

    private Account[] getAccountsByType(String accountType) {
        AccountManager am = getAccountManager();
        if (am != null) {
            return am.getAccountsByType(accountType);
        }

        return new Account[0];
    }

    /**
     * Returns the holder's shared instance, creating one only if that field is null; it is not
     * synchronized.
     */
    public static AccountManagerUtil getInstance() {
        if (InstanceHolder.INSTANCE == null) {
            InstanceHolder.INSTANCE = new AccountManagerUtil();
        }

        return InstanceHolder.INSTANCE;
    }

    private boolean isAccountVisible(Account account) {
        AccountManager am = getAccountManager();
        if (am == null) {
            return false;
        }

        int accountVisibilityForApplicationWithLegacyNotVisible = am.getAccountVisibility(
                account, AccountManager.PACKAGE_NAME_KEY_LEGACY_NOT_VISIBLE);
        int accountVisibilityForApplicationWithLegacyVisible = am.getAccountVisibility(
                account, AccountManager.PACKAGE_NAME_KEY_LEGACY_VISIBLE);
        SALog.d(TAG, "accountVisibilityForApplicationWithLegacyNotVisible = " +
                accountVisibilityForApplicationWithLegacyNotVisible);
        SALog.d(TAG, "accountVisibilityForApplicationWithLegacyVisible = " +
                accountVisibilityForApplicationWithLegacyVisible);

        // Visible only when both legacy visibility keys are set to visible.
        if ((accountVisibilityForApplicationWithLegacyNotVisible
                == AccountManager.VISIBILITY_VISIBLE) && (accountVisibilityForApplicationWithLegacyVisible
                == AccountManager.VISIBILITY_VISIBLE)) {
            return true;
        }

        return false;
    }

    private void setAccountVisible(Account account) {
        AccountManager am = getAccountManager();
        if (am == null) {
            return;
        }

        // The second key is written only if the first write succeeds, so a failure leaves the
        // second key unchanged.
        if (!am.setAccountVisibility(
                account, AccountManager.PACKAGE_NAME_KEY_LEGACY_NOT_VISIBLE, AccountManager.VISIBILITY_VISIBLE)) {
            return;
        }

        am.setAccountVisibility(account, AccountManager.PACKAGE_NAME_KEY_LEGACY_VISIBLE, AccountManager.VISIBILITY_VISIBLE);
    }

    public boolean addSamsungAccount(String id) {
        AccountManager am = getAccountManager();

        boolean success = false;

        if (am != null && !TextUtils.isEmpty(id)) {

            try {
                // The name is lower-cased so getRealSamsungAccountId returns the same form
                // AccountInfoUtil produces; any exception from adding the account returns false
                // before visibility is touched.
                am.addAccountExplicitly(
                        new Account(
                                id.toLowerCase(Locale.ENGLISH),
                                "com.samsung.android.wearable.samsungaccount"),
                        "password",
                        null);

                success = true;
            } catch (Exception e) {
                SALog.e(TAG, "addSamsungAccount Exception Occurred!! This exception is related to MDM Issue ");
                return false;
            }

            // Runs only after a successful add; an empty id or a null AccountManager skips this
            // and returns false.
            AccountManagerUtil.getInstance().makeSamsungAccountVisible();

            SALog.i(TAG, "addSamsungAccount");
            SALog.d(TAG, "addSamsungAccount, id=" + id);
        }

        return success;
    }

    public String getRealSamsungAccountId() {
        // Only the first account is returned; "" means none, which AccountInfoUtil treats as the
        // signal to try the user database.
        Account[] accounts = getAccountsByType("com.samsung.android.wearable.samsungaccount");
        if (accounts.length > 0) {
            return accounts[0].name;
        }

        return "";
    }

    public void init(Context context) {
        mContext = context;
    }

    public boolean isSamsungAccountSignedIn() {
        Account[] accounts = getAccountsByType("com.samsung.android.wearable.samsungaccount");
        boolean result = accounts.length > 0;
        SALog.i(TAG, "isSamsungAccountSignedIn = " + result);

        return result;
    }

    public boolean isSamsungAccountSignedOut() {
        return !isSamsungAccountSignedIn();
    }

    public void makeSamsungAccountVisible() {
        SALog.i(TAG, "enable all visibility");

        Account[] accounts = getAccountsByType("com.samsung.android.wearable.samsungaccount");
        if (accounts.length <= 0) {
            // there is no account.
            return;
        }

        if (!isAccountVisible(accounts[0])) {
            setAccountVisible(accounts[0]);
        }
    }

    public void removeSamsungAccount() {
        AccountManager am = getAccountManager();
        if(am == null) {
            return;
        }

        Account[] accounts = getAccountsByType("com.samsung.android.wearable.samsungaccount");
        if(accounts.length <= 0) {
            return;
        }

        Account account = accounts[0];
        // Marks the account with the SignOutPermission key and value before removal starts, so the
        // marker is already set while the removal runs.
        am.setUserData(account, SignOutPermission.KEY, SignOutPermission.SIGNOUT_INTERNAL);

        // Removal is asynchronous: with no handler the callback runs on the main thread, after
        // this method has already logged done.
        am.removeAccount(account, null, future -> {
            try {
                SALog.i(TAG, "AccountManagerCallback, run()");
                if (future.getResult().getBoolean(AccountManager.KEY_BOOLEAN_RESULT)) {
                    SALog.i(TAG, "result, booleanResult is true, makeAccountVisible");
                }
            } catch (Exception e) {
                SALog.e(TAG, "AccountManagerCallback, exception", e);
            } finally {
                // Runs whether removal succeeded, failed or threw; if the account is gone,
                // makeSamsungAccountVisible returns at once.
                makeSamsungAccountVisible();
            }
        }, null);

        SALog.i(TAG, "removeSamsungAccount, done");
    }
}
