/*
 * Runs a connection request once and returns a wrapper holding a result code. A request already
 * marked expired is refused with CONNECTION_REQUEST_EXPIRED. Any other request is treated as the
 * Volley form, checked for a request and a queue, and sent. It is then marked expired so it cannot
 * be sent again through this path.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.connection;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public class Connection {
    private static final String TAG = "Connection";

    private Connection(){
        // do nothing.
    }

    public static ConnectionResponse request(ConnectionRequest request)
            throws InterruptedException, ExecutionException, TimeoutException {
        SALog.d(TAG, "request enter");
        ConnectionResponse response = null;

        // A second call with the same request gets the expired code without touching the network.
        if (request.isExpired() == true) {
            response = new ConnectionResponse(ConnectionResponse.CONNECTION_REQUEST_EXPIRED);
        } else {
            // Only the Volley subtype is handled, so the request passed in must be a
            // ConnectionRequestVolley.
            response = requestVolley((ConnectionRequestVolley) request);
            // The flag is set when requestVolley returns, including when it returns
            // INVALID_PARAMETER. If connect throws, the request stays unexpired.
            request.setExpired(true);
        }

        SALog.d(TAG, "request exit");

        return response;
    }


    private static <T> ConnectionResponse requestVolley(ConnectionRequestVolley<T> request)
            throws InterruptedException, ExecutionException, TimeoutException {

        if (request.getRequest() == null || request.getRequestQueue() == null) {
            return new ConnectionResponse(ConnectionResponse.INVALID_PARAMETER);
        }

        return request.connect();
    }
}
