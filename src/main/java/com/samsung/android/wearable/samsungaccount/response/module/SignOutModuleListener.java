/*
 * Callback that receives a sign-out's success or failure.
 */
package com.samsung.android.wearable.samsungaccount.response.module;

public interface SignOutModuleListener {
    void onReceiveSignOutResult(boolean result);
}
