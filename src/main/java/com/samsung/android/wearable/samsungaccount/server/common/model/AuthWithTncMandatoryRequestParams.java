/*
 * Holds the plain values of one authentication-with-mandatory-terms request as fields with getters
 * and setters, with no validation or derived logic. AuthWithTncMandatoryRequestBuilder fills it in
 * one pass. The name-check and basic-profile options are kept as string flags rather than
 * booleans, and the other flags are booleans that default to false. Setters store whatever they
 * receive, including null.
 */
package com.samsung.android.wearable.samsungaccount.server.common.model;

public class AuthWithTncMandatoryRequestParams {
    private String mAppId;
    /**
     * Not set by AuthWithTncMandatoryRequestBuilder, so it stays null for params built there.
     */
    private String mAppSecret;
    private boolean mCheckAuthentication;
    private boolean mCheckCountryCode;
    private boolean mCheckDuplicationId;
    private boolean mCheckEmailValidation;
    private boolean mCheckTncMandatory;
    /**
     * This flag and the onward-transfer and privacy flags are not set by the builder and stay
     * false there.
     */
    private boolean mDataCollectionAccepted;
    /**
     * String flag: the builder writes "Y" or "N".
     */
    private String mCheckBasicProfile;
    private String mLangCode;
    private String mLoginID;
    private String mMandatoryServiceId;
    private String mMcc;
    /**
     * The builder sets this false together with a null password.
     */
    private boolean mNeedCheckPassword;
    private boolean mOnwardTransferAccepted;
    private String mPackageName;
    private String mPassword;
    /**
     * Carries the device unique id from DeviceInfoUtil; it stays null if reading that id failed.
     */
    private String mPhysicalAddressText;
    private boolean mPrivacyAccepted;
    /**
     * The builder always writes "M" here.
     */
    private String mServiceType;
    private boolean mTncAccepted;
    private String mUserAuthToken;
    /**
     * Filled only for phone-number logins with a stored user id, together with
     * mCheckDuplicationId.
     */
    private String mUserID;
    /**
     * String flag: the builder writes "M" when a name check is needed, else "N".
     */
    private String mCheckNameCheck;
    private String mScope;

    /**
     * Both string flags start as "Y", so a params object used without calling their setters sends
     * "Y"; the builder always replaces them.
     */
    public AuthWithTncMandatoryRequestParams() {
        //default name and basic profile checking is "Y"
        mCheckNameCheck = "Y";
        mCheckBasicProfile = "Y";
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppSecret() {
        return mAppSecret;
    }

    public String getCheckBasicProfile() {
        return mCheckBasicProfile;
    }

    public String getCheckNameCheck() {
        return mCheckNameCheck;
    }

    public String getLangCode() {
        return mLangCode;
    }

    public String getLoginID() {
        return mLoginID;
    }

    public String getMandatoryServiceId() {
        return mMandatoryServiceId;
    }

    public String getMcc() {
        return mMcc;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPhysicalAddressText() {
        return mPhysicalAddressText;
    }

    public String getScope() {
        return mScope;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public String getUserAuthToken() {
        return mUserAuthToken;
    }

    public String getUserID() {
        return mUserID;
    }

    public boolean isCheckAuthentication() {
        return mCheckAuthentication;
    }

    public boolean isCheckCountryCode() {
        return mCheckCountryCode;
    }

    /**
     * In params from the builder this is true only when userID is also filled, so read the two
     * together.
     */
    public boolean isCheckDuplicationId() {
        return mCheckDuplicationId;
    }

    public boolean isCheckEmailValidation() {
        return mCheckEmailValidation;
    }

    public boolean isCheckTncMandatory() {
        return mCheckTncMandatory;
    }

    public boolean isDataCollectionAccepted() {
        return mDataCollectionAccepted;
    }

    public boolean isNeedCheckPassword() {
        return mNeedCheckPassword;
    }

    public boolean isOnwardTransferAccepted() {
        return mOnwardTransferAccepted;
    }

    public boolean isPrivacyAccepted() {
        return mPrivacyAccepted;
    }

    public boolean isTncAccepted() {
        return mTncAccepted;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setAppSecret(String mAppSecret) {
        this.mAppSecret = mAppSecret;
    }

    public void setCheckAuthentication(boolean mCheckAuthentication) {
        this.mCheckAuthentication = mCheckAuthentication;
    }

    public void setCheckBasicProfile(String mCheckBasicProfile) {
        this.mCheckBasicProfile = mCheckBasicProfile;
    }

    public void setCheckCountryCode(boolean mCheckCountryCode) {
        this.mCheckCountryCode = mCheckCountryCode;
    }

    public void setCheckDuplicationId(boolean mCheckDuplicationId) {
        this.mCheckDuplicationId = mCheckDuplicationId;
    }

    public void setCheckEmailValidation(boolean mCheckEmailValidation) {
        this.mCheckEmailValidation = mCheckEmailValidation;
    }

    /**
     * No check on the value; the builder passes "M" or "N".
     */
    public void setCheckNameCheck(String mCheckNameCheck) {
        this.mCheckNameCheck = mCheckNameCheck;
    }

    public void setCheckTncMandatory(boolean mCheckTncMandatory) {
        this.mCheckTncMandatory = mCheckTncMandatory;
    }

    public void setDataCollectionAccepted(boolean mDataCollectionAccepted) {
        this.mDataCollectionAccepted = mDataCollectionAccepted;
    }

    public void setLangCode(String mLangCode) {
        this.mLangCode = mLangCode;
    }

    public void setLoginID(String mLoginID) {
        this.mLoginID = mLoginID;
    }

    public void setMandatoryServiceId(String mMandatoryServiceId) {
        this.mMandatoryServiceId = mMandatoryServiceId;
    }

    public void setMcc(String mMcc) {
        this.mMcc = mMcc;
    }

    public void setNeedCheckPassword(boolean mNeedCheckPassword) {
        this.mNeedCheckPassword = mNeedCheckPassword;
    }

    public void setOnwardTransferAccepted(boolean mOnwardTransferAccepted) {
        this.mOnwardTransferAccepted = mOnwardTransferAccepted;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    /**
     * Stores the value as given, unlike TncMandatoryRequestVO.setPassword, which hashes it.
     */
    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setPhysicalAddressText(String mPhysicalAddressText) {
        this.mPhysicalAddressText = mPhysicalAddressText;
    }

    public void setPrivacyAccepted(boolean mPrivacyAccepted) {
        this.mPrivacyAccepted = mPrivacyAccepted;
    }

    /**
     * Called by the builder only for a non-empty scope.
     */
    public void setScope(String mScope) {
        this.mScope = mScope;
    }

    public void setServiceType(String mServiceType) {
        this.mServiceType = mServiceType;
    }

    public void setTncAccepted(boolean mTncAccepted) {
        this.mTncAccepted = mTncAccepted;
    }

    public void setUserAuthToken(String mUserAuthToken) {
        this.mUserAuthToken = mUserAuthToken;
    }

    /**
     * Pair with setCheckDuplicationId(true) as the builder does, so the id and its check flag
     * agree.
     */
    public void setUserID(String mUserID) {
        this.mUserID = mUserID;
    }
}
