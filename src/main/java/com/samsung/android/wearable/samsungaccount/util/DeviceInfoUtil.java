/*
 * Gathers identifiers and build details for the device into one shared instance. The constructor
 * reads the model, SDK level, serial and type code. init fills the Context-dependent fields, and
 * every getter that takes a Context runs init until it has completed once. The device unique ID
 * starts from the telephony device ID: checksum completes it, getAddressType types it, and
 * DUIDUtil converts it, with the serial used instead when that ID is null or zeroed.
 */
package com.samsung.android.wearable.samsungaccount.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.util.Locale;

/**
 * Collects device information once and caches it for later calls.
 */
public class DeviceInfoUtil {
    private static final String TAG = "DeviceInfoUtil";

    /**
     * Shared instance, created lazily by getInstance or replaced through setInstance.
     */
    private static DeviceInfoUtil sDeviceManager;
    /**
     * Any device ID containing this text is treated as having no real telephony ID and is typed
     * TWID.
     */
    private static final String DEFAULT_DEVICE_ID = "00000000";

    private final String mModel;
    private final int mSdkVersion;
    private String mSaVersion;
    private final String mDeviceTypeCode;
    private String mSerial;
    /**
     * Set only at the end of an init that got a non-null Context; the Context-taking getters call
     * init while it is false.
     */
    private boolean mIsInitCompleted;

    private String mDevicePhysicalAddressText;
    private String mDeviceUniqueID;
    private String mCSCCountryCode;
    private String mSoftwareVersion;
    private String mMobileNetworkCode;
    private String mDeviceName;

    private DeviceInfoUtil() {
        mSaVersion = "";
        mModel = Build.MODEL;
        mSdkVersion = Build.VERSION.SDK_INT;
        mDeviceTypeCode = "WEARABLE";
        // mSerial stays null if Build.getSerial throws.
        setSerial();
        SALog.d(TAG, "mModel = " + mModel);
        SALog.d(TAG, "mSdkVersion = " + mSdkVersion);
        SALog.d(TAG, "mSerial = " + mSerial);
        SALog.d(TAG, "mDeviceTypeCode = " + mDeviceTypeCode);
    }

    /**
     * Appends a Luhn check digit to a 14-digit numeric ID. Even indexes add as they are, and odd
     * indexes are doubled with the two digits of any result summed (7 → 14 → 5). For
     * "10000000000000" the sum is 1, so 9 is appended, giving "100000000000009". IDs starting at
     * or above 'A', and numeric IDs of other lengths, are returned unchanged.
     */
    private String checksum(String s) {
        String valueStr = s;
        if (valueStr.charAt(0) >= 'A') {
            return valueStr;
        }
        if (valueStr.length() == 14) {
            int sum = 0;
            for (int i = 0; i < 14; i++) {
                if (i % 2 == 0) {
                    sum += valueStr.charAt(i) - '0';
                } else {
                    int temp = (valueStr.charAt(i) - '0') * 2;
                    if (temp >= 10) {
                        temp = 1 + (temp % 10);
                    }
                    sum += temp;
                }
            }
            // A sum already divisible by 10 takes check digit 0; otherwise 10 - mod gives a single
            // digit from 1 to 9.
            int mod = sum % 10;
            if (mod == 0) {
                valueStr += "0";
            } else {
                valueStr += (10 - mod);
            }
        }
        return valueStr;
    }

    /**
     * Because getIMEIorMEID extends 14-digit numeric IDs to 15, only 14-character IDs starting at
     * or above 'A' reach the MEID case; lengths other than 14 or 15 become NONE.
     */
    private static String getAddressType(String deviceId) {
        if (deviceId == null || deviceId.contains(DEFAULT_DEVICE_ID)) {
            return "TWID";
        }

        String physicalAddressType;
        switch (deviceId.length()) {
            case 14:
                physicalAddressType = "MEID";
                break;
            case 15:
                physicalAddressType = "IMEI";
                break;
            default:
                physicalAddressType = "NONE";
                break;
        }

        return physicalAddressType;
    }

