/*
 * Keeps a process-wide in-memory cache of per-user values in front of a key/value user table
 * reached through AuthDbProvider.USER_CONTENT_URI. Each getter returns its static cached field and
 * loads it through getUserDataItems only when the field is empty (or null for the Boolean and Long
 * fields). Each saver writes to the table through setUserData first and then updates the field, so
 * later reads come from memory. removeAll deletes the table rows and resets every field.
 * checkAndUpdateMcc rewrites the stored MCC when an incoming value differs from it.
 */
package com.samsung.android.wearable.samsungaccount.database.manager;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.database.provider.auth.AuthDbProvider;
import com.samsung.android.wearable.samsungaccount.util.AccountManagerUtil;
import com.samsung.android.wearable.samsungaccount.util.countrycode.CountryCodeUtil;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

public class UserDbManager extends AbstractAuthDbManager {
    private static final String TAG = "UserDbManager";

    /**
     * Null means not yet loaded, so a stored false is still cached after the first read; removeAll
     * resets these to null.
     */
    private static Boolean sRequireEmailValidation;
    private static Boolean sRequireNameCheck;

    /**
     * An empty string marks a String field as not loaded. A stored empty value looks the same, so
     * such a key is re-read from the table on every get.
     */
    private static String sAccessToken = "";
    private static String sAccessTokenExpireDate = "";
    private static String sAdvertise = "";
    private static String sAuthToken = "";
    private static String sBirthDate = "";
    private static String sCountryCode = "";
    private static String sCustomServiceCollection = "";
    private static String sCustomServiceCollectionTime = "";
    private static String sFamilyName = "";
    private static String sGiveName = "";
    private static String sLoginId = "";
    private static String sMcc = "";
    /**
     * Null until the first getRunestoneLastTimeStamp or saveRunestoneLastTimeStamp call.
     */
    private static Long sRunestoneTimeStamp;
    private static String sUserId = "";

    /**
     * Does nothing when accountMcc is null or empty, or when AccountManagerUtil reports no
     * signed-in account. Otherwise getMcc loads the stored value from the cache or the table, and
     * a different value is written through saveMcc, which also refreshes the cache. Example: with
     * 450 stored and accountMcc 310, 310 is saved.
     */
    public static void checkAndUpdateMcc(Context context, String accountMcc) {
        if (TextUtils.isEmpty(accountMcc) || !AccountManagerUtil.getInstance().isSamsungAccountSignedIn()) {
            SALog.i(TAG, "mcc is empty or AccountManager doesn't have account");
            return;
        }

        String mccFromDb = UserDbManager.getMcc(context);
        if (!accountMcc.equals(mccFromDb)) {
            SALog.i(TAG, "checkAndUpdateMcc, mcc is different : " + accountMcc);
            UserDbManager.saveMcc(context, accountMcc);
            return;
        }

        if (TextUtils.isEmpty(mccFromDb)) {
            SALog.i(TAG, "checkAndUpdateMcc, mcc from DB is empty : " + accountMcc);
            UserDbManager.saveMcc(context, accountMcc);
        }
    }

    /**
     * Lazy read: the table is queried only while sAccessToken is empty, and the result, possibly
     * empty, becomes the cache. The other String getters below follow the same pattern with their
     * own field and UserTableKey.
     */
    public static String getAccessToken(Context context) {
        if (TextUtils.isEmpty(sAccessToken)) {
            sAccessToken = getUserDataItems(context, UserTableKey.ACCESS_TOKEN);
        } else {
            SALog.i(TAG, "getAccessToken - Cache");
        }

        return sAccessToken;
    }

    public static String getAccessTokenExpireDate(Context context) {
        if (TextUtils.isEmpty(sAccessTokenExpireDate)) {
            sAccessTokenExpireDate = getUserDataItems(context, UserTableKey.ACCESS_TOKEN_EXPIRES_IN);
        } else {
            SALog.i(TAG, "getAccessTokenExpireDate - Cache");
        }

        return sAccessTokenExpireDate;
    }

