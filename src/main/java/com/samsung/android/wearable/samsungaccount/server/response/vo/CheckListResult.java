/*
 * Maps the server's UserTNCResultVO XML into consent and account-requirement values that the
 * account flow checks. The static from method parses XML with Simple XML's Persister, and the
 * no-argument and full constructors build instances directly. Every value, including the yes/no
 * flags, is kept as the raw string. Boolean views go through SimpleXmlConverter.convertYNFlag on
 * each read, while the String getters return the stored text unchanged. Most flags also have
 * paired setters: the String overload stores raw text and the boolean overload stores
 * convertYNFlag(boolean), with both writing the same field.
 */
package com.samsung.android.wearable.samsungaccount.server.response.vo;

import com.samsung.android.wearable.samsungaccount.util.SimpleXmlConverter;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * strict = false lets parsing ignore XML elements that have no matching field, and each field
 * below uses required = false, so an absent element leaves that field null instead of failing the
 * read.
 */
@Root(name = "UserTNCResultVO", strict = false)
public class CheckListResult {
    private static final String TAG = "CheckListResult";
    /**
     * Plain identity strings such as this one, userID, both country codes and saffronMigration
     * have only String accessors and no boolean view.
     */
    @Element(name = "loginID", required = false)
    private String mLoginId;
    @Element(name = "requireTncAccepted", required = false)
    private String mRequiredTncAccepted;
    @Element(name = "privacyAccepted", required = false)
    private String mPrivacyAccepted;
    @Element(name = "mobileCountryCode", required = false)
    private String mMobileCountryCode;
    @Element(name = "requireNameCheck", required = false)
    private String mRequireNameCheck;
    @Element(name = "userID", required = false)
    private String mUserID;
    @Element(name = "requireEmailValidation", required = false)
    private String mRequireEmailValidation;
    @Element(name = "saffronMigration", required = false)
    private String mSaffronMigration;
    @Element(name = "is3rdParty", required = false)
    private String mIs3rdParty;
    @Element(name = "requireDisclaimer", required = false)
    private String mRequireDisclaimer;

    @Element(name = "dataCollectionAccepted", required = false)
    private String mDataCollectionAccepted;
    @Element(name = "customizedServiceCollectionUsageAccepted", required = false)
    private String mCustomServiceCollectionUsageAccepted;
    /**
     * Stored as received; no getter or setter parses it into a date or time.
     */
    @Element(name = "customizedServiceCollectionUsageAcceptedDatetime", required = false)
    private String mCustomizedCollectionTime;
    @Element(name = "requireGDPR", required = false)
    private String mIsGDPRCountry;
    @Element(name = "advertisementAcceptYNFlag", required = false)
    private String mAdvertiseAccepted;
    @Element(name = "userCountryCode", required = false)
    private String mUserCountryCode;
    @Element(name = "onwardTransferAccepted", required = false)
    private String mOnwardTransferAccepted;

    @Element(name = "suspendedUserYNFlag", required = false)
    private String mIsSuspendedUser;

    /**
     * Needed for the Persister path in from and for PreProcessResult, which creates an empty
     * instance; every field starts null.
     */
    public CheckListResult() {

    }

    /**
     * Parameter order differs from field order: for example the eighth argument, isTnCAccept, goes
     * to mRequiredTncAccepted, and the fourteenth, isGDPR, goes to mIsGDPRCountry. Callers must
     * follow this positional order. All values are stored raw, with no flag conversion.
     */
    public CheckListResult(String loginID,
                           String userId,
                           String mobileCountryCode,
                           String userCountryCode,
                           String requireNameCheck,
                           String requireEmailValidation,
                           String requireDisclaimer,
                           String isTnCAccept,
                           String isPrivacyAccept,
                           String isAdvertisingAccept,
                           String isDataCollectionAccept,
                           String isCustomizedCollectionAccept,
                           String customizedCollectionTime,
                           String isGDPR,
                           String is3rdParty,
                           String saffronMigration,
                           String isOnwardTransferAccept,
                           String isSuspendedUser) {

        this.mLoginId = loginID;
        this.mRequiredTncAccepted = isTnCAccept;
        this.mPrivacyAccepted = isPrivacyAccept;
        this.mMobileCountryCode = mobileCountryCode;
        this.mRequireNameCheck = requireNameCheck;
        this.mUserID = userId;
        this.mRequireEmailValidation = requireEmailValidation;
        this.mSaffronMigration = saffronMigration;
        this.mIs3rdParty = is3rdParty;
        this.mRequireDisclaimer = requireDisclaimer;
        this.mDataCollectionAccepted = isDataCollectionAccept;
        this.mCustomServiceCollectionUsageAccepted = isCustomizedCollectionAccept;
        this.mCustomizedCollectionTime = customizedCollectionTime;
        this.mIsGDPRCountry = isGDPR;
        this.mAdvertiseAccepted = isAdvertisingAccept;
        this.mUserCountryCode = userCountryCode;
        this.mOnwardTransferAccepted = isOnwardTransferAccept;
        this.mIsSuspendedUser = isSuspendedUser;
    }