    /**
     * NONE or any unlisted type yields null, which is logged; exceptions from DUIDUtil propagate
     * to the caller.
     */
    private static String getDeviceUniqueID(String addressType, String deviceId) throws Exception {
        String deviceUniqueID;

        switch (addressType) {
            case "IMEI":
                deviceUniqueID = DUIDUtil.getInstance().getDUIDfromIMEI(deviceId);
                break;

            case "MEID":
                deviceUniqueID = DUIDUtil.getInstance().getDUIDfromMEID(deviceId);
                break;

            case "TWID":
                deviceUniqueID = DUIDUtil.getInstance().getNewDuidFromTwid(deviceId);
                break;

            default:
                SALog.d(TAG, "Unhandled address type : " + addressType);

                deviceUniqueID = null;
                break;
        }

        if (deviceUniqueID == null) {
            SALog.e(TAG, "deviceUniqueID: null");
        }

        return deviceUniqueID;
    }

    /**
     * Exceptions from getting the TelephonyManager or reading the ID propagate; a null ID is
     * passed through as null.
     */
    private String getIMEIorMEID(Context context) throws Exception {
        TelephonyManager tm = TelephonyManagerUtil.getInstance().getTelephonyManagerWithException(context);
        String id = tm.getDeviceId();

        if (id == null) {
            return null;
        } else if (id.charAt(0) >= 'A') {
            return id;
        } else {
            return checksum(id);
        }
    }

    /**
     * Does not run init, so the Context-dependent values stay unset until a Context getter or init
     * is called.
     */
    public static DeviceInfoUtil getInstance() {
        if (sDeviceManager == null) {
            sDeviceManager = new DeviceInfoUtil();
        }
        return sDeviceManager;
    }

    private void setCountryCodeFromCSC() {
        mCSCCountryCode = SystemPropertiesUtil.getCountryIso();
        if (TextUtils.isEmpty(mCSCCountryCode)) {
            mCSCCountryCode = Locale.getDefault().getCountry();
        }
    }

    private void setDeviceName() {
        String deviceName = SystemPropertiesUtil.getProductDeviceName();
        SALog.d(TAG, "deviceName from property = " + deviceName);

        if (TextUtils.isEmpty(deviceName)) {
            mDeviceName = Build.DEVICE;
        } else {
            mDeviceName = deviceName;
        }
    }

    /**
     * The type is taken before the serial fallback, so a null or zeroed ID gives "TWID:" followed
     * by the serial, and the serial is what DUIDUtil converts. If any step throws, both fields
     * keep their earlier values.
     */
    private void setDeviceUniqueIDAndPhysicalAddress(Context context) {
        String address;     // imei or meid
        String addressType; // imei or meid or twid
        String result;

        try {
            address = getIMEIorMEID(context);     // Get IMEI or MEID
            addressType = getAddressType(address);

            if (address == null || address.contains(DEFAULT_DEVICE_ID)) {
                // When IMEI is 0's or null, then duid can be made using serial number
                SALog.i(TAG, "Unable to get device id , use serial instead");
                address = getSerial();
            }

            result = getDeviceUniqueID(addressType, address);

            // Runs before the fields are assigned, so a failure reading the phone type also
            // discards the computed ID.
            SALog.i(TAG, "PhoneType : " + TelephonyManagerUtil.getInstance().getPhoneTypeWithException(context));

            mDeviceUniqueID = result;
            mDevicePhysicalAddressText = addressType + ":" + address;
        } catch (Exception e) {
            SALog.e(TAG, "setDeviceUniqueId, exception", e);
        }
    }

    public static void setInstance(@NonNull DeviceInfoUtil deviceInfoUtil) {
        sDeviceManager = deviceInfoUtil;
    }

    private void setMobileNetworkCode(Context context) {
        mMobileNetworkCode = TelephonyManagerUtil.getInstance().getMnc(context);
    }

    /**
     * On failure mSaVersion keeps its earlier value, "" from the constructor, which keeps
     * getSaVersion non-null.
     */
    private void setSaVersion(Context context) {
        try {
            mSaVersion = String.valueOf(context.getPackageManager()
                    .getPackageInfo("com.samsung.android.wearable.samsungaccount", 0).versionCode);
        } catch (Exception e) {
            SALog.i(TAG, "setting SAVersion is failed");
        }
    }

    private void setSerial() {
        try {
            mSerial = Build.getSerial();
        } catch (Exception e) {
            SALog.e(TAG, "While getSerial, " + e.toString());
        }
    }