    public static String getAdvertise(Context context) {
        if (TextUtils.isEmpty(sAdvertise)) {
            sAdvertise = getUserDataItems(context, UserTableKey.ADVERTISE);
        } else {
            SALog.i(TAG, "getAdvertise - Cache");
        }

        return sAdvertise;
    }

    public static String getAuthToken(Context context) {
        if (TextUtils.isEmpty(sAuthToken)) {
            sAuthToken = getUserDataItems(context, UserTableKey.AUTH_TOKEN);
        } else {
            SALog.i(TAG, "getAuthToken - Cache");
        }

        return sAuthToken;
    }

    public static String getBirthDate(Context context) {
        if (TextUtils.isEmpty(sBirthDate)) {
            sBirthDate = getUserDataItems(context, UserTableKey.BIRTH_DATE);
        } else {
            SALog.i(TAG, "getBirthDate - Cache");
        }

        return sBirthDate;
    }

    public static String getCountryCode(Context context) {
        if (TextUtils.isEmpty(sCountryCode)) {
            sCountryCode = getUserDataItems(context, UserTableKey.COUNTRY_CODE);
        } else {
            SALog.i(TAG, "getCountryCode - Cache");
        }

        return sCountryCode;
    }

    public static String getCustomServiceCollection(Context context) {
        if (TextUtils.isEmpty(sCustomServiceCollection)) {
            sCustomServiceCollection = getUserDataItems(context, UserTableKey.CUSTOM_SERVICE_COLLECTION);
        } else {
            SALog.i(TAG, "getCustomServiceCollection - Cache");
        }

        return sCustomServiceCollection;
    }

    /**
     * Reads the same cached string as the one-argument overload and passes it to
     * convertStringToLong together with defaultValue, so the cache keeps the raw text rather than
     * the number.
     */
    public static long getCustomServiceCollectionTime(Context context, long defaultValue) {
        return convertStringToLong(getCustomServiceCollectionTime(context), defaultValue);
    }

    public static String getCustomServiceCollectionTime(Context context) {
        if (TextUtils.isEmpty(sCustomServiceCollectionTime)) {
            sCustomServiceCollectionTime = getUserDataItems(context, UserTableKey.CUSTOM_SERVICE_COLLECTION_TIME);
        } else {
            SALog.i(TAG, "getCustomServiceCollectionTime - Cache");
        }

        return sCustomServiceCollectionTime;
    }

    /**
     * True only when getAuthToken yields a non-empty string; since that getter may query the
     * table, this call may too.
     */
    public static boolean getDataState(Context context) {
        if (TextUtils.isEmpty(getAuthToken(context))) {
            SALog.i(TAG, "getDataState : false");
            return false;
        } else {
            SALog.i(TAG, "getDataState : true");
            return true;
        }
    }

    public static String getFamilyName(Context context) {
        if (TextUtils.isEmpty(sFamilyName)) {
            sFamilyName = getUserDataItems(context, UserTableKey.FAMILY_NAME);
        } else {
            SALog.i(TAG, "getFamilyName - Cache");
        }

        return sFamilyName;
    }

    public static String getGivenName(Context context) {
        if (TextUtils.isEmpty(sGiveName)) {
            sGiveName = getUserDataItems(context, UserTableKey.GIVEN_NAME);
        } else {
            SALog.i(TAG, "getGivenName - Cache");
        }

        return sGiveName;
    }

    public static String getLoginId(Context context) {
        if (TextUtils.isEmpty(sLoginId)) {
            sLoginId = getUserDataItems(context, UserTableKey.LOGIN_ID);
        } else {
            SALog.i(TAG, "getLoginId - Cache");
        }

        return sLoginId;
    }

    public static String getMcc(Context context) {
        if (TextUtils.isEmpty(sMcc)) {
            sMcc = getUserDataItems(context, UserTableKey.MCC);
        } else {
            SALog.i(TAG, "getMcc - Cache");
        }

        return sMcc;
    }

