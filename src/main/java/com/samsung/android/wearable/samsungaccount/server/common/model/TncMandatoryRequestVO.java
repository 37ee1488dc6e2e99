/*
 * Models the XML body of a mandatory-terms request. The Simple XML framework serializes it, with
 * element order fixed by @Order; because strict is false, unknown elements are ignored on read.
 * Many Y/N flags carry defaults, so a freshly built object already asks for the listed checks,
 * while the identity fields start null. Three setters derive extra state: setAppId copies the id
 * into the mandatory service id, setLoginID sets the login type code and the telephone validation
 * flag, and setPassword hashes the given password with the current login id. setLoginID therefore
 * has to run before setPassword.
 */
package com.samsung.android.wearable.samsungaccount.server.common.model;

import android.telephony.PhoneNumberUtils;

import com.samsung.android.wearable.samsungaccount.util.HashUtil;
import com.samsung.android.wearable.samsungaccount.util.SimpleXmlInterface;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Request Info for TNC Request API
 */
@Root(name = "TncMandatoryRequestVO", strict = false)
@Order(elements = {
        "loginID",
        "useNewMandatoryList",
        "tncAccepted",
        "privacyAccepted",
        "customizedServiceCollectionUsageAccepted",
        "checkCountryCode",
        "checkNameCheck",
        "checkBasicProfile",
        "checkEmailValidation",
        "appID",
        "disclaimer",
        "package",
        "mandatoryServiceID",
        "langCode",
        "mobileCountryCode",
        "password",
        "loginIDTypeCode",
        "checkTelephoneNumberValidation",
        "countryCallingCode",
        "telephoneIDDuplicationCheckYNFlag",
        "userID",
        "confirmChangeLoginIDYNFlag",
        "checkEmailReceive",
        "checkGDPR"
})
public class TncMandatoryRequestVO implements SimpleXmlInterface {
    // Optional fields from here through userID start null and are left out of the XML until set.
    @Element(name = "advertisementAcceptYNFlag", required = false)
    private String mAdvertisementAccepted;
    // Simple XML treats elements without required=false as required, so this one, like langCode,
    // loginID and loginIDTypeCode, needs a value before serialization.
    @Element(name = "appID")
    private String mAppId;
    @Element(name = "checkBouncedEmailID", required = false)
    private String mCheckBouncedEmailID;
    @Element(name = "checkTelephoneNumberValidation", required = false)
    private String mCheckTelephoneNumberValidation;
    @Element(name = "confirmChangeLoginIDYNFlag", required = false)
    private String mConfirmChangeLoginIDYNFlag;
    // Filled by the builder only for phone-number logins with a non-empty calling code.
    @Element(name = "countryCallingCode", required = false)
    private String mCountryCallingCode;
    @Element(name = "countryCode", required = false)
    private String mCountryCode;
    @Element(name = "dataCollectionAccepted", required = false)
    private String mDataCollectionAccepted;
    @Element(name = "langCode")
    private String mLangCode;
    @Element(name = "loginID")
    private String mLoginID;
    // Filled by setLoginID rather than directly by callers.
    @Element(name="loginIDTypeCode")
    private String mLoginIDTypeCode; // 001 : telephone login, 003 : email
    @Element(name = "mandatoryServiceID")
    private String mMandatoryServiceId; // mAppId = mandatoryServiceId
    @Element(name = "mobileCountryCode", required = false)
    private String mMcc;
    @Element(name = "onwardTransferAccepted", required = false)
    private String mOnwardTransferAccepted;
    @Element(name = "package", required = false)
    private String mPackageName;
    // data=true writes the value as a CDATA section; it holds the value produced by setPassword,
    // not the argument given to it.
    @Element(name = "password", required = false, data = true)
    private String mPassword;
    // Sent as "Y" only when the builder finds a stored user id; otherwise it is omitted.
    @Element(name = "telephoneIDDuplicationCheckYNFlag", required = false)
    private String mTelephoneIdDuplicationCheckYNFlag;
    @Element(name = "userID", required = false)
    private String mUserId;

