/*
 * Single-method callback interface whose implementers receive onReceiveSignInDoFinally, with no
 * arguments.
 */
package com.samsung.android.wearable.samsungaccount.response.module;

public interface SignInModuleListener {
    void onReceiveSignInDoFinally();
}
