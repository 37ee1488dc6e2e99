/*
 * Requests an app access token through an authenticated call that also returns the account's
 * pending requirements, and turns the reply into an AppAccessTokenResponse delivered through an
 * RxJava Single. getAppAccessTokenObservable builds and executes the network request on
 * subscription. Its success callback hands the raw reply to handleOnRequestSuccess, which parses
 * it, sums the pending requirements with getCheckList and then chooses between an error result and
 * the token details. Requirement and disclaimer problems arrive as error results inside a
 * successful emission, while request failures and parsing exceptions reach the subscriber as
 * errors.
 */
package com.samsung.android.wearable.samsungaccount.server.request;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.samsung.android.wearable.samsungaccount.server.common.model.AuthWithTncMandatoryRequestParams;
import com.samsung.android.wearable.samsungaccount.server.common.request.AuthRequest;
import com.samsung.android.wearable.samsungaccount.server.common.response.AuthResponse;
import com.samsung.android.wearable.samsungaccount.server.response.AppAccessTokenResponse;
import com.samsung.android.wearable.samsungaccount.server.response.vo.AuthenticationResult;
import com.samsung.android.wearable.samsungaccount.server.response.vo.PreProcessResult;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestClient.ResponseListener;
import com.samsung.android.wearable.samsungaccount.server.volley.RequestQueue;
import com.samsung.android.wearable.samsungaccount.server.volley.response.FailResponse;
import com.samsung.android.wearable.samsungaccount.server.volley.response.SuccessResponse;
import com.samsung.android.wearable.samsungaccount.util.Config;
import com.samsung.android.wearable.samsungaccount.util.TimeIntervalUtil;
import com.samsung.android.wearable.samsungaccount.util.TimeIntervalUtil.TimeCheckEnum;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.lang.ref.WeakReference;

/**
 * This class is for issuing appAccessToken
 *
 */
public class AppAccessTokenRequest {
    private static final String TAG = "AppAccessTokenRequest";

    /**
     * Held weakly so a pending request does not keep the caller's context alive; get() can return
     * null once the context has been collected.
     */
    private final WeakReference<Context> mContextRef;
    /**
     * Attached to the outgoing request and reused on disposal, so other requests that carry the
     * same tag are cancelled along with this one.
     */
    private final Object mVolleyTag;
    private final String mClientId;
    private final String mPackageName;
    /**
     * Passed unchanged to the auth request builder.
     */
    private final AuthWithTncMandatoryRequestParams mParams;

    public AppAccessTokenRequest(@NonNull Context context, @NonNull Object volleyTag, @NonNull String clientId,
                                 @NonNull String callerPackage,
                                 @NonNull AuthWithTncMandatoryRequestParams params) {
        mContextRef = new WeakReference<>(context);
        mVolleyTag = volleyTag;
        mClientId = clientId;
        mPackageName = callerPackage;
        mParams = params;
    }

    /**
     * get checkList value
     * @param preProcessResult preProcess result for each user
     * @return checkList value
     */
    private static int getCheckList(@NonNull PreProcessResult preProcessResult) {
        SALog.i(TAG, "getCheckList");
        // Sums one mask per pending requirement: only email validation pending gives
        // MASK_REQUIRE_EMAIL alone, while pending terms plus mandatory fields give
        // MASK_REQUIRE_TNC plus MASK_REQUIRE_MANDATORY.
        int checkListValue = 0;
        // Terms still to accept or privacy not accepted set the same 0x02 bit.
        if (preProcessResult.getCheckListResult().isRequireTncAccepted() ||
                !preProcessResult.getCheckListResult().isPrivacyAccepted()) {
            checkListValue += Config.MASK_REQUIRE_TNC;
            SALog.i(TAG, "requirement : Acceptance of TNC");
        }
        if (preProcessResult.getCheckListResult().isRequireNameCheck()) {
            checkListValue += Config.MASK_REQUIRE_NAME;
            SALog.i(TAG, "requirement : Name verification");
        }
        if (preProcessResult.getCheckListResult().isRequireEmailValidation()) {
            checkListValue += Config.MASK_REQUIRE_EMAIL;
            SALog.i(TAG, "requirement : Email validation");
        }
        // Any requested sign-up field counts as one mandatory-input requirement, however many
        // fields there are.
        if (preProcessResult.getSignUpFieldInfo().getFieldCount() > 0) {
            checkListValue += Config.MASK_REQUIRE_MANDATORY;
            SALog.i(TAG, "requirement : Mandatory input");
        }
        return checkListValue;
    }

