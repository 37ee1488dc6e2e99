/*
 * Wraps a server request that needs a JWS token so that a missing or rejected token is refreshed
 * once before the request is retried. Subclasses build the call in baseObservable, and callers
 * subscribe to getObservableWithTokenRefresh. That method reads the stored token on an IO thread
 * and then routes to either the first attempt or a refresh. The context is held weakly, so each
 * get() may return null.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.server.common.jwstoken.JwsToken;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public abstract class JwsTokenSingleRequest<T> {

    public final WeakReference<Context> mContextReference;

    public JwsTokenSingleRequest(Context context) {
        mContextReference = new WeakReference<>(context);
    }

    public abstract Single<T> baseObservable(String jwsToken);

    public Single<T> getObservableWithTokenRefresh() {
        SALog.i(getClass().getSimpleName(), "getObservableWithTokenRefresh");
        // A null or empty stored token skips the first attempt and refreshes straight away.
        return getValidJwsToken()
                .flatMap(jwsToken -> !TextUtils.isEmpty(jwsToken) ? getBaseObservable(jwsToken) : refreshJwsToken());
    }

    private Single<T> getBaseObservable(String jwsToken) {
        SALog.i(getClass().getSimpleName(), "getBaseObservable");
        return baseObservable(jwsToken)
                .onErrorResumeNext(throwable -> {
                    SALog.i(getClass().getSimpleName(), "error: " + throwable.getMessage()
                            + ", isJwsTokenError? " + isJwsTokenError(throwable));
                    return isJwsTokenError(throwable) ? refreshJwsToken() : Single.error(throwable);
                });
    }

    private Single<String> getValidJwsToken() {
        return Single.fromCallable(() -> JwsToken.getInstance().getValidJwsToken(mContextReference.get()))
                .subscribeOn(Schedulers.io());
    }

    // Server error code that means the JWS token has to be refreshed
    private boolean isJwsTokenError(Throwable throwable) {
        return "ACF_0403".equals(throwable.getMessage());
    }

    private Single<T> refreshJwsToken() {
        SALog.i(getClass().getSimpleName(), "refreshJwsToken");
        // The retry calls baseObservable, not getBaseObservable, so a second token error reaches
        // the caller instead of refreshing again.
        return new GetJwsTokenRequest(mContextReference.get(), this).getJwsTokenObservable()
                .flatMap(this::baseObservable);
    }
}
