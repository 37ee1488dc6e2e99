/*
 * Request kinds a callback record can be tagged with, including NONE.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback;

public enum CallbackRunningType {
    NONE, ACCESS_TOKEN, AUTH_CODE, AUTH_INFO, CHECK_SIGNIN_STATE, RUNESTONE_INFO
}