    /**
     * Uses the null sentinel rather than isEmpty, so after the first load a false result is also
     * served from memory. The stored text is turned into a boolean by convertStringToBoolean.
     */
    public static boolean getRequireEmailValidation(Context context) {
        if (sRequireEmailValidation == null) {
            sRequireEmailValidation = convertStringToBoolean(getUserDataItems(context, UserTableKey.REQUIRE_EMAIL_VALIDATION));
        } else {
            SALog.i(TAG, "getRequireEmailValidation - Cache");
        }

        return sRequireEmailValidation;
    }

    public static boolean getRequireNameCheck(Context context) {
        if (sRequireNameCheck == null) {
            sRequireNameCheck = convertStringToBoolean(getUserDataItems(context, UserTableKey.REQUIRE_NAME_CHECK));
        } else {
            SALog.i(TAG, "getRequireNameCheck - Cache");
        }

        return sRequireNameCheck;
    }

    /**
     * The first call caches the result of convertStringToLong with that call's defaultValue. Later
     * calls return that cached number and ignore their own defaultValue until removeAll clears the
     * field or saveRunestoneLastTimeStamp replaces it.
     */
    public static long getRunestoneLastTimeStamp(Context context, long defaultValue) {
        if (sRunestoneTimeStamp == null) {
            sRunestoneTimeStamp = convertStringToLong(getUserDataItems(context, UserTableKey.RUNESTONE_LAST_TIMESTAMP), defaultValue);
        } else {
            SALog.i(TAG, "getRunestoneLastTimeStamp - Cache");
        }
        return sRunestoneTimeStamp;
    }

    /**
     * Every read goes to the user table at AuthDbProvider.USER_CONTENT_URI via the inherited
     * getDataItems.
     */
    private static String getUserDataItems(Context context, String key) {
        return getDataItems(context, AuthDbProvider.USER_CONTENT_URI, key);
    }

    public static String getUserId(Context context) {
        if (TextUtils.isEmpty(sUserId)) {
            sUserId = getUserDataItems(context, UserTableKey.USER_ID);
        } else {
            SALog.i(TAG, "getUserId - Cache");
        }

        return sUserId;
    }

    /**
     * Rows are deleted first (the base helper is given the label "UserDB"), then every cache field
     * is reset to its not-loaded state. Without the reset, the getters would keep returning values
     * from memory after the table is emptied.
     */
    public static void removeAll(Context context) {
        removeAll(context, "UserDB", AuthDbProvider.USER_CONTENT_URI);

        sAuthToken = "";
        sLoginId = "";
        sUserId = "";
        sAccessToken = "";
        sAccessTokenExpireDate = "";
        sBirthDate = "";
        sFamilyName = "";
        sGiveName = "";
        sMcc = "";
        sCountryCode = "";
        sRequireEmailValidation = null;
        sRequireNameCheck = null;
        sCustomServiceCollection = "";
        sCustomServiceCollectionTime = "";
        sAdvertise = "";
        sRunestoneTimeStamp = null;
    }

    /**
     * Writes to the table before updating the cache, so if setUserData throws, the cache keeps its
     * old value. Every saver below uses this order.
     */
    public static void saveAccessToken(Context context, String accessToken) {
        setUserData(context, UserTableKey.ACCESS_TOKEN, accessToken);
        sAccessToken = accessToken;
    }

    // expiresIn is in seconds; the stored value is the absolute expiry time in milliseconds
    public static void saveAccessTokenExpireDate(Context context, Long expiresIn) {
        // Example: expiresIn 3600 at now = 1,000,000 ms stores 3,601,000 ms. The same decimal
        // string goes to both the table and the cache, and a null expiresIn throws
        // NullPointerException on unboxing.
        Long expiresTime = expiresIn * 1000 + System.currentTimeMillis();
        setUserData(context, UserTableKey.ACCESS_TOKEN_EXPIRES_IN, String.valueOf(expiresTime));
        sAccessTokenExpireDate = String.valueOf(expiresTime);
    }

