/*
 * Serves an access-token request for a client. baseObservable picks one path: reuse a token cached
 * in TokenDbManager; or run the country zone and tnc mandatory steps first when mcc is missing; or
 * go straight to the server for a token. Every path that reaches the client sends a Bundle of
 * token, domains and times to the registered callback through CallbackManager. Server tokens are
 * then saved to the database. Failures become Throwables whose message is an error code and whose
 * cause holds the text.
 */
package com.samsung.android.wearable.samsungaccount.interfaces.aidl.request;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback;
import com.samsung.android.wearable.samsungaccount.database.manager.TokenDbManager;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.database.manager.model.TokenInfo;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackInfo;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackManager;
import com.samsung.android.wearable.samsungaccount.interfaces.aidl.callback.CallbackRunningType;
import com.samsung.android.wearable.samsungaccount.server.common.model.AuthWithTncMandatoryRequestBuilder;
import com.samsung.android.wearable.samsungaccount.server.common.model.AuthWithTncMandatoryRequestParams;
import com.samsung.android.wearable.samsungaccount.server.request.AppAccessTokenRequest;
import com.samsung.android.wearable.samsungaccount.server.request.GetMyCountryZoneRequest;
import com.samsung.android.wearable.samsungaccount.server.request.TncMandatoryRequest;
import com.samsung.android.wearable.samsungaccount.server.response.AppAccessTokenResponse;
import com.samsung.android.wearable.samsungaccount.util.DomainUtil;
import com.samsung.android.wearable.samsungaccount.util.NotificationUtil;
import com.samsung.android.wearable.samsungaccount.util.SaAccessTokenUtil;
import com.samsung.android.wearable.samsungaccount.util.TimeIntervalUtil;
import com.samsung.android.wearable.samsungaccount.util.TimeIntervalUtil.TimeCheckEnum;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Single;

public class AccessTokenRequest extends AbstractRequest {
    private static final String TAG = "AccessTokenRequest";

    /**
     * The client id and this scope together key the stored token in every TokenDbManager call
     * here, so a null scope is passed through as a key as well.
     */
    private String mScope = null;
    /**
     * When the client passes a token it considers expired and it matches the stored one, the
     * cached token is dropped and a new one is fetched.
     */
    private String mExpiredAccessToken = null;
    private boolean mIsCheckNameCheck;
    private boolean mIsCheckBasicProfile;

    public AccessTokenRequest(Context context, int requestId, String clientId,
        String packageName,
        Bundle bundle, ISAInterfaceCallback isaInterfaceCallback) {
        super(context, requestId, clientId, packageName, bundle, isaInterfaceCallback,
            CallbackRunningType.ACCESS_TOKEN);

        // Reads four options from the request Bundle, so getBundle() must return non-null here;
        // missing booleans default to false.
        mScope = getBundle().getString("scope");
        mExpiredAccessToken = getBundle().getString("expired_access_token");
        mIsCheckNameCheck = getBundle()
            .getBoolean("check_namecheck", false);
        mIsCheckBasicProfile = getBundle()
            .getBoolean("check_basic_profile", false);
    }

    /**
     * token이 재사용 가능한 경우 local에 저장된 token값을 가지고 client에 전송하는 작업
     */
    private Completable getTokenFromDbAndSend() {
        SALog.i(TAG, "getTokenFromDbAndSend. get Token from DB and send");

        // Reads the database again rather than reusing the TokenInfo already loaded by
        // isTokenReusable.
        TokenInfo tokenInfo = TokenDbManager.getAccessToken(getContext(), getClientID(), mScope);
        return handleAccessTokenResponseSuccess(tokenInfo);
    }

