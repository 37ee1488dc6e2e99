/*
 * Turns a failed server exchange into an error code and message. There are three constructors: a
 * fixed code with the caller's message, a raw NetworkResponse handled only by the base class, or a
 * Volley error. With a Volley error, a missing network response gives NETWORK_ERROR and the
 * error's own message. A server reply instead has its body decoded by ServerResponse.parseContent
 * and is then parsed by the declared content type into JSON, JWS or XML error fields. getErrorCode
 * and getErrorMessage expose whatever that path left behind.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.response;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.samsung.android.wearable.samsungaccount.server.vo.JsonError;
import com.samsung.android.wearable.samsungaccount.server.vo.JwsError;
import com.samsung.android.wearable.samsungaccount.server.vo.XmlError;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class FailResponse extends ServerResponse {

    public static final String PARSE_TYPE_NONE = "none";
    public static final String PARSE_TYPE_FROM_JSON = "from_json";
    public static final String PARSE_TYPE_FROM_XML = "from_xml";
    public static final String PARSE_TYPE_FROM_JWS = "from_jws";

    private static final String TAG = "FailResponse(Volley)";

    private String mErrorMessage;
    /**
     * Selects the parser in parseFailErrorResult; NONE or any other unknown value skips parsing.
     */
    private String mErrorContentType = PARSE_TYPE_NONE;
    /**
     * Stays empty when parsing is skipped or finds no error object.
     */
    private String mErrorCode = "";

    public FailResponse(long requestId, String errorMessage) {
        super(requestId);
        mErrorCode = "SAC_0401";
        mErrorMessage = errorMessage;
    }

    /**
     * Parses no error body, so the code stays "" and the message null.
     */
    public FailResponse(long requestId, NetworkResponse networkResponse) {
        super(requestId, networkResponse);
    }

    public FailResponse(long requestId, String contentType, VolleyError error) {
        super(requestId);
        mErrorContentType = contentType;

        NetworkResponse out = error.networkResponse;

        if (out == null) {
            SALog.i(TAG, "(" + mRequestId + ") network error occurred");
            mErrorCode = "NETWORK_ERROR";
            mErrorMessage = error.getMessage();
        } else {
            SALog.i(TAG, "(" + mRequestId + ") parseError, Server request error occurred");
            // The body must be stored before parseFailErrorResult, because the parsers read
            // mContent rather than the response.
            mContent = parseContent(out);
            mHeaders = out.headers;
            mStatusCode = out.statusCode;
            parseFailErrorResult();
        }

    }

    private void fromJSON() {
        JsonError jsonError = JsonError.fromJSON(mContent);
        // On a null parse result the earlier values remain: code "" and message null.
        if (jsonError != null) {
            mErrorCode = jsonError.getErrorCode();
            mErrorMessage = jsonError.getErrorDescription();
        }
    }

    private void fromJws() {
        JwsError jwsError = JwsError.fromJSON(mContent);
        if (jwsError != null) {
            mErrorCode = jwsError.getErrorCode();
            mErrorMessage = jwsError.getErrorDescription();

        }
    }

    private void fromXML() {
        XmlError xmlError = XmlError.fromXML(mContent);
        if (xmlError != null) {
            mErrorCode = xmlError.getCode();
            mErrorMessage = xmlError.getMessage();
        } else {
            // Only the XML path logs the raw body when parsing fails.
            SALog.e(TAG, "(" + mRequestId + ") content = " + mContent);
        }
    }

    private void parseFailErrorResult() {
        // A missing body keeps the empty code, so callers cannot tell it apart from an unparsed
        // type.
        if (mContent == null) {
            SALog.i(TAG, "(" + mRequestId + ") parseFailErrorResult, mContent is null");
            return;
        }

        switch (mErrorContentType) {
            case PARSE_TYPE_FROM_JSON:
                fromJSON();
                break;
            case PARSE_TYPE_FROM_JWS:
                fromJws();
                break;
            case PARSE_TYPE_FROM_XML:
                fromXML();
                break;
            default:
                break;
        }

        SALog.i(TAG, "(" + mRequestId + ") parseFailErrorResult, error code : " + mErrorCode);
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
