/*
 * Builds the Bundles exchanged with the paired device, each tagged with an ACTIVITY_ACTION string
 * that tells the receiver which request or response it carries. SendMessageTask reads that same
 * key for logging and serializes the whole Bundle as the message payload. Request bundles also
 * carry client_id and package_name, while response bundles carry a node id and, on failure, an int
 * error_code.
 */
package com.samsung.android.wearable.samsungaccount.task;

import android.os.Bundle;
import android.text.TextUtils;

public class MessageBundleCreator {

    public static Bundle createConfirmPasswordBundle(String mode) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("ACTIVITY_ACTION", "ACTION_REQUEST_CONFIRM_PASSWORD_VIEW");
        dataBundle.putString("client_id", "YOUR_CLIENT_ID");
        dataBundle.putString("package_name", "com.samsung.android.wearable.samsungaccount");
        // An empty or null mode is left out entirely, so the receiver sees the key missing rather
        // than holding an empty string.
        if (!TextUtils.isEmpty(mode)) {
            dataBundle.putString("mode", mode);
        }
        return dataBundle;
    }

    public static Bundle createLoginIdBundle(String samsungAccountLoginId, String watchNodeId) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("ACTIVITY_ACTION", "ACTION_REQUEST_LOGIN_ID");
        dataBundle.putString("node_id", watchNodeId);
        dataBundle.putString("client_id", "YOUR_CLIENT_ID");
        dataBundle.putString("package_name", "com.samsung.android.wearable.samsungaccount");
        // As with mode, the login_id key is present only when an id is given; node_id is stored as
        // passed, even when it is null.
        if (!TextUtils.isEmpty(samsungAccountLoginId)) {
            dataBundle.putString("login_id", samsungAccountLoginId);
        }

        return dataBundle;
    }

    public static Bundle createLoginIdBundleWithErrorCode(String watchNodeId, int errorCode) {
        // Passing null as the login id means the result has no login_id key, only node_id, the
        // request fields and error_code.
        Bundle dataBundle = createLoginIdBundle(null, watchNodeId);
        dataBundle.putInt("error_code", errorCode);

        return dataBundle;
    }

    /**
     * Carries only the action key: no client_id, package_name or node id.
     */
    public static Bundle createPersonalInfoBundle() {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("ACTIVITY_ACTION", "ACTION_REQUEST_OPEN_PERSONAL_INFORMATION");

        return dataBundle;
    }

    public static Bundle createSignInAuthCodeBundle(String mode) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("ACTIVITY_ACTION", "ACTION_REQUEST_SIGNIN_VIEW");
        dataBundle.putString("client_id", "YOUR_CLIENT_ID");
        dataBundle.putString("package_name", "com.samsung.android.wearable.samsungaccount");
        if(!TextUtils.isEmpty(mode)) {
            dataBundle.putString("mode", mode);
        }

        return dataBundle;
    }

    public static Bundle createSignInCompleteBundle(String watchNodeId) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("ACTIVITY_ACTION", "ACTION_RESPONSE_SIGN_IN_COMPLETED");
        dataBundle.putString("node_id", watchNodeId);

        return dataBundle;
    }

    /**
     * Unlike the login-id error bundle, this has no client_id or package_name, only the action,
     * error_code and node_id.
     */
    public static Bundle createSignInErrorBundle(String watchNodeId, int errorCode) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("ACTIVITY_ACTION", "ACTION_RESPONSE_SIGN_IN_ERROR");
        dataBundle.putInt("error_code", errorCode);
        dataBundle.putString("node_id", watchNodeId);

        return dataBundle;
    }

    public static Bundle createSignOutCompleteBundle() {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("ACTIVITY_ACTION", "ACTION_RESPONSE_SIGN_OUT_COMPLETED");
        return dataBundle;
    }

    public static Bundle createSignOutErrorBundle(int errorCode) {
        Bundle dataBundle = new Bundle();
        dataBundle.putString("ACTIVITY_ACTION", "ACTION_RESPONSE_SIGN_OUT_ERROR");
        dataBundle.putInt("error_code", errorCode);
        return dataBundle;
    }
}
