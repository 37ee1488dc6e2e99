/*
 * Names a successful reply; the body, headers and status are all filled in by ServerResponse.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.response;

import com.android.volley.NetworkResponse;

public class SuccessResponse extends ServerResponse {

    public SuccessResponse(long requestId, NetworkResponse response) {
        super(requestId, response);
    }

}