    public static void saveAdvertise(Context context, String advertise) {
        setUserData(context, UserTableKey.ADVERTISE, advertise);
        sAdvertise = advertise;
    }

    public static void saveAuthToken(Context context, String authToken) {
        setUserData(context, UserTableKey.AUTH_TOKEN, authToken);
        sAuthToken = authToken;
    }

    public static void saveBirthDate(Context context, String birthDate) {
        setUserData(context, UserTableKey.BIRTH_DATE, birthDate);
        sBirthDate = birthDate;
    }

    public static void saveCountryCode(Context context, String countryCode) {
        setUserData(context, UserTableKey.COUNTRY_CODE, countryCode);
        sCountryCode = countryCode;
    }

    public static void saveCustomServiceCollection(Context context, String customServiceCollection) {
        setUserData(context, UserTableKey.CUSTOM_SERVICE_COLLECTION, customServiceCollection);
        sCustomServiceCollection = customServiceCollection;
    }

    public static void saveCustomServiceCollectionTime(Context context, String customServiceCollectionTime) {
        setUserData(context, UserTableKey.CUSTOM_SERVICE_COLLECTION_TIME, customServiceCollectionTime);
        sCustomServiceCollectionTime = customServiceCollectionTime;
    }

    public static void saveFamilyName(Context context, String familyName) {
        setUserData(context, UserTableKey.FAMILY_NAME, familyName);
        sFamilyName = familyName;
    }

    public static void saveGivenName(Context context, String givenName) {
        setUserData(context, UserTableKey.GIVEN_NAME, givenName);
        sGiveName = givenName;
    }

    public static void saveLoginId(Context context, String loginId) {
        setUserData(context, UserTableKey.LOGIN_ID, loginId);
        sLoginId = loginId;
    }

    public static void saveMcc(Context context, String mcc) {
        setUserData(context, UserTableKey.MCC, mcc);
        sMcc = mcc;
    }

    public static void saveRequireEmailValidation(Context context, boolean requireEmailValidation) {
        setUserData(context, UserTableKey.REQUIRE_EMAIL_VALIDATION, convertBooleanToString(requireEmailValidation));
        sRequireEmailValidation = requireEmailValidation;
    }

    /**
     * When CountryCodeUtil.isSupportSkipNameValidationByAccountMcc returns true, the argument is
     * ignored and false is stored and cached; otherwise the given value is stored and cached.
     */
    public static void saveRequireNameCheck(Context context, boolean requireNameCheck) {
        if (CountryCodeUtil.isSupportSkipNameValidationByAccountMcc(context)) {
            setUserData(context, UserTableKey.REQUIRE_NAME_CHECK, convertBooleanToString(false));
            sRequireNameCheck = false;
        } else {
            setUserData(context, UserTableKey.REQUIRE_NAME_CHECK, convertBooleanToString(requireNameCheck));
            sRequireNameCheck = requireNameCheck;
        }
    }

    /**
     * Caching the boxed long here means the next get returns timeStamp without reading the table
     * or applying a defaultValue.
     */
    public static void saveRunestoneLastTimeStamp(Context context, long timeStamp) {
        setUserData(context, UserTableKey.RUNESTONE_LAST_TIMESTAMP, String.valueOf(timeStamp));
        sRunestoneTimeStamp = timeStamp;
    }

    public static void saveUserId(Context context, String userId) {
        setUserData(context, UserTableKey.USER_ID, userId);
        sUserId = userId;
    }

    /**
     * Every write targets the same user table URI as getUserDataItems, so keys written here are
     * the ones the getters read back.
     */
    private static void setUserData(Context context, String key, String value) {
        setData(context, AuthDbProvider.USER_CONTENT_URI, key, value);
    }
}
