/*
 * Requests user info with a GET carrying the access token and stored user ID, with access-token
 * refresh inherited from SaAccessTokenSingleRequest. It emits true when ProfileResponse parses and
 * saves a non-null UserInfoResult. Only a server failure becomes an error, and its message is the
 * server error code so the parent can spot token errors. Disposing the Single cancels the queued
 * request.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.server.common.request.ProfileRequest;
import com.samsung.android.wearable.samsungaccount.server.common.response.ProfileResponse;
import com.samsung.android.wearable.samsungaccount.server.response.vo.UserInfoResult;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

public class UserInfoRequest extends SaAccessTokenSingleRequest<Boolean> {

    private final static String TAG = "UserInfoRequest";

    public UserInfoRequest(Context context) {
        super(context);
    }

    @Override
    public Single<Boolean> baseObservable(String accessToken) {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            // The user ID is read from UserDbManager inside the lambda on each subscription, so a
            // retry after a refresh uses the value stored at that moment.
            RequestClient requestClient = ProfileRequest.prepareUserInfo(mContextReference.get(), accessToken,
                    "com.samsung.android.wearable.samsungaccount", UserDbManager.getUserId(mContextReference.get()),
                    new RequestClient.ResponseListener() {
                        @Override
                        public void onRequestFail(FailResponse response) {
                            SALog.i(TAG, "onRequestFail: " + response.getErrorCode());
                            // Passing the error code as the message lets isAccessTokenError in the
                            // parent decide whether to refresh and retry.
                            emitter.onError(new Throwable(response.getErrorCode()));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            SALog.i(TAG, "UserInfoRequest - onRequestSuccess");
                            try {
                                UserInfoResult userInfoResult = ProfileResponse
                                        .parseUserInfoFromJsonAndSave(mContextReference.get(), response.getContent());
                                emitter.onSuccess(userInfoResult != null);
                            } catch (Exception e) {
                                SALog.e(TAG, "exception in parseUserInfoFromJson", e);
                                // A parse exception is reported as false, not as an error, so the
                                // caller cannot tell it apart from a null result.
                                emitter.onSuccess(false);
                            }
                        }
                    });
            // Inside the lambda, this is the enclosing request, the same object doOnDispose passes
            // to cancelAll.
            requestClient.execute(mContextReference.get(), this, Request.Method.GET, "from_json");
        }).doOnDispose(() -> {
            SALog.i(TAG, "UserInfoRequest - doOnDispose");
            RequestQueue.getInstance().cancelAll(UserInfoRequest.this);
        });
    }
}