    /**
     * Each is-method converts the raw field on every call, so a change made through a String
     * setter shows up at the next read; a null field is passed straight to convertYNFlag.
     */
    public boolean is3rdParty() {
        return SimpleXmlConverter.convertYNFlag(mIs3rdParty);
    }

    public boolean isAdvertiseAccepted() {
        return SimpleXmlConverter.convertYNFlag(mAdvertiseAccepted);
    }

    public boolean isCustomServiceCollectionUsageAccepted() {
        return SimpleXmlConverter.convertYNFlag(mCustomServiceCollectionUsageAccepted);
    }

    public boolean isDataCollectionAccepted() {
        return SimpleXmlConverter.convertYNFlag(mDataCollectionAccepted);
    }

    public boolean isGDPRCountry() {
        return SimpleXmlConverter.convertYNFlag(mIsGDPRCountry);
    }

    public boolean isOnwardTransferAccepted() {
        return SimpleXmlConverter.convertYNFlag(mOnwardTransferAccepted);
    }

    public boolean isPrivacyAccepted() {
        return SimpleXmlConverter.convertYNFlag(mPrivacyAccepted);
    }

    public boolean isRequireDisclaimer() {
        return SimpleXmlConverter.convertYNFlag(mRequireDisclaimer);
    }

    public boolean isRequireEmailValidation() {
        return SimpleXmlConverter.convertYNFlag(mRequireEmailValidation);
    }

    public boolean isRequireNameCheck() {
        return SimpleXmlConverter.convertYNFlag(mRequireNameCheck);
    }

    public boolean isRequireTncAccepted() {
        return SimpleXmlConverter.convertYNFlag(mRequiredTncAccepted);
    }

    public boolean isSuspendedUser() {
        return SimpleXmlConverter.convertYNFlag(mIsSuspendedUser);
    }

    public String getLoginId() {
        return mLoginId;
    }

    public String getMobileCountryCode() {
        return mMobileCountryCode;
    }

    public String getUserCountryCode() {
        return mUserCountryCode;
    }

    public String getRequireNameCheck() {
        return mRequireNameCheck;
    }

    public String getUserID() {
        return mUserID;
    }

    public String getRequireEmailValidation() {
        return mRequireEmailValidation;
    }

    /**
     * Exposed only as a raw string; unlike the other flag-like fields it has no boolean view or
     * boolean setter.
     */
    public String getSaffronMigration() {
        return mSaffronMigration;
    }

    public String getRequireDisclaimer() {
        return mRequireDisclaimer;
    }

    public String getRequireTncAccepted() {
        return mRequiredTncAccepted;
    }

    public String getPrivacyAccepted() {
        return mPrivacyAccepted;
    }

    public String getAdvertiseAccepted() {
        return mAdvertiseAccepted;
    }

    public String getIs3rdParty() {
        return mIs3rdParty;
    }

    public String getDataCollectionAccepted() {
        return mDataCollectionAccepted;
    }

    public String getCustomServiceCollectionUsageAccepted() {
        return mCustomServiceCollectionUsageAccepted;
    }

    public String getCustomizedCollectionTime() {
        return mCustomizedCollectionTime;
    }

    public String getOnwardTransferAccepted() {
        return mOnwardTransferAccepted;
    }

    public String getIsSuspendedUser() {
        return mIsSuspendedUser;
    }

    public String getIsGDPRCountry() {
        return mIsGDPRCountry;
    }

    /**
     * Logs the whole input XML at debug level, then parses it. If the read throws, the error is
     * logged and null is returned, so callers must check for null. The log() call runs only after
     * a successful read; because the result is already assigned by then, an exception thrown
     * inside log() still returns the parsed object.
     */
    public static CheckListResult from(String xml) {
        SALog.d(TAG, "CheckListResult from:" + "\n" + xml);
        Serializer serializer = new Persister();
        CheckListResult checkListResult = null;
        try {
            checkListResult = serializer.read(CheckListResult.class, xml);
            checkListResult.log();
        } catch (Exception e) {
            SALog.e(TAG, "cannot create CheckListResult from xml. ", e);
        }
        return checkListResult;
    }

    /**
     * Logs five consent flags as their converted boolean values, using the short labels shown, for
     * debugging a parsed response.
     */
    private void log() {
        SALog.d(TAG, "v2prusustn rsp TA : " + isRequireTncAccepted());
        SALog.d(TAG, "v2prusustn rsp PA : " + isPrivacyAccepted());
        SALog.d(TAG, "v2prusustn rsp DCA : " + isDataCollectionAccepted());
        SALog.d(TAG, "v2prusustn rsp CSCUA : " + isCustomServiceCollectionUsageAccepted());
        SALog.d(TAG, "v2prusustn rsp OTA : " + isOnwardTransferAccepted());
    }

