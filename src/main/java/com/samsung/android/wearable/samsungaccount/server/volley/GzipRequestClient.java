/*
 * A RequestClient that also asks the server for gzip or deflate compressed responses, by adding an
 * Accept-Encoding header after the base constructor has run.
 */
package com.samsung.android.wearable.samsungaccount.server.volley;

public class GzipRequestClient extends RequestClient {
    public GzipRequestClient(String url, ResponseListener listener) {
        super(url, listener);

        addHeader("Accept-Encoding", "gzip, deflate");
    }
}
