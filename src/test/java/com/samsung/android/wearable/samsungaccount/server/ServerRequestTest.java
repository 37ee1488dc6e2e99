/*
 * Tests request classes against the test account server. Access-token and auth-code requests run
 * through their observables with blockingGet, and a server error code must reach the caller
 * through the thrown exception. Two tests need no server: FailResponse is checked against a body
 * without error details, and two-factor error codes are mapped to messages. The last test stores a
 * JWS token the server refuses and checks that it is replaced with a fresh one.
 */
package com.samsung.android.wearable.samsungaccount.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.text.TextUtils;
import android.util.Base64;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.samsung.android.wearable.samsungaccount.StubServerTestBase;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.server.common.jwstoken.JwsToken;
import com.samsung.android.wearable.samsungaccount.server.common.model.AuthWithTncMandatoryRequestBuilder;
import com.samsung.android.wearable.samsungaccount.server.config.ErrorCode;
import com.samsung.android.wearable.samsungaccount.server.config.ErrorCode.TwoFactor;
import com.samsung.android.wearable.samsungaccount.server.request.AppAccessTokenRequest;
import com.samsung.android.wearable.samsungaccount.server.request.AppAuthCodeRequest;
import com.samsung.android.wearable.samsungaccount.server.request.GetSpecifiedSignatureRequest;
import com.samsung.android.wearable.samsungaccount.server.response.AppAccessTokenResponse;
import com.samsung.android.wearable.samsungaccount.server.response.AppAuthCodeResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest extends StubServerTestBase {
    /**
     * Client id and package shared by every request; the last test also registers them on the
     * server with a signature.
     */
    private static final String CLIENT_ID = "client1";
    private static final String CLIENT_PACKAGE = "com.example.client";

    private AppAccessTokenRequest accessTokenRequest() {
        // Parameters come from AuthWithTncMandatoryRequestBuilder with both flags false and null
        // as the last argument.
        return new AppAccessTokenRequest(mContext, this, CLIENT_ID, CLIENT_PACKAGE,
                AuthWithTncMandatoryRequestBuilder.getAuthWithTncMandatoryRequestParams(
                        mContext, CLIENT_ID, CLIENT_PACKAGE, false, false, null));
    }

    @Test
    public void getsAnAppAccessToken() {
        signInAccount("user@example.com");

        // blockingGet waits for the single result or throws the failure.
        AppAccessTokenResponse response = accessTokenRequest().getAppAccessTokenObservable().blockingGet();

        assertFalse(TextUtils.isEmpty(response.getAccessToken()));
        // Expiry is expected as the server sends it, 3600.
        assertEquals(3600L, response.getAccessTokenExpiresIn());
    }

    @Test
    public void getsAnAuthCode() {
        signInAccount("user@example.com");
        String userAuthToken = UserDbManager.getAuthToken(mContext);

        AppAuthCodeResponse response = new AppAuthCodeRequest(mContext, this, userAuthToken, CLIENT_ID,
                CLIENT_PACKAGE, "", "", false).getAppAuthCodeRequestObservable().blockingGet();

        assertFalse(TextUtils.isEmpty(response.getAuthCode()));
    }

    @Test
    public void serverErrorCodeReachesTheCaller() {
        signInAccount("user@example.com");
        // Replaces the stored auth token with one the server does not know, so the access-token
        // request is refused.
        UserDbManager.saveAuthToken(mContext, "unknown-token");

        try {
            accessTokenRequest().getAppAccessTokenObservable().blockingGet();
            fail("the server refused the token");
        } catch (RuntimeException e) {
            // blockingGet may throw the error itself or wrapped in another exception, so the
            // message is read from the cause when there is one.
            assertEquals("AUT_1302", e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
        }
    }

    @Test
    public void errorBodiesWithoutTheirDetailsStillGiveAnError() {
        // Status 400 with a body that has a message but no nested error object; getErrorCode must
        // give null rather than throw.
        NetworkResponse noNestedError = new NetworkResponse(400, "{\"message\":\"refused\"}".getBytes(StandardCharsets.UTF_8),
                false, 0, Collections.emptyList());
        FailResponse response = new FailResponse(1, FailResponse.PARSE_TYPE_FROM_JWS, new VolleyError(noNestedError));
        assertNull(response.getErrorCode());

        // The same OTP_INVALID code maps by its message: "Invalid OTP (5/5)" gives OTP_BLOCKED,
        // while a plain "Invalid OTP" gives WRONG_CODE.
        assertEquals(TwoFactor.OTP_BLOCKED, ErrorCode.getErrorMsgFor2FactorVerification(ErrorCode.USR.OTP_INVALID, "Invalid OTP (5/5)"));
        assertEquals(TwoFactor.WRONG_CODE, ErrorCode.getErrorMsgFor2FactorVerification(ErrorCode.USR.OTP_INVALID, "Invalid OTP"));
    }

    @Test
    public void jwsTokenRefusedByTheReplyStatusIsRefreshedOnce() {
        // Signature "ab12" is what the answer must later contain as signature2.
        mServer.registerClientApp(CLIENT_ID, CLIENT_PACKAGE, "ab12");
        // Expiry is in seconds, one hour ahead, so the token counts as unexpired locally; for
        // example, now 1000000 gives exp 1003600.
        long exp = System.currentTimeMillis() / 1000 + 3600;
        // Three dot-separated parts, the middle one holding the exp claim as URL-safe Base64
        // without padding or wrapping.
        String forged = "e30." + Base64.encodeToString(("{\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".c2ln";
        JwsToken.getInstance().setJwsTokenInPref(mContext, forged);

        String packages = GetSpecifiedSignatureRequest.run(mContext, CLIENT_ID, CLIENT_PACKAGE);

        assertTrue(packages, packages.contains("\"signature2\":\"ab12\""));
        String refreshed = JwsToken.getInstance().getValidJwsToken(mContext);
        assertFalse(TextUtils.isEmpty(refreshed));
        // A differing, non-empty token proves that a new one was fetched and stored after the
        // refusal.
        assertNotEquals(forged, refreshed);
    }
}