    private Completable handleAccessTokenResponseError(Throwable throwable) {
        SALog.i(TAG, "handleAccessTokenResponseError, start");

        // The callback is looked up at subscription time; if it is gone, the stream completes
        // quietly and no error reaches the subscriber.
        return Completable.create(emitter -> {
            CallbackInfo callbackInfo = CallbackManager.getInstance()
                .getCallbackInfo(getRegistrationCode());
            SALog.i(TAG, "handleAccessTokenResponseError, in create");

            if (callbackInfo != null && callbackInfo.getCallback() != null) {
                String errorCode = throwable.getMessage();
                String errorMessage =
                    (throwable.getCause() == null ? "" : throwable.getCause().getMessage());

                SALog.d(TAG, "errorCode = " + errorCode);
                SALog.d(TAG, "errorMessage = " + errorMessage);

                // Either of these two server codes clears all user data, shows the re-sign-in
                // notification and is reported to the client as SAC_0402.
                if ("AUT_1302".equals(errorCode) ||
                    "USR_3174".equals(errorCode)) {
                    SALog.i(TAG,
                        "===============================AUTH TOKEN EXPIRED===================================");
                    UserDbManager.removeAll(getContext());
                    NotificationUtil.showResignInNotification(getContext());
                    sendErrorToSubscriber(emitter, "SAC_0402",
                        "Auth token expired");
                } else {
                    // Other errors pass through unchanged, with SAC_0401 and a generic message
                    // filling in whichever part is empty.
                    sendErrorToSubscriber(emitter,
                        TextUtils.isEmpty(errorCode) ? "SAC_0401"
                            : errorCode,
                        TextUtils.isEmpty(errorMessage) ? "Internal error occurred"
                            : errorMessage);
                }
            } else {
                SALog.i(TAG, "handleAccessTokenResponseError, callback is null.");
                emitter.onComplete();
            }
        });
    }

    /**
     * DB에 저장된 token을 사용할 때
     */
    private Completable handleAccessTokenResponseSuccess(TokenInfo tokenInfo) {
        return handleAccessTokenResponseSuccess(null, tokenInfo);
    }

    /**
     * access token을 server로부터 받았을 시
     */
    private Completable handleAccessTokenResponseSuccess(
        AppAccessTokenResponse appAccessTokenResponse) {
        return handleAccessTokenResponseSuccess(appAccessTokenResponse, null);
    }

    /**
     * server response 또는 DB의 token을 client에 전달한다
     * access token이 없으면 에러를 반환한다
     */
    private Completable handleAccessTokenResponseSuccess(
        AppAccessTokenResponse appAccessTokenResponse, TokenInfo tokenInfo) {

        SALog.i(TAG, "handleAccessTokenResponseSuccess, start");

        // Server responses take priority over tokenInfo; the two single-argument overloads each
        // pass null for the other argument, so only one is set.
        return Completable.create(emitter -> {
            CallbackInfo callbackInfo = CallbackManager.getInstance()
                .getCallbackInfo(getRegistrationCode());

            if (callbackInfo != null && callbackInfo.getCallback() != null) {
                if (appAccessTokenResponse != null) { //Response from server
                    if (appAccessTokenResponse.getAccessToken() != null) {
                        Bundle responseBundle = new Bundle();
                        setBundleValues(appAccessTokenResponse, responseBundle);
                        sendSuccessToCallback(emitter, callbackInfo, responseBundle);
                        // Saving happens after the callback has been notified, and only on the
                        // server path with a live callback; if the callback is missing the fresh
                        // token is not stored.
                        saveTokenToDatabase(appAccessTokenResponse);
                    } else {
                        SALog.i(TAG, "Response from server is okay, but AccessToken is empty");
                        sendErrorToSubscriber(emitter, "SAC_0401",
                            "Internal error occurred");
                    }
                } else if (tokenInfo != null) { //Token in DB
                    if (tokenInfo.getAccessToken() != null) {
                        Bundle responseBundle = new Bundle();
                        setBundleValues(tokenInfo, responseBundle);
                        sendSuccessToCallback(emitter, callbackInfo, responseBundle);
                    } else {
                        SALog.i(TAG, "Token is reusable, but AccessToken is empty");
                        sendErrorToSubscriber(emitter, "SAC_0401",
                            "Internal error occurred");
                    }
                } else {
                    SALog.i(TAG, "Response from server is null");
                    sendErrorToSubscriber(emitter, "SAC_0401",
                        "Internal error occurred");
                }
            } else {
                SALog.i(TAG, "handleAccessTokenResponse, callback is null.");
                // With no registered callback, nothing is sent and nothing is saved, yet the
                // subscriber still sees completion.
                emitter.onComplete();
            }
        });
    }

