/*
 * Builds ready-to-send RequestClient objects for profile calls to the account server: device
 * registration and unregistration, the country zone lookup, the mandatory terms request and user
 * info. Each method follows the same order. It logs, resolves the URL through ProfileUrl from the
 * context and ids, creates the client with the caller's listener, and attaches headers through
 * HttpRequestSet. The two calls that carry a body attach an XML payload last. Nothing is sent
 * here: the caller owns the returned client and decides when to run it.
 */
package com.samsung.android.wearable.samsungaccount.server.common.request;

import android.content.Context;

import com.samsung.android.wearable.samsungaccount.server.common.model.TncMandatoryRequestVO;
import com.samsung.android.wearable.samsungaccount.server.common.model.UserDeviceCreate;
import com.samsung.android.wearable.samsungaccount.server.common.url.ProfileUrl;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient.ResponseListener;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public final class ProfileRequest {
    private static final String TAG = "ProfileRequest";

    /**
     * Throwing from the constructor means even a reflective call cannot create an instance, so
     * every entry point is static.
     */
    private ProfileRequest() throws IllegalAccessException {
        throw new IllegalAccessException("do not instantiate this");
    }

    public static RequestClient prepareDeviceRegistration(Context context, String accessToken, String userID,
                                                          ResponseListener listener) {
        SALog.i(TAG, " prepareDeviceRegistration go ");
        String url = ProfileUrl.getUrlForDeviceRegistration(context, userID);
        RequestClient request = new RequestClient(url, listener);
        // The header helper gets the token, client id, user id and "text/xml" content type. The
        // package name string goes in the last slot, where the other authorized calls pass
        // authFlag.
        HttpRequestSet.setAuthorizationBearerHeaderWithTokens(context, request, accessToken,
                "YOUR_CLIENT_ID", userID, "text/xml", "com.samsung.android.wearable.samsungaccount");

        // If building or serializing the device description throws, the error is only logged and
        // the client is still returned. The caller cannot tell from the return value that this
        // step failed.
        try {
            UserDeviceCreate userDeviceCreate = UserDeviceCreate.createForDeviceRegistration(context);
            request.addParamXMLType(userDeviceCreate.toXML());
        } catch (Exception e) {
            SALog.e(TAG, "UserDeviceCreate.toXML failed.", e);
        }
        return request;
    }

    public static RequestClient prepareDeviceUnRegistration(Context context, String accessToken, String userID,
                                                            String accountDeviceID, ResponseListener listener) {
        SALog.i(TAG, " prepareDeviceUnRegistration go ");
        // The unregistration URL comes from the same builder used for device info modification,
        // keyed by both the user id and the account device id.
        String url = ProfileUrl.getUrlForDeviceInfoModification(context, userID, accountDeviceID);
        RequestClient request = new RequestClient(url, listener);
        // The content type here is an empty string and no body is added, unlike in registration.
        HttpRequestSet.setAuthorizationBearerHeaderWithTokens(context, request, accessToken,
                "YOUR_CLIENT_ID", userID, "", "com.samsung.android.wearable.samsungaccount");

        return request;
    }

    public static RequestClient prepareGetMyCountryZone(Context context, ResponseListener listener) {
        SALog.i(TAG, "prepareGetMyCountryZone");
        String url = ProfileUrl.getUrlForGetMyCountryZone(context);
        RequestClient request = new RequestClient(url, listener);
        // The country zone call needs no signed-in user. It uses the common headers with only the
        // client id and "text/xml", and no access token.
        HttpRequestSet.setCommonHeader(context, request,
                "YOUR_CLIENT_ID", "text/xml");

        return request;
    }

    public static RequestClient prepareRequestTncMandatory(Context context, String accessToken, TncMandatoryRequestVO tncMandatoryRequestVO,
                                                           String authFlag, String userId, ResponseListener listener) {
        SALog.i(TAG, "prepareRequestTncMandatory");
        String url = ProfileUrl.getUrlForRequestTncMandatory(context);
        RequestClient request = new RequestClient(url, listener);
        HttpRequestSet.setAuthorizationBearerHeaderWithTokens(context, request, accessToken,
                "YOUR_CLIENT_ID", userId, "text/xml", authFlag);

        // A failing toXML is logged and swallowed, as in device registration, and the client is
        // still returned.
        try {
            request.addParamXMLType(tncMandatoryRequestVO.toXML());
        } catch (Exception e) {
            SALog.e(TAG, "tncMandatoryRequestVO.toXML failed.", e);
        }

        return request;
    }

    public static RequestClient prepareUserInfo(Context context, String accessToken, String authFlag, String userId, ResponseListener listener) {
        SALog.i(TAG, "prepareUserInfo");
        String url = ProfileUrl.getUrlForUserInfo(context);
        RequestClient request = new RequestClient(url, listener);
        // Passes null as the content type because this call adds no body. The authFlag argument
        // goes through unchanged.
        HttpRequestSet.setAuthorizationBearerHeaderWithTokens(context, request, accessToken,
                "YOUR_CLIENT_ID", userId, null, authFlag);
        return request;
    }
}
