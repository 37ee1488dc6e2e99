/*
 * Gives Robolectric's AccountManager an in-memory visibility table, kept per account and package,
 * so tests can set a visibility and read it back. A pair that was never set reads as
 * VISIBILITY_UNDEFINED.
 */
package com.samsung.android.wearable.samsungaccount;

import android.accounts.Account;
import android.accounts.AccountManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's AccountManager keeps no account visibility; this keeps it as the system does, per
 * account and package.
 */
@Implements(AccountManager.class)
public class ShadowAccountVisibility extends ShadowAccountManager {
    private final Map<String, Integer> mVisibility = new HashMap<>();

    @Implementation
    protected int getAccountVisibility(Account account, String packageName) {
        // The key joins the Account's string form and the package with a slash, so the same
        // account name and type always reach the same entry.
        return mVisibility.getOrDefault(account + "/" + packageName, AccountManager.VISIBILITY_UNDEFINED);
    }

    @Implementation
    protected boolean setAccountVisibility(Account account, String packageName, int visibility) {
        mVisibility.put(account + "/" + packageName, visibility);
        return true;
    }
}
