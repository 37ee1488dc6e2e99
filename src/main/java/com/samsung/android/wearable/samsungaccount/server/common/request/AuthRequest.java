/*
 * Static factories that assemble a RequestClient for each account authentication call without
 * sending it. Each one resolves its URL from AuthUrl and creates the client with the caller's
 * listener. It then adds headers through HttpRequestSet and body parameters either directly or
 * through AuthRequestParamBuilder. Most calls identify themselves with the fixed YOUR_CLIENT_ID
 * app id, while the auth code and terms flows take the app id from the caller.
 */
package com.samsung.android.wearable.samsungaccount.server.common.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.samsung.android.wearable.samsungaccount.server.common.model.AuthWithTncMandatoryRequestParams;
import com.samsung.android.wearable.samsungaccount.server.common.url.AuthUrl;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;
import com.samsung.android.wearable.samsungaccount.util.signature.SignatureInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthRequest {

    private static final String TAG = "AuthRequest";

    private AuthRequest() throws IllegalAccessException {
        throw new IllegalAccessException("do not instantiate this");
    }

    /**
     * Builds the JSON body for the SAK token call. The pair's first element is sent as the
     * application certificate and its second as the intermediate certificate, together with the
     * fixed client id and the device physical address text.
     */
    private static JSONObject makeParamForGetTokenBySAK(Context context,
            Pair<String, String> appSignedCerts) {
        JSONObject jsonParams = new JSONObject();

        try {
            jsonParams.put("application_certificate", appSignedCerts.first);
            jsonParams.put("intermediate_certificate", appSignedCerts.second);
            jsonParams.put("client_id", "YOUR_CLIENT_ID");
            jsonParams.put("physical_address_text",
                    DeviceInfoUtil.getInstance().getDevicePhysicalAddressText(context));
        } catch (JSONException e) {
            // A failed put is only logged, so the method still returns the object with whatever
            // keys were added before the failure.
            SALog.e(TAG, "Exception occurred in makeParamForGetTokenBySAK : ", e);
        }

        return jsonParams;
    }

    /**
     * Builds the authorization code request and sends the caller's package name as the
     * x-osp-packagename header. The parameters come from
     * AuthRequestParamBuilder.setParamOnPrepareAuthCode, which switches response_type on
     * isRequestAtUpgrade.
     */
    public static RequestClient prepareAuthCode(Context context, String clientId, String userAuthToken,
            String packageName, String physicalAddressText, String scope, boolean isRequestAtUpgrade,
            RequestClient.ResponseListener listener) {
        String url = AuthUrl.getUrlForAuthorization(context);
        RequestClient requestClient = new RequestClient(url, listener);

        // Logs only whether the user auth token is empty, never the token itself.
        SALog.d(TAG, "SaAuthManager::RequestUserAuthorization userauth_token : "
                + (TextUtils.isEmpty(userAuthToken) ? "empty" : "exists"));
        SALog.d(TAG, "SaAuthManager::RequestUserAuthorization client_id : " + clientId);
        // The empty content type means setCommonHeader adds no Content-Type header for this
        // request.
        HttpRequestSet.setCommonHeader(context, requestClient, clientId, "", packageName);
        AuthRequestParamBuilder.setParamOnPrepareAuthCode(context, requestClient, userAuthToken,
                clientId, physicalAddressText, scope, isRequestAtUpgrade);

        return requestClient;
    }

    /**
     * The nonce and server time requests carry only the common headers with a JSON content type
     * and no body.
     */
    public static RequestClient prepareGetNonce(Context context, RequestClient.ResponseListener listener) {
        SALog.i(TAG, "prepareGetNonce");
        String url = AuthUrl.getUrlForGetNonce(context);
        RequestClient requestClient = new RequestClient(url, listener);

        HttpRequestSet.setCommonHeader(context, requestClient, "YOUR_CLIENT_ID",
                "application/json");
        return requestClient;
    }

    /**
     * Uses the same header set as the nonce request; only the URL differs.
     */
    public static RequestClient prepareGetServerTime(Context context,
            RequestClient.ResponseListener listener) {
        SALog.i(TAG, "prepareGetServerTime");
        String url = AuthUrl.getUrlForGetServerTime(context);
        RequestClient requestClient = new RequestClient(url, listener);

        HttpRequestSet.setCommonHeader(context, requestClient, "YOUR_CLIENT_ID",
                "application/json");
        return requestClient;
    }

    /**
     * Sends the nonce as a header and the certificate pair in the JSON body. appSignedCerts must
     * not be null, because makeParamForGetTokenBySAK reads its fields directly.
     */
    public static RequestClient prepareGetTokenBySAK(Context context, String nonce,
            Pair<String, String> appSignedCerts, RequestClient.ResponseListener listener) {
        SALog.i(TAG, "prepareGetTokenBySAK");
        String url = AuthUrl.getUrlForGetTokenBySAK(context);
        RequestClient requestClient = new RequestClient(url, listener);

        HttpRequestSet.setCommonHeader(context, requestClient, "YOUR_CLIENT_ID",
                "application/json");
        requestClient.addHeader("nonce", nonce);
        requestClient.addParamJSONType(makeParamForGetTokenBySAK(context, appSignedCerts));

        return requestClient;
    }

    /**
     * The body is built first, and its exact toString() text goes with the URL and timestamp to
     * setHeaderForGetTokenBySignature, which computes the Authorization header from them. Changing
     * the body after this point would make the header disagree with what is sent.
     */
    public static RequestClient prepareGetTokenBySignature(Context context, long timeStamp,
            RequestClient.ResponseListener listener) {
        SALog.i(TAG, "prepareGetTokenBySignature");
        String url = AuthUrl.getUrlForGetTokenBySignature(context);
        RequestClient requestClient = new RequestClient(url, listener);

        JSONObject jsonParams = AuthRequestParamBuilder.getForGetTokenBySignature(context);
        requestClient.addParamJSONType(jsonParams);
        HttpRequestSet.setHeaderForGetTokenBySignature(context, requestClient, url, timeStamp,
                jsonParams.toString());

        return requestClient;
    }

    public static RequestClient prepareSignOut(Context context, String userAuthToken,
            RequestClient.ResponseListener listener) {
        SALog.i(TAG, "prepareSignOut");
        String url = AuthUrl.getUrlForSignOut(context);
        RequestClient requestClient = new RequestClient(url, listener);

        HttpRequestSet.setCommonHeader(context, requestClient, "YOUR_CLIENT_ID",
                "application/x-www-form-urlencoded;charset=UTF-8");
        // The token is sent as a form parameter, matching the URL-encoded content type set just
        // above.
        requestClient.addParam("userauth_token", userAuthToken);

        return requestClient;
    }

    public static RequestClient prepareSpecifiedSignatureInfoList(Context context, String accessToken,
            String packageName, String packageCert, RequestClient.ResponseListener listener) {
        SALog.i(TAG, "prepareSpecifiedSignatureInfoList");
        String url = AuthUrl.getUrlForGetSpecifiedSignatureInfoList(context, packageName,
                packageCert);
        // Returns null instead of a client when AuthUrl yields no URL for this package and
        // certificate, so callers must check the result before dispatching.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        RequestClient requestClient = new RequestClient(url, listener);

        // Uses bearer authorization with the given access token and the fixed client id; the empty
        // user id and package name add no x-osp-userId or package headers.
        HttpRequestSet.setAuthorizationBearerHeaderWithJwsToken(context, requestClient, accessToken,
                "YOUR_CLIENT_ID", "", "application/json", "");

        return requestClient;
    }

    /**
     * Takes the app id and package hash from the caller. They are used both for the common x-osp
     * headers, where the hash becomes x-osp-packagename, and for the x-osp-signature header
     * computed by SignatureInfoHelper.
     */
    public static RequestClient requestAuthWithTncMandatory(Context context,
            AuthWithTncMandatoryRequestParams reqParams, String appId, String appPackageHash,
            RequestClient.ResponseListener listener) {
        String url = AuthUrl.getUrlForAuthWithTncMandatory(context);
        RequestClient requestClient = new RequestClient(url, listener);

        HttpRequestSet.setCommonHeader(context, requestClient, appId,
                "application/x-www-form-urlencoded;charset=UTF-8", appPackageHash);
        requestClient.addHeader("x-osp-signature",
                SignatureInfoHelper.getPackageSignatureHash(context, appId, appPackageHash));
        AuthRequestParamBuilder.setParamOnAuthWithTncMandatory(context, requestClient, reqParams, url);

        return requestClient;
    }

    /**
     * Builds the sign-in request that also registers the device. The bearer header carries the
     * access token with a form-encoded content type, and AuthRequestParamBuilder adds the code,
     * the client credentials and the device fields.
     */
    public static RequestClient requestSignInWithDeviceReg(Context context, String accessToken, String code,
            String accountClientId, String accountSecret, String deviceSecurityCode,
            RequestClient.ResponseListener listener) {
        String url = AuthUrl.getUrlForSignInWithDeviceReg(context);
        RequestClient requestClient = new RequestClient(url, listener);

        HttpRequestSet.setAuthorizationBearerHeaderWithJwsToken(context, requestClient, accessToken,
                "YOUR_CLIENT_ID", "", "application/x-www-form-urlencoded;charset=UTF-8", "");
        AuthRequestParamBuilder.setParamOnSignInWithDeviceReg(context, requestClient, code,
                accountClientId, accountSecret, deviceSecurityCode);

        return requestClient;
    }
}
