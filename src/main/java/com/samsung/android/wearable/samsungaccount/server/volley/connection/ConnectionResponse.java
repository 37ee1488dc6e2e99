/*
 * Carries a single integer result code for a connection attempt. REQUEST_OK is positive and marks
 * a completed send; negative values mark refusals such as an invalid parameter or an expired
 * request.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.connection;

public class ConnectionResponse {
    public static final int REQUEST_OK = 1;
    public static final int INVALID_PARAMETER = -1;
    public static final int NETWORK_RESTRICTED = -2;
    public static final int CONNECTION_REQUEST_EXPIRED = -3;

    private int mRequestCode;

    public ConnectionResponse(int request) {
        mRequestCode = request;
    }


    public int getRequestCode() {
        return mRequestCode;
    }
}