    private boolean isMccEmpty() {
        boolean isMccEmpty = TextUtils.isEmpty(CountryCodeUtil.getMccForRegion(getContext()));
        if (isMccEmpty) {
            SALog.i(TAG, "mcc is empty!!");
        }
        return isMccEmpty;
    }

    /**
     * True only when basic profile checking was requested and no birth date is stored; the name
     * check flag plays no part here.
     */
    private boolean isNeedToCheckServer() {
        boolean result = false;

        if (mIsCheckBasicProfile) {
            if (TextUtils.isEmpty(UserDbManager.getBirthDate(getContext()))) {
                result = true;
            }
        }

        SALog.i(TAG, "isNeedToCheckServer. result = " + result);
        return result;
    }

    private boolean isTokenReusable() {
        TokenInfo tokenInfo = TokenDbManager
            .getAccessToken(getContext(), getClientID(), mScope);

        // Besides answering the question, this method removes the stored token whenever it judges
        // it unusable, so calling it changes the database.
        if (tokenInfo != null && !TextUtils.isEmpty(tokenInfo.getAccessToken())) {
            // The global interval check applies before any per-token expiry check and invalidates
            // the token even if it is still fresh.
            if (TimeIntervalUtil
                .isOverIntervalTime(getContext(), TimeCheckEnum.AuthWithTncMandatory, false)) {
                SALog.i(TAG, "Over Global Time Interval. isTokenReusable = false");
                TokenDbManager.removeAccessToken(getContext(), getClientID(), mScope);

                return false;
            }

            if (TextUtils.isEmpty(mExpiredAccessToken)) {
                long currentTimeInSec = System.currentTimeMillis() / 1000;
                long tokenIssuedTimeInMills = tokenInfo.getAccessTokenIssuedTimeMills();
                long tokenExpiredTimeInSec = tokenInfo.getAccessTokenExpiresIn();

                // Issue time is stored in milliseconds and expiry in seconds. For example, issued
                // at 1,000,000 ms gives 1000 s; at a current time of 5000 s the gap is 4000, which
                // is at or above an expiresIn of 3600, so the token is removed.
                long gapInSec = currentTimeInSec - tokenIssuedTimeInMills / 1000;
                SALog.i(TAG, "expiredAccessToken is empty, currentTime=" + currentTimeInSec
                    + ", gap=" + gapInSec + ", expiresIn=" + tokenExpiredTimeInSec);

                // An issue time of zero is treated as unknown and always forces a refresh.
                if (tokenIssuedTimeInMills == 0 || gapInSec >= tokenExpiredTimeInSec) {
                    SALog.i(TAG, "token is expired, isTokenReusable = false");
                    TokenDbManager.removeAccessToken(getContext(), getClientID(), mScope);

                    return false;
                } else {
                    SALog.i(TAG, "token is reusable isTokenReusable = true");
                    return true;
                }
            } else {
                // If the expired token the client sent differs from the stored one, the stored
                // token is taken to be newer and is reused without checking its age.
                if (mExpiredAccessToken.equals(tokenInfo.getAccessToken())) {
                    SALog.i(TAG, "expire token manually. isTokenReusable = false");
                    TokenDbManager.removeAccessToken(getContext(), getClientID(), mScope);

                    return false;
                } else {
                    SALog.i(TAG, "can't expire token manually. isTokenReusable = true");
                    return true;
                }
            }
        } else {
            SALog.i(TAG, "No AccessToken in Database. isTokenReusable = false");
            return false;
        }
    }

