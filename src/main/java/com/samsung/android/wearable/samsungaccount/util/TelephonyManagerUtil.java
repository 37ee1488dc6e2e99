/*
 * Derives mobile country and network codes from the subscriber ID that TelephonyManager reports,
 * and reports the phone type, through a lazily created singleton. getMccIfCardIsReady first
 * decides whether the card is ready. A CDMA phone counts as ready when it reports any subscriber
 * ID; other phones count only when the SIM state is READY. The MCC is the first three characters
 * of the subscriber ID and the MNC the next two; every call looks up TelephonyManager again.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class TelephonyManagerUtil {
    private static final String TAG = "TelephonyManagerUtil";

    public static class InstanceHolder {
        /**
         * Left unset here and filled on the first getInstance call.
         */
        static TelephonyManagerUtil INSTANCE;

        private InstanceHolder() {
        }
    }

    /**
     * "310260123456789" yields "310"; the result is null when the ID is empty or three characters
     * or shorter.
     */
    private String getMccFromUsim(Context context) {
        String mcc = null;
        String subscriberId = getSubscriberId(context);
        if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() > 3) {
            mcc = subscriberId.substring(0, 3);
        }

        SALog.i(TAG, "getMccFromUsim : " + mcc);
        return mcc;
    }

    /**
     * Without a manager this returns PHONE_TYPE_NONE, so isPhoneTypeCDMA is false.
     */
    private int getPhoneType(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return TelephonyManager.PHONE_TYPE_NONE;
        }
        return telephonyManager.getPhoneType();
    }

    /**
     * Without a manager this returns NOT_READY, which isSIMCardReady treats as not ready;
     * otherwise the state is logged by name.
     */
    private int getSimState(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return TelephonyManager.SIM_STATE_NOT_READY;
        }
        int simState = telephonyManager.getSimState();
        logSimState(simState);
        return simState;
    }

    /**
     * Returns "" without a manager; otherwise the manager's own result is returned as is.
     */
    private String getSubscriberId(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager == null) {
            return "";
        }
        return telephonyManager.getSubscriberId();
    }

    private TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private boolean isPhoneTypeCDMA(Context context) {
        return TelephonyManager.PHONE_TYPE_CDMA == getPhoneType(context);
    }

    /**
     * The CDMA check runs first; every other phone type falls through to the SIM state test.
     */
    private boolean isSIMCardReady(Context context) {
        if (isSIMCardReadyForCDMA(context)) {
            return true;
        }
        return TelephonyManager.SIM_STATE_READY == getSimState(context);
    }

    private boolean isSIMCardReadyForCDMA(Context context) {
        if (!isPhoneTypeCDMA(context)) return false;
        String subscriberID = getSubscriberId(context);
        return !TextUtils.isEmpty(subscriberID);
    }

    /**
     * Used only for logging; states not listed, such as NOT_READY, are printed as unknown.
     */
    private void logSimState(int simState) {
        String simStateString;
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                simStateString = "SIM_STATE_ABSENT";
                break;

            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                simStateString = "SIM_STATE_NETWORK_LOCKED";
                break;

            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                simStateString = "SIM_STATE_PIN_REQUIRED";
                break;

            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                simStateString = "SIM_STATE_PUK_REQUIRED";
                break;

            case TelephonyManager.SIM_STATE_READY:
                simStateString = "SIM_STATE_READY";
                break;

            case TelephonyManager.SIM_STATE_UNKNOWN:
            default:
                simStateString = "SIM_STATE_UNKNOWN";
        }
        SALog.i(TAG, " SIMState     :" + simStateString);
    }

    public String getMccIfCardIsReady(Context context) {
        if (isSIMCardReady(context)) {
            return getMccFromUsim(context);
        }

        return null;
    }

    /**
     * Takes the characters at indexes 3 and 4: "310260123456789" gives "26". IDs of five
     * characters or fewer, or a missing manager, give "00". Only two characters are ever taken.
     */
    public String getMnc(Context context) {
        String mnc = null;
        String subscriberId = getSubscriberId(context);
        if (!TextUtils.isEmpty(subscriberId) && subscriberId.length() > 5) {
            mnc = subscriberId.substring(3, 5);
        }
        if (TextUtils.isEmpty(mnc)) {
            mnc = "00";
        }

        return mnc;
    }

    /**
     * Tries getTelephonyManagerWithException first. If that throws or reports NONE, it queries the
     * system service once more and logs the result, so NONE is returned only when both lookups
     * give nothing.
     */
    public int getPhoneTypeWithException(Context context) {
        int phoneType = TelephonyManager.PHONE_TYPE_NONE;
        try {
            TelephonyManager telephonyManager = getTelephonyManagerWithException(context);
            phoneType = telephonyManager.getPhoneType();
        } catch (Exception e) {
            SALog.e(e);
        }

        if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                phoneType = tm.getPhoneType();
            }
            SALog.i(TAG, "Get default PhoneType : " + phoneType);
        }

        return phoneType;
    }

    /**
     * Throws when the telephony service is still unavailable after the second lookup.
     */
    public TelephonyManager getTelephonyManagerWithException(Context context) throws Exception {
        TelephonyManager telephonyManager = null;
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            SALog.i(TAG, "Get default TelephonyManager");
            if (telephonyManager == null) {
                throw new Exception("Can't get the telephony manager.");
            }
        }

        return telephonyManager;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static TelephonyManagerUtil getInstance() {
        if (InstanceHolder.INSTANCE == null) {
            InstanceHolder.INSTANCE = new TelephonyManagerUtil();
        }
        return InstanceHolder.INSTANCE;
    }
}