    // Flags from here down have defaults, so they are sent even when no setter runs: "N" for
    // tncAccepted, privacyAccepted, customizedServiceCollectionUsageAccepted and disclaimer, and
    // "Y" for the rest.
    @Element(name = "tncAccepted")
    private String mTncAccepted = "N";
    @Element(name = "privacyAccepted")
    private String mPrivacyAccepted = "N";
    @Element(name = "checkNameCheck")
    private String mCheckNameCheck = "Y";
    @Element(name = "checkBasicProfile")
    private String mCheckBasicProfile = "Y";
    @Element(name = "checkEmailValidation")
    private String mCheckEmailValidation = "Y";
    @Element(name = "customizedServiceCollectionUsageAccepted")
    private String mCustomizedServiceCollectionUsageAccepted = "N";
    @Element(name = "checkEmailReceive")
    private String mCheckEmailReceive = "Y";
    @Element(name = "useNewMandatoryList")
    private String mUseNewMandatoryList = "Y";
    @Element(name = "checkGDPR")
    private String mCheckGDPR = "Y";
    @Element(name = "checkCountryCode")
    private String mCheckCountryCodeYNFlag = "Y";
    @Element(name = "disclaimer", required = false)
    private String mDisclaimer = "N";
    // No setter or getter exists for this flag, so code using this class cannot change it from
    // "Y".
    @Element(name = "check2FactorConfiguration")
    private String mCheck2FactorConfiguration = "Y";