    private Single<AppAccessTokenResponse> requestAccessToken() {
        AuthWithTncMandatoryRequestParams authWithTncMandatoryRequestParams = AuthWithTncMandatoryRequestBuilder.getAuthWithTncMandatoryRequestParams(
            getContext(), getClientID(), getPackageName(), mIsCheckNameCheck, mIsCheckBasicProfile, mScope);

        // Passes this request itself to the server request along with the params built from the
        // bundle options.
        AppAccessTokenRequest appAccessTokenRequest = new AppAccessTokenRequest(getContext(), this,
            getClientID(), getPackageName(), authWithTncMandatoryRequestParams);
        return appAccessTokenRequest.getAppAccessTokenObservable();
    }

    /**
     * response로 받은 token을 저장하는 작업
     */
    private void saveTokenToDatabase(AppAccessTokenResponse appAccessTokenResponse) {
        SALog.i(TAG, "saveTokenToDatabase");

        // The stored record carries both access and refresh token data and the scope, so later
        // isTokenReusable calls can find it by client id and scope.
        TokenInfo tokenInfo = new TokenInfo(getClientID(),
            appAccessTokenResponse.getAccessToken(),
            appAccessTokenResponse.getAccessTokenExpiresIn(),
            appAccessTokenResponse.getRefreshToken(),
            appAccessTokenResponse.getRefreshTokenExpiresIn(),
            appAccessTokenResponse.getAccessTokenIssuedTime(), mScope);

        TokenDbManager
            .saveAccessToken(getContext(), tokenInfo);
    }

    private void sendErrorToSubscriber(CompletableEmitter emitter, String errorCode,
        String errorMessage) {
        SALog.e(TAG, "sendErrorToSubscriber");
        // Wraps the code as the message and the text as the cause, matching what
        // handleAccessTokenResponseError unpacks from upstream errors.
        emitter.onError(new Throwable(errorCode, new Throwable(errorMessage)));
    }

    private void sendSuccessToCallback(CompletableEmitter emitter, CallbackInfo callbackInfo,
        Bundle responseBundle) {
        SALog.i(TAG, "sendSuccessToCallback");

        // The callback is removed by package name before replying; any exception from removal or
        // delivery is logged and swallowed, and the stream still completes.
        try {
            CallbackManager.getInstance().removeCallback(getPackageName());
            callbackInfo.getCallback().onReceiveResponse(getRequestID(), true, responseBundle);
        } catch (Exception exception) {
            SALog.e(TAG, "exception in sendSuccess", exception);
        }

        emitter.onComplete();
    }

    /**
     * Both overloads write the same five keys; this one takes its issue time from the database
     * record's millisecond field.
     */
    private void setBundleValues(TokenInfo tokenInfo, Bundle responseBundle) {
        SALog.i(TAG, "setBundleValues, start");

        responseBundle.putString("access_token", tokenInfo.getAccessToken());
        responseBundle
            .putString("api_server_url", DomainUtil.getApiDomainForInterface(getContext()));
        responseBundle
            .putString("auth_server_url", DomainUtil.getAuthDomainForInterface(getContext()));
        responseBundle.putLong("token_issue_time",
            tokenInfo.getAccessTokenIssuedTimeMills());
        responseBundle.putLong("token_expires_in",
            tokenInfo.getAccessTokenExpiresIn());
    }

