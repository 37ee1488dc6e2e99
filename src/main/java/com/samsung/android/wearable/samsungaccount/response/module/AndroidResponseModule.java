/*
 * Contract for handling incoming responses: login id, sign-in view, password confirmation,
 * sign-out and Runestone push, each given the Context and most the message Bundle.
 */
package com.samsung.android.wearable.samsungaccount.response.module;

import android.content.Context;
import android.os.Bundle;

public interface AndroidResponseModule {
    void responseLoginId(Context context, Bundle bundle, String phoneNodeId);
    void responseSignInView(Context context, Bundle bundle, String phoneNodeId);
    void responseConfirmPasswordView(Context context, Bundle bundle);
    void responseSignOut(Context context);
    void responseRunestonePush(Context context, Bundle bundle);
}
