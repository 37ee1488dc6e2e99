/*
 * Holds a user's birth date, family name and given name as plain strings, stored and returned by
 * matching accessors with no checks or conversion; each stays null until set.
 */
package com.samsung.android.wearable.samsungaccount.server.response.vo;

public class UserInfoResult {

	private String mBirthDate;
	private String mFamilyName;
	private String mGivenName;

	public String getBirthDate() {
		return mBirthDate;
	}

	public String getFamilyName() {
		return mFamilyName;
	}

	public String getGivenName() {
		return mGivenName;
	}

	public void setBirthDate(String aBirthDate) {
		mBirthDate = aBirthDate;
	}

	public void setFamilyName(String aFamilyName) {
		mFamilyName = aFamilyName;
	}

	public void setGivenName(String aGivenName) {
		mGivenName = aGivenName;
	}
}