    private void setBundleValues(AppAccessTokenResponse appAccessTokenResponse,
        Bundle responseBundle) {
        SALog.i(TAG, "setBundleValues, start");

        responseBundle
            .putString("access_token", appAccessTokenResponse.getAccessToken());
        responseBundle
            .putString("api_server_url", DomainUtil.getApiDomainForInterface(getContext()));
        responseBundle
            .putString("auth_server_url", DomainUtil.getAuthDomainForInterface(getContext()));
        responseBundle.putLong("token_issue_time",
            appAccessTokenResponse.getAccessTokenIssuedTime());
        responseBundle.putLong("token_expires_in",
            appAccessTokenResponse.getAccessTokenExpiresIn());
    }

    private Completable startAccessTokenRequest() {
        // Only errors from the access token request itself go through
        // handleAccessTokenResponseError; errors from the country zone or tnc steps before it
        // reach the subscriber unchanged.
        return requestAccessToken()
            .flatMapCompletable(
                appAccessTokenResponse -> handleAccessTokenResponseSuccess(appAccessTokenResponse))
            .onErrorResumeNext(throwable -> handleAccessTokenResponseError(throwable));
    }

    /**
     * country zone 요청이 끝나면 tnc mandatory 확인을 진행한다
     */
    private Completable startGetMyCountryZoneRequest() {
        return new GetMyCountryZoneRequest(getContext()).getMyCountryZoneObservable()
            .andThen(Completable.defer(() -> startTncMandatoryRequest()));
    }

    /**
     * tnc mandatory 확인이 성공하고 mcc가 있으면 access token을 요청한다
     */
    private Completable startTncMandatoryRequest() {

        TncMandatoryRequest tncMandatoryRequest = new TncMandatoryRequest(getContext());

        // mcc is checked again after the tnc step; if it is still empty, the result is SAC_0401
        // even when the step reported success.
        return tncMandatoryRequest.getObservableWithTokenRefresh()
            .flatMapCompletable(success -> {
                SALog.i(TAG, "startTncMandatoryRequest - onSuccess : " + success);

                if (isMccEmpty()) {
                    SALog.i(TAG, "mcc is still empty");
                    return Completable.error(new Throwable("SAC_0401",
                        new Throwable("Internal error occurred")));
                } else {
                    if (success) {
                        SALog.i(TAG, "mcc is okay, start requestAccessToken");
                        return startAccessTokenRequest();
                    } else {
                        return Completable
                            .error(new Throwable("SAC_0401",
                                new Throwable("Internal error occurred")));
                    }
                }
            });
    }

    @Override
    public Completable baseObservable() {
        SALog.i(TAG, "AccessTokenRequest - baseObservable");

        // A false data state skips all token work and reports SAC_0402 with the re-sign-in
        // notification.
        if (UserDbManager.getDataState(getContext())) {
            // Short-circuit order matters: isNeedToCheckServer runs only when a reusable token
            // exists, and isTokenReusable may already have deleted a stale token.
            if (isTokenReusable() && !isNeedToCheckServer()) {
                return getTokenFromDbAndSend();
            } else {
                // A missing mcc must be filled before the access token request can run.
                if (isMccEmpty()) { // get mcc for TncMandatory
                    // Without a valid account token, country zone is fetched first and then the
                    // tnc step; with one, the tnc step runs directly.
                    if (TextUtils
                        .isEmpty(SaAccessTokenUtil.getValidAccessToken(getContext()))) {
                        // get CountryZone because accessToken is empty or invalid
                        SALog.i(TAG, "mcc is empty, invalid accessToken, start getMyCountryZone");
                        return startGetMyCountryZoneRequest();
                    } else {
                        SALog.i(TAG, "mcc is empty, start TncMandatory");
                        return startTncMandatoryRequest();
                    }
                } else {
                    //mcc는 있지만 재사용 가능한 token이 없는 상태
                    SALog.i(TAG, "start AccessToken request");
                    return startAccessTokenRequest();
                }
            }
        } else {
            NotificationUtil.showResignInNotification(getContext());
            return Completable.error(
                new Throwable("SAC_0402",
                    new Throwable("Auth token expired")));
        }
    }
}
