/*
 * Wraps a server request that needs an account access token, refreshing the token once when it is
 * missing or rejected and then repeating the request. Subclasses build the call in baseObservable,
 * and callers subscribe to getObservableWithTokenRefresh, which reads the stored token on an IO
 * thread. A failure whose message matches one of the listed token errors triggers a refresh
 * through AppAccessTokenRequest. The new token and its expiry are written through UserDbManager
 * before the retry. Any other failure reaches the caller unchanged.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.server.common.model.AuthWithTncMandatoryRequestBuilder;
import com.samsung.android.wearable.samsungaccount.server.common.model.AuthWithTncMandatoryRequestParams;
import com.samsung.android.wearable.samsungaccount.util.SaAccessTokenUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public abstract class SaAccessTokenSingleRequest<T> {

    public final WeakReference<Context> mContextReference;

    public SaAccessTokenSingleRequest(Context context) {
        mContextReference = new WeakReference<>(context);
    }

    public abstract Single<T> baseObservable(String accessToken);

    public Single<T> getObservableWithTokenRefresh() {
        SALog.i(getClass().getSimpleName(), "getObservableWithTokenRefresh");
        // A null or empty stored token goes straight to a refresh without a first attempt.
        return getValidAccessToken()
                .flatMap(accessToken -> !TextUtils.isEmpty(accessToken) ? getBaseObservable(accessToken) : refreshAccessToken());
    }

    private Single<T> getBaseObservable(String accessToken) {
        SALog.i(getClass().getSimpleName(), "getBaseObservable");
        return baseObservable(accessToken)
                .onErrorResumeNext(throwable -> {
                    SALog.i(getClass().getSimpleName(), "error: " + throwable.getMessage()
                            + ", isAccessTokenError? " + isAccessTokenError(throwable));
                    // Subclasses emit server error codes as the throwable message, which is what
                    // this string comparison relies on; a throwable with no message never matches.
                    return isAccessTokenError(throwable) ? refreshAccessToken() : Single.error(throwable);
                });
    }

    private Single<String> getValidAccessToken() {
        return Single.fromCallable(() -> SaAccessTokenUtil.getValidAccessToken(mContextReference.get()))
                .subscribeOn(Schedulers.io());
    }

    // Server errors that mean the access token has to be refreshed
    private boolean isAccessTokenError(Throwable throwable) {
        return "ACF_0403".equals(throwable.getMessage())
                || "19008".equals(throwable.getMessage())
                || "320403".equals(throwable.getMessage())
                || "Account token is expired, please refresh it.".equals(throwable.getMessage());
    }

    private Single<T> refreshAccessToken() {
        SALog.i(getClass().getSimpleName(), "refreshAccessToken");
        AuthWithTncMandatoryRequestParams authWithTncMandatoryRequestParams = AuthWithTncMandatoryRequestBuilder
                .getAuthWithTncMandatoryRequestParams(mContextReference.get(), "YOUR_CLIENT_ID", "com.samsung.android.wearable.samsungaccount", false, false, null);
        AppAccessTokenRequest appAccessTokenRequest = new AppAccessTokenRequest(mContextReference.get(), this, "YOUR_CLIENT_ID", "com.samsung.android.wearable.samsungaccount", authWithTncMandatoryRequestParams);
        // The retry calls baseObservable directly, so a token error on the second attempt is not
        // refreshed again.
        return appAccessTokenRequest.getAppAccessTokenObservable()
                .flatMap(appAccessTokenResponse -> {
                    if (appAccessTokenResponse != null && !TextUtils.isEmpty(appAccessTokenResponse.getAccessToken())) {
                        UserDbManager.saveAccessToken(mContextReference.get(), appAccessTokenResponse.getAccessToken());
                        UserDbManager.saveAccessTokenExpireDate(mContextReference.get(), appAccessTokenResponse.getAccessTokenExpiresIn());
                        return baseObservable(appAccessTokenResponse.getAccessToken());
                    }
                    // When the refresh yields no usable token, nothing is saved and the request
                    // still runs once, with a null token.
                    return baseObservable(null);
                });
    }
}