    /**
     * The result is buildId + "/" + pda, except that an empty or "unknown" buildId together with
     * an empty pda gives "". An "unknown" buildId with a non-empty pda still gives "unknown/"
     * followed by the pda.
     */
    private void setSoftwareVersion() {
        String buildId = SystemPropertiesUtil.getBuildID();
        String pda = SystemPropertiesUtil.getPDA();

        if (TextUtils.isEmpty(buildId) || buildId.equals("unknown")) {
            if (TextUtils.isEmpty(pda)) {
                mSoftwareVersion = "";
            } else {
                mSoftwareVersion = buildId + "/" + pda;
            }
        } else {
            mSoftwareVersion = buildId + "/" + pda;
        }
    }

    @Nullable
    public String getCountryCodeFromCSC(@NonNull Context context) {
        if (!mIsInitCompleted) {
            init(context);
        }
        return mCSCCountryCode;
    }

    @Nullable
    public String getDeviceName(@NonNull Context context) {
        if (!mIsInitCompleted) {
            init(context);
        }
        return mDeviceName;
    }

    @Nullable
    public String getDevicePhysicalAddressText(@NonNull Context context) {
        if (!mIsInitCompleted) {
            init(context);
        }
        return mDevicePhysicalAddressText;
    }

    @NonNull
    public String getDeviceTypeCode() {
        return mDeviceTypeCode;
    }

    @Nullable
    public String getDeviceUniqueID(@NonNull Context context) {
        if (!mIsInitCompleted) {
            init(context);
        }
        return mDeviceUniqueID;
    }

    @Nullable
    public String getMobileNetworkCode(@NonNull Context context) {
        if (!mIsInitCompleted) {
            init(context);
        }
        return mMobileNetworkCode;
    }

    @NonNull
    public String getModel() {
        return mModel;
    }

    @NonNull
    public final String getSaVersion(@NonNull Context context) {
        if (!mIsInitCompleted) {
            init(context);
        }
        return mSaVersion;
    }

    public final int getSdkVersion() {
        return mSdkVersion;
    }

    @Nullable
    public String getSerial() {
        return mSerial;
    }

    @Nullable
    public String getSoftwareVersion(@NonNull Context context) {
        if (!mIsInitCompleted) {
            init(context);
        }
        return mSoftwareVersion;
    }

    /**
     * A null context returns before the flag is set, so the next getter call tries again. Calling
     * init directly recomputes every field even after it has completed.
     */
    public void init(@NonNull Context context) {
        if (context == null) {
            SALog.e(TAG, "context is null");
            return;
        }
        setCountryCodeFromCSC();
        setSaVersion(context);
        setDeviceUniqueIDAndPhysicalAddress(context);
        setMobileNetworkCode(context);
        setSoftwareVersion();
        setDeviceName();

        SALog.d(TAG, "mCSCCountryCode = " + mCSCCountryCode);
        SALog.d(TAG, "mSaVersion = " + mSaVersion);
        SALog.d(TAG, "mDeviceUniqueID = " + mDeviceUniqueID);
        SALog.d(TAG, "mDevicePhysicalAddressText = " + mDevicePhysicalAddressText);
        SALog.d(TAG, "mMobileNetworkCode = " + mMobileNetworkCode);
        SALog.d(TAG, "mSoftwareVersion = " + mSoftwareVersion);
        SALog.d(TAG, "mDeviceName = " + mDeviceName);

        mIsInitCompleted = true;
    }

    /**
     * Returns true only when the telephony ID is null and a phone type other than PHONE_TYPE_NONE
     * was read. If either call throws, the type stays PHONE_TYPE_NONE and the result is false.
     */
    public boolean isDeviceIdNull(Context context) {
        int deviceType = TelephonyManager.PHONE_TYPE_NONE;
        String id = null;
        try {
            id = getIMEIorMEID(context);
            deviceType = TelephonyManagerUtil.getInstance().getPhoneTypeWithException(context);
            SALog.d(TAG, "isDeviceIdNull, Phone type : " + deviceType);
        } catch (Exception e) {
            SALog.e(TAG, "get PhoneType or checkDeviceId is null", e);
        }
        // A phone type of 0 means the device has no phone radio
        if (id != null || deviceType == TelephonyManager.PHONE_TYPE_NONE) {
            return false;
        } else {
            SALog.i(TAG, "Device id is null");
            return true;
        }
    }
}
