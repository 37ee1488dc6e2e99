/*
 * Optional hooks with empty defaults that AbstractBaseActivity calls from onCreate, or from its
 * receiver for onReceiveLocalBroadcast; an activity overrides only the steps it needs.
 */
package com.samsung.android.wearable.samsungaccount.activity;

import android.content.Context;

public interface ActivityInterface {
    /**
     * init activity param sent from intent
     */
    default void initParamFromIntent() {
    }

    /**
     * registerLocalBroadcastAction() -> registerReceiver
     */
    default void registerLocalBroadcast() {
    }

    /**
     * onReceiveLocalBroadcast
     */
    default void onReceiveLocalBroadcast(Context context, String action, int resultCode) {
    }

    /**
     * setContentView, setViewData(findViewById())
     */
    default void initLayout() {
    }

    default void initViewListener(){}
}
