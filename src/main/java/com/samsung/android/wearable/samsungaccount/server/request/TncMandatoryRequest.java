/*
 * Sends a POST built from a TncMandatoryRequestVO and the stored user ID, with access-token
 * refresh inherited from SaAccessTokenSingleRequest. It emits true when ProfileResponse parses the
 * reply into a non-null PreProcessResult. Only a missing request object or a server failure ends
 * in an error; a server error code becomes the throwable message, so the parent can match token
 * errors and refresh. A parse exception or a null result is reported as false instead. Disposing
 * the Single cancels the queued request.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.server.common.model.TncMandatoryRequestVO;
import com.samsung.android.wearable.samsungaccount.server.common.model.TncMandatoryRequestVOBuilder;
import com.samsung.android.wearable.samsungaccount.server.common.request.ProfileRequest;
import com.samsung.android.wearable.samsungaccount.server.common.response.ProfileResponse;
import com.samsung.android.wearable.samsungaccount.server.response.vo.PreProcessResult;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;

public class TncMandatoryRequest extends SaAccessTokenSingleRequest<Boolean> {

    private final static String TAG = "TncMandatoryRequest";

    public TncMandatoryRequest(Context context) {
        super(context);
    }

    @Override
    public Single<Boolean> baseObservable(String accessToken) {
        return Single.create((SingleOnSubscribe<Boolean>) emitter -> {
            TncMandatoryRequestVO requestTncMandatoryVO = TncMandatoryRequestVOBuilder
                    .getRequestTncMandatoryVO(mContextReference.get(), "YOUR_CLIENT_ID", "com.samsung.android.wearable.samsungaccount", false, false);
            // A null request object fails before any network call, with a throwable that has no
            // message and so never triggers a token refresh.
            if (requestTncMandatoryVO == null) {
                emitter.onError(new Throwable());
                return;
            }

            RequestClient requestClient = ProfileRequest.prepareRequestTncMandatory(mContextReference.get(), accessToken,
                    requestTncMandatoryVO, "com.samsung.android.wearable.samsungaccount", UserDbManager.getUserId(mContextReference.get()),
                    new RequestClient.ResponseListener() {
                        @Override
                        public void onRequestFail(FailResponse response) {
                            SALog.i(TAG, "onRequestFail: " + response.getErrorCode());
                            // Server error codes go out as the message so that isAccessTokenError
                            // in the parent can recognise a token that needs refreshing.
                            emitter.onError(new Throwable(response.getErrorCode()));
                        }

                        @Override
                        public void onRequestSuccess(SuccessResponse response) {
                            SALog.i(TAG, "onRequestSuccess");
                            try {
                                PreProcessResult preProcessResult = ProfileResponse
                                        .parsePreProcessAndSaveFromXML(mContextReference.get(), response.getContent());
                                emitter.onSuccess(preProcessResult != null);
                            } catch (Exception e) {
                                SALog.e(TAG, "exception in ParsePreProcess", e);
                                // Parse failures are emitted as false rather than as an error, so
                                // they never reach the parent's refresh check.
                                emitter.onSuccess(false);
                            }

                        }
                    });
            // Inside the lambda, this is the enclosing request, the same object doOnDispose passes
            // to cancelAll.
            requestClient.execute(mContextReference.get(), this, Request.Method.POST, "from_xml");

        }).doOnDispose(() -> {
            SALog.i(TAG, "TncMandatoryRequest - doOnDispose");
            RequestQueue.getInstance().cancelAll(TncMandatoryRequest.this);
        });
    }
}