    /**
     * Writes the same field as setIs3rdParty(String), but stores the converted flag text rather
     * than raw input.
     */
    public void set3rdParty(boolean is3rdParty) {
        this.mIs3rdParty = SimpleXmlConverter.convertYNFlag(is3rdParty);
    }

    /**
     * The boolean counterpart of this setter, setIsGDPRCountry(boolean), sits further down next to
     * the suspended-user setters.
     */
    public void setIsGDPRCountry(String gdpr) {
        this.mIsGDPRCountry = gdpr;
    }

    public void setAdvertiseAccepted(String advertiseAccepted) {
        this.mAdvertiseAccepted = advertiseAccepted;
    }

    /**
     * Same field as the String overload; whichever setter runs last decides the stored value.
     */
    public void setAdvertiseAccepted(boolean accepted) {
        this.mAdvertiseAccepted = SimpleXmlConverter.convertYNFlag(accepted);
    }

    public void setCustomServiceCollectionUsageAccepted(String accepted) {
        this.mCustomServiceCollectionUsageAccepted = accepted;
    }

    public void setCustomServiceCollectionUsageAccepted(boolean isOptionalPrivacyAccepted) {
        this.mCustomServiceCollectionUsageAccepted = SimpleXmlConverter.convertYNFlag(
                isOptionalPrivacyAccepted);
    }

    public void setDataCollectionAccepted(String dataCollectionAccept) {
        this.mDataCollectionAccepted = dataCollectionAccept;
    }

    public void setDataCollectionAccepted(boolean accepted) {
        this.mDataCollectionAccepted = SimpleXmlConverter.convertYNFlag(accepted);
    }

    public void setOnwardTransferAccepted(String onwardTransferAccept) {
        this.mOnwardTransferAccepted = onwardTransferAccept;
    }

    public void setOnwardTransferAccepted(boolean accepted) {
        this.mOnwardTransferAccepted = SimpleXmlConverter.convertYNFlag(accepted);
    }

    public void setPrivacyAccepted(String privacyAccepted) {
        this.mPrivacyAccepted = privacyAccepted;
    }

    public void setPrivacyAccepted(boolean accepted) {
        this.mPrivacyAccepted = SimpleXmlConverter.convertYNFlag(accepted);
    }

    public void setIs3rdParty(String is3rdParty) {
        this.mIs3rdParty = is3rdParty;
    }

    public void setRequireDisclaimer(String requireDisclaimer) {
        this.mRequireDisclaimer = requireDisclaimer;
    }

    public void setRequireDisclaimer(boolean isRequiredDisclaimer) {
        this.mRequireDisclaimer = SimpleXmlConverter.convertYNFlag(isRequiredDisclaimer);
    }

    public void setRequireEmailValidation(String requireEmailValidation) {
        this.mRequireEmailValidation = requireEmailValidation;
    }

    public void setRequireEmailValidation(boolean isRequiredEmailValidation) {
        this.mRequireEmailValidation = SimpleXmlConverter.convertYNFlag(isRequiredEmailValidation);
    }

    public void setRequireNameCheck(String isNameCheck) {
        this.mRequireNameCheck = isNameCheck;
    }

    /**
     * The only setter that logs, recording the boolean before it is converted.
     */
    public void setRequireNameCheck(boolean isNameCheck) {
        SALog.d(TAG, "### setRequireNameCheck:" + isNameCheck);
        this.mRequireNameCheck = SimpleXmlConverter.convertYNFlag(isNameCheck);
    }

    public void setRequireTncAccepted(String requireTncAccepted) {
        this.mRequiredTncAccepted = requireTncAccepted;
    }

    public void setRequireTncAccepted(boolean isRequiredTncAccepted) {
        this.mRequiredTncAccepted = SimpleXmlConverter.convertYNFlag(isRequiredTncAccepted);
    }

    public void setLoginId(String loginId) {
        this.mLoginId = loginId;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mMobileCountryCode = mobileCountryCode;
    }

    public void setUserCountryCode(String userCountryCode) {
        this.mUserCountryCode = userCountryCode;
    }

    /**
     * Stored verbatim, like the XML value; no format check is made.
     */
    public void setCustomizedCollectionTime(String collectionTime) {
        this.mCustomizedCollectionTime = collectionTime;
    }

    public void setIsGDPRCountry(boolean gdpr) {
        this.mIsGDPRCountry = SimpleXmlConverter.convertYNFlag(gdpr);
    }

    public void setIsSuspendedUser(String isSuspended) {
        this.mIsSuspendedUser = isSuspended;
    }

    public void setIsSuspendedUser(boolean isSuspendedUser) {
        this.mIsSuspendedUser = SimpleXmlConverter.convertYNFlag(isSuspendedUser);
    }

    public void setSaffronMigration(String saffronMigration) {
        this.mSaffronMigration = saffronMigration;
    }

    public void setUserID(String userID) {
        this.mUserID = userID;
    }
}