    // getter
    public String getAdvertisementAccepted() {
        return mAdvertisementAccepted;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getCheckBasicProfile() {
        return mCheckBasicProfile;
    }

    public String getCheckBouncedEmailID() {
        return mCheckBouncedEmailID;
    }

    // Returns the flag written as the checkCountryCode element.
    public String getCheckCountryCodeYNFlag() {
        return mCheckCountryCodeYNFlag;
    }

    public String getCheckGDPR() {
        return mCheckGDPR;
    }

    public String getCheckNameCheck() {
        return mCheckNameCheck;
    }

    public String getCheckTelephoneNumberValidation() {
        return mCheckTelephoneNumberValidation;
    }

    public String getConfirmChangeLoginIDYNFlag() {
        return mConfirmChangeLoginIDYNFlag;
    }

    public String getCountryCallingCode() {
        return mCountryCallingCode;
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getDataCollectionAccepted() {
        return mDataCollectionAccepted;
    }

    public String getDisclaimer() {
        return mDisclaimer;
    }

    public String getLangCode() {
        return mLangCode;
    }

    public String getLoginID() {
        return mLoginID;
    }

    public String getLoginIDTypeCode() {
        return mLoginIDTypeCode;
    }

    public String getMandatoryServiceId() {
        return mMandatoryServiceId;
    }

    public String getMcc() {
        return mMcc;
    }

    public String getOnwardTransferAccepted() {
        return mOnwardTransferAccepted;
    }

    public String getPackageName() {
        return mPackageName;
    }

    // Returns the hashed value stored by setPassword.
    public String getPassword() {
        return mPassword;
    }

    public String getPrivacyAccepted() {
        return mPrivacyAccepted;
    }

    public String getTelephoneIdDuplicationCheckYNFlag() {
        return mTelephoneIdDuplicationCheckYNFlag;
    }

    // Returns "N" until setTncAccepted is called.
    public String getTncAccepted() {
        return mTncAccepted;
    }

    public String getUserId() {
        return mUserId;
    }

    // setter
    public void setAdvertisementAccepted(String mAdvertisementAccepted) {
        this.mAdvertisementAccepted = mAdvertisementAccepted;
    }

    // Also overwrites mMandatoryServiceId, so call setMandatoryServiceId afterwards if the two
    // must differ.
    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
        setMandatoryServiceId(mAppId);
    }

    public void setCheckBasicProfile(String mCheckBasicProfile) {
        this.mCheckBasicProfile = mCheckBasicProfile;
    }

    public void setCheckBouncedEmailID(String mCheckBouncedEmailID) {
        this.mCheckBouncedEmailID = mCheckBouncedEmailID;
    }

    public void setCheckCountryCodeYNFlag(String mCheckCountryCodeYNFlag) {
        this.mCheckCountryCodeYNFlag = mCheckCountryCodeYNFlag;
    }

    public void setCheckGDPR(String mCheckGDPR) {
        this.mCheckGDPR = mCheckGDPR;
    }

    public void setCheckNameCheck(String mCheckNameCheck) {
        this.mCheckNameCheck = mCheckNameCheck;
    }

    public void setCheckTelephoneNumberValidation(String mCheckTelephoneNumberValidation) {
        this.mCheckTelephoneNumberValidation = mCheckTelephoneNumberValidation;
    }

    public void setConfirmChangeLoginIDYNFlag(String mConfirmChangeLoginIDYNFlag) {
        this.mConfirmChangeLoginIDYNFlag = mConfirmChangeLoginIDYNFlag;
    }

    public void setCountryCallingCode(String mCountryCallingCode) {
        this.mCountryCallingCode = mCountryCallingCode;
    }

    public void setCountryCode(String mCountryCode) {
        this.mCountryCode = mCountryCode;
    }

    public void setDataCollectionAccepted(String mDataCollectionAccepted) {
        this.mDataCollectionAccepted = mDataCollectionAccepted;
    }

    public void setDisclaimer(String mDisclaimer) {
        this.mDisclaimer = mDisclaimer;
    }

    // Stored as given; the builder passes an upper-cased language code.
    public void setLangCode(String mLangCode) {
        this.mLangCode = mLangCode;
    }

    // For a login id such as "+821000000000", PhoneNumberUtils.isGlobalPhoneNumber is true, which
    // gives type "001" and telephone validation "Y"; an id containing "@" fails that test and gets
    // "003" and "N".
    public void setLoginID(String mLoginID) {
        this.mLoginID = mLoginID;

        if (PhoneNumberUtils.isGlobalPhoneNumber(mLoginID)) {
            // It is a phone number
            setLoginIDTypeCode("001");
            setCheckTelephoneNumberValidation("Y");
        } else {
            // It is an email
            setLoginIDTypeCode("003");
            setCheckTelephoneNumberValidation("N");
        }
    }

    public void setLoginIDTypeCode(String mLoginIDTypeCode) {
        this.mLoginIDTypeCode = mLoginIDTypeCode;
    }

    // Calling this after setAppId is the only way to make it differ from mAppId.
    public void setMandatoryServiceId(String mMandatoryServiceId) {
        this.mMandatoryServiceId = mMandatoryServiceId;
    }

    public void setMcc(String mMcc) {
        this.mMcc = mMcc;
    }

    public void setOnwardTransferAccepted(String mOnwardTransferAccepted) {
        this.mOnwardTransferAccepted = mOnwardTransferAccepted;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    // Hashing uses whatever mLoginID holds at call time, so setLoginID must be called first;
    // changing the login id later does not re-hash the stored password.
    public void setPassword(String password) {
        mPassword = HashUtil.getPBKDF2WithHMacSHA256(password, mLoginID);
    }

    public void setPrivacyAccepted(String mPrivacyAccepted) {
        this.mPrivacyAccepted = mPrivacyAccepted;
    }

    // TncMandatoryRequestVOBuilder sets this to "Y" together with setUserId for phone logins with
    // a stored user id.
    public void setTelephoneIdDuplicationCheckYNFlag(String mTelephoneIdDuplicationCheckYNFlag) {
        this.mTelephoneIdDuplicationCheckYNFlag = mTelephoneIdDuplicationCheckYNFlag;
    }

    public void setTncAccepted(String mTncAccepted) {
        this.mTncAccepted = mTncAccepted;
    }

    // Written as the optional userID element, so a null value leaves it out.
    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
