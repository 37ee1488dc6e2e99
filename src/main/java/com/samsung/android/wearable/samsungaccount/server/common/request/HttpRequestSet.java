/*
 * Adds the HTTP headers shared by the account server requests to a RequestClient. The common set
 * has an optional app id, package name with version, and content type, while the bearer set adds
 * an Authorization Bearer header and an optional user id on top. Both end by adding the client
 * model, client version, OS SDK version and a transaction id. The signature-token variant layers a
 * computed Authorization header and x-date onto the common set, and empty or null optional
 * arguments leave their headers out.
 */
package com.samsung.android.wearable.samsungaccount.server.common.request;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.server.common.jwstoken.HttpSignatureUtil;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.util.DeviceInfoUtil;
import com.samsung.android.wearable.samsungaccount.util.PackageUtil;
import com.samsung.android.wearable.samsungaccount.util.TransactionIdUtil;

public class HttpRequestSet {

    /**
     * Shared body of both public bearer methods; the access token is concatenated after the Bearer
     * prefix without any check.
     */
    private static void setAuthorizationBearerCommonHeader(Context context, RequestClient requestClient,
            String accessToken, String clientId, String userId, String contentType, String packageName) {
        requestClient.addHeader("Authorization",
                "Bearer " + accessToken);
        if (!TextUtils.isEmpty(clientId)) {
            requestClient.addHeader("x-osp-appId", clientId);
        }
        if (!TextUtils.isEmpty(userId)) {
            requestClient.addHeader("x-osp-userId", userId);
        }
        if (!TextUtils.isEmpty(packageName)) {
            // A package name adds two headers: the name itself and its APK version code string
            // from PackageUtil.
            requestClient.addHeader("x-osp-packagename", packageName);
            requestClient.addHeader("x-osp-packageversion",
                    PackageUtil.getApkVersionCodeString(context, packageName));
        }
        if (!TextUtils.isEmpty(contentType)) {
            requestClient.addHeader("Content-Type", contentType);
        }
        setUserAgentHeaderForSA(context, requestClient);
    }

    /**
     * This method and setAuthorizationBearerHeaderWithTokens delegate to the same private method
     * with the same arguments, so they add identical headers.
     */
    public static void setAuthorizationBearerHeaderWithJwsToken(Context context, RequestClient requestClient,
            String accessToken, String clientId, String userId, String contentType, String packageName) {
        HttpRequestSet.setAuthorizationBearerCommonHeader(context, requestClient, accessToken, clientId,
                userId, contentType, packageName);
    }

    public static void setAuthorizationBearerHeaderWithTokens(Context context,
            RequestClient requestClient, String accessToken, String clientId, String userId,
            String contentType, String packageName) {
        HttpRequestSet.setAuthorizationBearerCommonHeader(context, requestClient, accessToken, clientId,
                userId, contentType, packageName);
    }

    /**
     * Overload that passes a null package name, so no package headers are added.
     */
    public static void setCommonHeader(Context context, RequestClient requestClient, String clientId,
            String contentType) {
        setCommonHeader(context, requestClient, clientId, contentType, null);
    }

    public static void setCommonHeader(Context context, RequestClient requestClient, String clientId,
            String contentType, String packageName) {
        if (!TextUtils.isEmpty(clientId)) {
            requestClient.addHeader("x-osp-appId", clientId);
        }
        if (!TextUtils.isEmpty(packageName)) {
            requestClient.addHeader("x-osp-packagename", packageName);
            requestClient.addHeader("x-osp-packageversion",
                    PackageUtil.getApkVersionCodeString(context, packageName));
        }
        if (!TextUtils.isEmpty(contentType)) {
            requestClient.addHeader("Content-Type", contentType);
        }
        setUserAgentHeaderForSA(context, requestClient);
    }

    /**
     * The timestamp is turned into a string once, and that same text feeds both the signature and
     * the x-date header. The common headers are added first and include a JSON content type.
     */
    public static void setHeaderForGetTokenBySignature(Context context, RequestClient requestClient,
            String url, long timeStamp, String body) {
        String currentTimeStamp = String.valueOf(timeStamp);
        setCommonHeader(context, requestClient, "YOUR_CLIENT_ID", "application/json");
        requestClient.addHeader("Authorization",
                HttpSignatureUtil.getInstance().getAuthorization(context, url, currentTimeStamp, body));
        requestClient.addHeader("x-date", currentTimeStamp);
    }

    /**
     * Identifies the client on every request whose headers are set by this class.
     */
    private static void setUserAgentHeaderForSA(Context context, RequestClient requestClient) {
        requestClient.addHeader("x-osp-clientmodel",
                DeviceInfoUtil.getInstance().getModel());
        requestClient.addHeader("x-osp-clientversion",
                DeviceInfoUtil.getInstance().getSaVersion(context));
        requestClient.addHeader("x-osp-clientosversion",
                String.valueOf(DeviceInfoUtil.getInstance().getSdkVersion()));
        // The transaction ID is fetched from TransactionIdUtil each time this method runs rather
        // than being cached here.
        requestClient.addHeader("x-osp-trxId",
                TransactionIdUtil.getTransactionID(context));
    }
}