    /**
     * Any value above zero means at least one requirement is outstanding, and zero passes; zero
     * includes the case where the reply carried no checklist.
     */
    private static boolean isCheckListSuccess(int checkList) {
        SALog.i(TAG, "isCheckListSuccess");
        if (checkList > 0) {
            SALog.i(TAG, "CheckList - Fail");
            return false;
        }
        SALog.i(TAG, "CheckList - Success");
        return true;
    }

    final void handleOnRequestSuccess(SingleEmitter<AppAccessTokenResponse> emitter,
                                             SuccessResponse response) {
        try {
            AppAccessTokenResponse appAccessTokenResponse = new AppAccessTokenResponse();
            AuthenticationResult authenticationResult = new AuthenticationResult();
            PreProcessResult preProcessResult = new PreProcessResult();
            // The empty result objects are passed in so they can be filled from the response
            // content, together with the context and client id.
            AuthResponse.parseAndSaveAuthWithTncMandatory(mContextRef.get(), mClientId,
                    response.getContent(), authenticationResult, preProcessResult);
            appAccessTokenResponse.setPreProcessResult(preProcessResult);
            // Stays zero when the reply has no checklist, so that case skips both the requirement
            // and disclaimer checks and goes on to set the tokens.
            int checkListValue = 0;
            if (preProcessResult.getCheckListResult() != null) {
                checkListValue = getCheckList(preProcessResult);
            }
            // Outstanding requirements take precedence, because the disclaimer flag is consulted
            // only when the checklist sum is zero.
            if (!isCheckListSuccess(checkListValue)) {
                SALog.i(TAG, "Certification process is not completed! checklist > 0");
                appAccessTokenResponse.setErrorResult("SAC_0204", "The certification process must be completed before you use your Samsung account");
            } else if (preProcessResult.getCheckListResult() != null && preProcessResult.getCheckListResult().isRequireDisclaimer()) {
                SALog.i(TAG, "Require Disclaimer!");
                appAccessTokenResponse.setErrorResult("SAC_0206", "The disclaimer agreement must be completed to use Samsung account");
            } else {
                // Token fields are filled only when no requirement and no disclaimer is pending,
                // and the current wall-clock time is stored next to the expiry values.
                appAccessTokenResponse.setAuthenticationResultInfo(authenticationResult.getAccessToken(),
                        authenticationResult.getAccessTokenExpiresIn(), authenticationResult.getRefreshToken(),
                        authenticationResult.getRefreshTokenExpiresIn(), System.currentTimeMillis());
            }
            // Runs after every one of the three outcomes and before the emission, so the interval
            // timestamp is updated even when an error result is returned.
            TimeIntervalUtil.setTimeForCheckInterval(mContextRef.get(), TimeCheckEnum.AuthWithTncMandatory);
            emitter.onSuccess(appAccessTokenResponse);
        } catch (Exception e) {
            SALog.e(TAG, "exception in onRequestSuccess", e);
            emitter.onError(e);
        }
    }

    /**
     * Get AccessToken request Observable.
     *
     * @return Single<AppAccessTokenResponse>
     */
    public Single<AppAccessTokenResponse> getAppAccessTokenObservable() {
        SALog.i(TAG, "getAppAccessTokenObservable");

        // Single.create runs this lambda once per subscription, so each subscriber sends its own
        // POST request with the "from_json" argument.
        return Single.<AppAccessTokenResponse>create(emitter -> AuthRequest.requestAuthWithTncMandatory(mContextRef.get(), mParams,
                mClientId, mPackageName,
                new ResponseListener() {
                    @Override
                    public void onRequestFail(FailResponse response) {
                        SALog.i(TAG, "getAppAccessTokenObservable - onRequestFail : " + response.getErrorCode());
                        // The server's error code becomes the throwable message, and the error
                        // message is kept as its cause.
                        emitter.onError(new Throwable(response.getErrorCode(), new Throwable(response.getErrorMessage())));
                    }

                    @Override
                    public void onRequestSuccess(SuccessResponse response) {
                        SALog.i(TAG, "getAppAccessTokenObservable - onRequestSuccess");
                        handleOnRequestSuccess(emitter, response);
                    }
                })
                .execute(mContextRef.get(), mVolleyTag, Request.Method.POST,
                        "from_json")).doOnDispose(() -> {
            SALog.i(TAG, "getAppAccessTokenObservable - doOnDispose");
            // Disposal cancels queued requests tagged with the caller's volley tag.
            RequestQueue.getInstance().cancelAll(mVolleyTag);
        });
    }
}
