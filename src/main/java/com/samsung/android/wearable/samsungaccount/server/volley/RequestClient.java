/*
 * Callers build one request by adding headers, form parameters or a JSON or XML body, then call
 * execute once. execute joins these into a Volley string request, hands it to Connection, and
 * blocks on a RequestFuture for up to 30 seconds. The listener is then called on the calling
 * thread, before execute returns. Each instance has a process-wide id that tags its logs and the
 * responses it hands to the listener.
 */
package com.samsung.android.wearable.samsungaccount.server.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.samsung.android.wearable.samsungaccount.server.common.url.UrlManager;
import com.samsung.android.wearable.samsungaccount.server.volley.connection.Connection;
import com.samsung.android.wearable.samsungaccount.server.volley.connection.ConnectionRequestVolley;
import com.samsung.android.wearable.samsungaccount.server.volley.connection.ConnectionResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.request.DefaultStringRequest;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One request to an account server: its headers and parameters, sent through the app's
 * RequestQueue by Connection. A 2xx answer goes to ResponseListener.onRequestSuccess; any other
 * answer, or none, to onRequestFail with the error read from the body as the response type says.
 */
public class RequestClient {
    private static final String TAG = "RequestClient";
    /**
     * Used both as Volley's per-attempt timeout and as the longest wait on the future.
     */
    private static final int TIMEOUT_MS = 30000;
    private static final String CONTENT_TYPE = "Content-Type";
    private static final String FORM_TYPE = "application/x-www-form-urlencoded; charset=UTF-8";

    /**
     * Shared by all instances; incrementAndGet gives 1, 2, 3 and so on without repeats, even
     * across threads.
     */
    private static final AtomicLong sRequestId = new AtomicLong();

    public interface ResponseListener {
        void onRequestSuccess(SuccessResponse response);

        void onRequestFail(FailResponse response);
    }

    private final String mUrl;
    private final ResponseListener mListener;
    private final long mRequestId = sRequestId.incrementAndGet();
    /**
     * Returned as they are by getHeaders. A Content-Type entry here wins over the body type.
     */
    private final Map<String, String> mHeaders = new HashMap<>();
    /**
     * Insertion order is kept, so parameters are encoded in the order they were added; adding a
     * key again replaces its value but keeps its position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();
    /**
     * Set by addParamJSONType or addParamXMLType; the later call wins.
     */
    private String mBody;
    private String mBodyContentType;

    public RequestClient(String url, ResponseListener listener) {
        mUrl = url;
        mListener = listener;
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    public void addParam(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * A null or empty value is skipped, so no "key=" is sent.
     */
    public void addParamIfNotEmpty(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            addParam(key, value);
        }
    }

    public void addParamJSONType(JSONObject params) {
        // Once a body is set, form parameters are not put into the body of a POST or PUT; a GET or
        // DELETE still carries them in the query.
        mBody = params.toString();
        mBodyContentType = "application/json";
    }

    public void addParamXMLType(String xml) {
        mBody = xml;
        mBodyContentType = "text/xml";
    }

    /**
     * Joins the entries as key=value with '&' between them, both sides passed through
     * UrlManager.encodeParam. A null value leaves "key=" with nothing after it.
     */
    private String encodeParams() {
        StringBuilder encoded = new StringBuilder();
        for (Map.Entry<String, String> param : mParams.entrySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(UrlManager.encodeParam(param.getKey())).append('=')
                    .append(param.getValue() == null ? "" : UrlManager.encodeParam(param.getValue()));
        }
        return encoded.toString();
    }

    /**
     * Sends the request and waits for its answer, which the listener gets on this thread. Form
     * parameters go into the query of a GET or DELETE and into the body of
     * any other method; an XML or JSON body is sent as it is. tag is what RequestQueue.cancelAll
     * takes to cancel it.
     */
    public void execute(Context context, Object tag, int method, String responseType) {
        boolean paramsInQuery = method == Request.Method.GET || method == Request.Method.DELETE;
        String url = mUrl;
        String body = mBody;
        // containsKey is used, so a Content-Type header mapped to null overrides the body type
        // with null, which then falls back to the form type.
        String bodyContentType = mHeaders.containsKey(CONTENT_TYPE) ? mHeaders.get(CONTENT_TYPE) : mBodyContentType;
        if (!mParams.isEmpty()) {
            if (paramsInQuery) {
                // For example, "…/p" becomes "…/p?a=1" and "…/p?x=1" becomes "…/p?x=1&a=1".
                url += (url.contains("?") ? "&" : "?") + encodeParams();
            } else if (body == null) {
                body = encodeParams();
            }
        }
        // With no body and no form parameters, getBody returns null and no body is sent.
        final byte[] bodyBytes = body == null ? null : body.getBytes(StandardCharsets.UTF_8);
        final String contentType = TextUtils.isEmpty(bodyContentType) ? FORM_TYPE : bodyContentType;
        // A one-element array, so the anonymous subclass below can keep the raw response even
        // though captured locals must be effectively final.
        final NetworkResponse[] received = new NetworkResponse[1];

        SALog.i(TAG, "(" + mRequestId + ") execute, method " + method);
        RequestFuture<String> future = RequestFuture.newFuture();
        // The future is given as both the success and the error listener, so it completes either
        // way.
        DefaultStringRequest request = new DefaultStringRequest(method, url, future, future) {
            @Override
            public Response<String> parseNetworkResponse(NetworkResponse response) {
                // Keeps the raw NetworkResponse, so SuccessResponse gets the status, headers and
                // bytes, not only the parsed string.
                received[0] = response;
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() {
                return mHeaders;
            }

            @Override
            public byte[] getBody() {
                return bodyBytes;
            }

            @Override
            public String getBodyContentType() {
                return contentType;
            }
        };
        // Tied to the request, so cancelling the future also cancels the request.
        future.setRequest(request);
        request.setTag(tag);
        request.setShouldCache(false);
        // A timeout of 30000 ms with a retry count of 0, so there is exactly one attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        ConnectionRequestVolley<String> connectionRequest = new ConnectionRequestVolley<>(context);
        connectionRequest.setRequestQueue(RequestQueue.getInstance().getVolleyQueue());
        connectionRequest.setRequest(request);
        connectionRequest.setRequestFuture(future, TIMEOUT_MS, TimeUnit.MILLISECONDS);
        try {
            // Connection.request sends the request and waits. The exceptions caught below come
            // from this wait.
            ConnectionResponse response = Connection.request(connectionRequest);
            if (response.getRequestCode() == ConnectionResponse.REQUEST_OK) {
                mListener.onRequestSuccess(new SuccessResponse(mRequestId, received[0]));
            } else {
                // A result other than REQUEST_OK means no answer was taken; the failure text
                // carries the code.
                mListener.onRequestFail(new FailResponse(mRequestId, "request not sent : " + response.getRequestCode()));
            }
        } catch (ExecutionException e) {
            // An HTTP error, a timeout or a missing connection arrives here as a VolleyError;
            // FailResponse reads the error from it as responseType says.
            if (e.getCause() instanceof VolleyError) {
                mListener.onRequestFail(new FailResponse(mRequestId, responseType, (VolleyError) e.getCause()));
            } else {
                // For any other cause, its string is used; a null cause gives "null".
                mListener.onRequestFail(new FailResponse(mRequestId, String.valueOf(e.getCause())));
            }
        } catch (InterruptedException | TimeoutException e) {
            // Cancelling stops Volley from delivering to a future that nobody waits on any more.
            request.cancel();
            mListener.onRequestFail(new FailResponse(mRequestId, e.toString()));
        }
    }
}
