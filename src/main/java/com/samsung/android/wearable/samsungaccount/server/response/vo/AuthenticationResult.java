/*
 * Collects the many values of an authentication outcome (tokens with expiries, identity fields,
 * device registration id, state, status and error description) through plain setters and getters.
 * It can also hold a list of other accounts flagged as duplicates, each a small read-only
 * DuplicatedUserData record. That list exists only after initDuplicatedData is called;
 * addDuplicatedData then appends to it in call order. Whether a duplicate id was found is a
 * separate flag set through setDuplicationID and is not derived from the list.
 */
package com.samsung.android.wearable.samsungaccount.server.response.vo;

import java.util.ArrayList;

public class AuthenticationResult {

    private String mAccessToken;
    /**
     * Birth date, auth key, registration id, login id, third-party user name and status default to
     * ""; the tokens, state, error description and user id default to null.
     */
    private String mBirthDate = "";
    private long mAccessTokenExpiresIn;
    private String mAuthKey = "";
    private String mDeviceRegistrationId = "";
    private String mErrorDescription;
    private String mLoginId = "";
    private String mRefreshToken;
    private long mRefreshTokenExpiresIn;
    private String mState;
    private String mUserAuthToken;
    private String mUserId;

    private String m3rdPartyUserName = "";
    private String mStatus = "";
    /**
     * Independent of mDuplicatedUserDataArray: setting entries does not set this flag, and setting
     * the flag does not create the list.
     */
    private boolean mIsDuplicationID;

    /**
     * Null until initDuplicatedData runs; while null, addDuplicatedData quietly drops entries and
     * getDuplicatedData returns null.
     */
    private ArrayList<DuplicatedUserData> mDuplicatedUserDataArray = null;

    /**
     * Fields are private with no setters, so an entry cannot change after construction; note the
     * constructor order is user id, login id, status.
     */
    public static class DuplicatedUserData {
        private String mDuplicatedUserId;
        private String mDuplicatedLoginId;
        private String mDuplicatedStatus;

        public DuplicatedUserData(String userId, String loginId, String status) {
            this.mDuplicatedUserId = userId;
            this.mDuplicatedLoginId = loginId;
            this.mDuplicatedStatus = status;
        }

        public String getLoginId() {
            return mDuplicatedLoginId;
        }

        public String getStatus() {
            return mDuplicatedStatus;
        }

        public String getUserId() {
            return mDuplicatedUserId;
        }
    }


    /**
     * The parameters shadow the outer class's fields of the same names, so inside this method they
     * refer only to the arguments. Entries are appended without any duplicate check; if
     * initDuplicatedData has not been called first, the entry is lost without error.
     */
    public void addDuplicatedData(String mUserId, String mLoginId, String mStatus ) {
        if (mDuplicatedUserDataArray != null) {
            mDuplicatedUserDataArray.add(new DuplicatedUserData(mUserId, mLoginId, mStatus));
        }
    }

    /**
     * Each call installs a new empty list, discarding any entries added before, so calling it
     * twice resets the collection.
     */
    public void initDuplicatedData() {
        mDuplicatedUserDataArray = new ArrayList<DuplicatedUserData>();
    }

    public String get3rdPartyUserName() {
        return m3rdPartyUserName;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public long getAccessTokenExpiresIn() {
        return mAccessTokenExpiresIn;
    }

    public String getAuthKey() {
        return mAuthKey;
    }

    public String getBirthDate() {
        return mBirthDate;
    }

    public String getDeviceRegistrationId() {
        return mDeviceRegistrationId;
    }

    /**
     * Returns the held list itself, so changes the caller makes to it are seen by this object;
     * null when the list was never initialized.
     */
    public ArrayList<DuplicatedUserData> getDuplicatedData() {
        return mDuplicatedUserDataArray;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }

    public String getLoginId() {
        return mLoginId;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public long getRefreshTokenExpiresIn() {
        return this.mRefreshTokenExpiresIn;
    }

    public String getState() {
        return mState;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getUserAuthToken() {
        return mUserAuthToken;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean isDuplicationID() {
        return mIsDuplicationID;
    }

    public void set3rdPartyUserName(String thirdPartyUserName) {
        this.m3rdPartyUserName = thirdPartyUserName;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public void setAccessTokenExpiresIn(long accessTokenExpiresIn) {
        this.mAccessTokenExpiresIn = accessTokenExpiresIn;
    }

    public void setAuthKey(String authKey) {
        this.mAuthKey = authKey;
    }

    public void setBirthDate(String birthDate) {
        this.mBirthDate = birthDate;
    }

    public void setDeviceRegistrationId(String deviceRegistrationId) {
        this.mDeviceRegistrationId = deviceRegistrationId;
    }

    public void setDuplicationID(boolean isDuplicationID) {
        this.mIsDuplicationID = isDuplicationID;
    }

    public void setErrorDescription(String errorDescription) {
        this.mErrorDescription = errorDescription;
    }

    public void setLoginId(String loginId) {
        this.mLoginId = loginId;
    }

    public void setRefreshToken(String refreshToken) {
        this.mRefreshToken = refreshToken;
    }

    public void setRefreshTokenExpiresIn(long refreshTokenExpiresIn) {
        this.mRefreshTokenExpiresIn = refreshTokenExpiresIn;
    }

    public void setState(String state) {
        this.mState = state;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public void setUserAuthToken(String userAuthToken) {
        this.mUserAuthToken = userAuthToken;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }
}
