/*
 * Signs the user out on the server by sending the given auth token, exposed as an RxJava
 * Completable. Subscribing builds and executes a POST request. A successful reply completes the
 * stream, and a failure errors it with the server's error code. The request is tagged with this
 * instance, so disposing the subscription cancels only requests started by this object.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.server.common.request.AuthRequest;
import com.samsung.android.wearable.samsungaccount.server.common.response.AuthResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient.ResponseListener;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Completable;

import java.lang.ref.WeakReference;

/**
 * This class is for signout
 */
public class DeAuthenticateRequest {
    private static final String TAG = "DeAuthenticateRequest";

    private final WeakReference<Context> mContextRef;
    private final String mUserAuthToken;

    public DeAuthenticateRequest(@NonNull Context context, @NonNull String authToken) {
        mContextRef = new WeakReference<>(context);
        mUserAuthToken = authToken;
    }

    /**
     * Completable.create runs its lambda once per subscriber, so each subscription sends its own
     * sign-out request.
     */
    public Completable deAuthenticateObservable() {
        return Completable.create(emitter -> AuthRequest.prepareSignOut(mContextRef.get(),
                mUserAuthToken,
                new ResponseListener() {
                    @Override
                    public void onRequestFail(FailResponse failResponse) {
                        SALog.i(TAG, "deAuthenticateObservable, errorCode : " + failResponse.getErrorCode());
                        // Only the error code is kept; the server's error message is not passed
                        // on.
                        emitter.onError(new Throwable(failResponse.getErrorCode()));
                    }

                    @Override
                    public void onRequestSuccess(SuccessResponse response) {
                        try {
                            // The parsed sign-out result is only logged, and the stream completes
                            // whatever value it holds; only an exception during parsing turns the
                            // reply into an error.
                            SALog.i(TAG, "deAuthenticateObservable isSignOut = "
                                    + AuthResponse.parseSignOutResultFromJSON(response.getContent()));
                            emitter.onComplete();
                        } catch (Exception e) {
                            SALog.e(TAG, "deAuthenticateObservable, exception: ", e);
                            emitter.onError(e);
                        }
                    }
                })
                .execute(mContextRef.get(), this,
                        Request.Method.POST, "from_json")).doOnDispose(() -> {
            SALog.i(TAG, "deAuthenticateObservable - doOnDispose");
            RequestQueue.getInstance().cancelAll(DeAuthenticateRequest.this);
        });
    }
}
