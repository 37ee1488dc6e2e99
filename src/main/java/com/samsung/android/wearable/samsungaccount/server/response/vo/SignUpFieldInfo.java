/*
 * Holds which sign-up fields a form should show and, separately, which of them are mandatory, and
 * carries both between Android components as a Parcelable. Field flags live in boolean members,
 * set through the addField* methods or createFromBundle and read through the isAdd* and isEmpty*
 * getters. Mandatory flags, plus the email-skip and marketing strings, live in one
 * MandatoryElement reached through setField*Mandatory and the *Mandatory getters. Three string
 * lists carry list order and prefix-name entries, the latter filled by parsing pipe-separated
 * pairs. writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package com.samsung.android.wearable.samsungaccount.server.response.vo;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.Serializable;
import java.util.ArrayList;

public class SignUpFieldInfo implements Parcelable {
    private static final String TAG = "SignUpFieldInfo";

    /**
     * Starts with every field flag false, empty lists, and a fresh MandatoryElement whose only
     * true flag is two-factor verification.
     */
    public SignUpFieldInfo() {
        super();
        this.mandatory = new MandatoryElement();
        this.mListOrder = new ArrayList<String>();
        this.mPrefixNameElementList = new ArrayList<String>();
        this.mPrefixNameTitleElementList = new ArrayList<String>();
    }

    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it: seventeen flag bytes, the
     * serialized MandatoryElement, then the three lists. A byte of 1 reads as true and any other
     * value as false, so adding or moving a field means changing both methods together.
     */
    public SignUpFieldInfo(Parcel in) {
        super();

        byte temp = 0;

        temp = in.readByte();
        mCountryCode = (temp == 1) ? true : false;

        temp = in.readByte();
        mBirthDate = (temp == 1) ? true : false;

        temp = in.readByte();
        mPrefixName = (temp == 1) ? true : false;

        temp = in.readByte();
        mGivenName = (temp == 1) ? true : false;

        temp = in.readByte();
        mFamilyName = (temp == 1) ? true : false;

        temp = in.readByte();
        mLocalityText = (temp == 1) ? true : false;

        temp = in.readByte();
        mStreetText = (temp == 1) ? true : false;

        temp = in.readByte();
        mExtendedText = (temp == 1) ? true : false;

        temp = in.readByte();
        mPostOfficeBoxNumberText = (temp == 1) ? true : false;

        temp = in.readByte();
        mRegionText = (temp == 1) ? true : false;

        temp = in.readByte();
        mPostalCodeText = (temp == 1) ? true : false;

        temp = in.readByte();
        mReceiveSMSPhoneNumberText = (temp == 1) ? true : false;

        temp = in.readByte();
        mEmailReceiveYNFlag = (temp == 1) ? true : false;

        temp = in.readByte();
        mGenderTypeCode = (temp == 1) ? true : false;

        temp = in.readByte();
        mUserDisplayName = (temp == 1) ? true : false;

        temp = in.readByte();
        mSecurityAnswer = (temp == 1) ? true : false;

        temp = in.readByte();
        mSecurityQuestion = (temp == 1) ? true : false;

        mandatory = (MandatoryElement) in.readSerializable();

        // A null class loader works here because the lists hold only strings or null entries,
        // which Parcel decodes without one; a list written as null reads back as null.
        this.mListOrder = in.readArrayList(null);
        mPrefixNameElementList = in.readArrayList(null);
        mPrefixNameTitleElementList = in.readArrayList(null);
    }

    /**
     * Public key names for the field flags; createFromBundle reads each field flag under its
     * matching key, and a missing key reads as false.
     */
    public static final String COUNTRY_CODE = "countryCode";

    public static final String BIRTH_DATE = "birthDate";

    public static final String PREFIX_NAME = "prefixName";

    public static final String GIVEN_NAME = "givenName";

    public static final String FAMILY_NAME = "familyName";

    public static final String LOCALITY_TEXT = "localityText";

    public static final String STREET_TEXT = "streetText";

    public static final String EXTENDED_TEXT = "extendedText";

    public static final String POSTOFFICEBOXNUMBER_TEXT = "postOfficeBoxNumberText";

    public static final String REGION_TEXT = "regionText";

    public static final String POSTALCODE_TEXT = "postalCodeText";

    public static final String POSTALCODE_TEXT_WITHFORMAT = "postalCodeTextWithFormat";

    public static final String FIELD_INFO = "fieldInfo";

    public static final String EMAIL_RECEIVE_CHANGE_TIME = "lastEmailReceiveChangeTime";

    public static final String RECEIVE_SMS_PHONENUMBER_TEXT = "receiveSMSPhoneNumberText";

    public static final String PHONE_NUMBER_ID = "phoneNumberID";

    public static final String EMAIL_RECEIVE_YN_FLAG = "emailReceiveYNFlag";

    public static final String EMAIL_RECEIVE_CHANGE_CYCLE = "emailReceiveChangeCycle";

    public static final String GENDERTYPE_CODE = "genderTypeCode";

    public static final String USERDISPLAYNAME = "userDisplayName";

    public static final String OPT_OUT_YN_FLAG = "optOutYNFlag";

    public static final String EMAIL_ID = "emailID";

    public static final String SECURITY_ANSWER = "securityAnswer";

    public static final String SECURITY_QUESTIONS = "securityQuestion";

    public static final String SKIP_EMAIL_VERIFICATION = "skipEmailVerification";

    public static final String TWO_FACTOR_VERIFICATION = "require2FactorConfiguration";

    /**
     * Private bundle keys under which createFromBundle finds the three string lists.
     */
    private static final String LIST_ORDER = "LIST_ORDER";

    private static final String PREFIX_NAME_ELEMENT_LIST = "PREFIX_NAME_ELEMENT_LIST";

    private static final String PREFIX_NAME_TITLE_ELEMENT_LIST = "PREFIX_NAME_TITLE_ELEMENT_LIST";

    /**
     * Exact, case-sensitive value of mIsSkipEmailValidation that makes isSkipEmailVerification
     * return true.
     */
    private static final String EMAIL_VERIFICATION_SKIP_YES = "Y";

    /**
     * Exact value of mShowMarketingInformation that makes isShowMarketingInformation return true.
     */
    private static final String MARKETING_INFORMATION_OUT = "1";

    /**
     * Per-field mandatory flags kept apart from the field flags, so setNonMandatoryForAllFields
     * can reset them all in one assignment. Serializable because writeToParcel sends it whole; it
     * has no member for country code or the email-receive flag.
     */
    static class MandatoryElement implements Serializable {
        /**
         * true -- mandatory / false -- not
         */
        public boolean mPrefixName;

        public boolean mGivenName;

        public boolean mBirthDate;

        public boolean mPostOfficeBoxNumberText;

        public boolean mStreetText;

        public boolean mPostalCodeText;

        public boolean mFamilyName;

        public boolean mExtendedText;

        public boolean mLocalityText;

        public boolean mRegionText;

        public boolean mReceiveSMSPhoneNumberText;

        public boolean mGenderTypeCode;

        public boolean mUserDisplayName;

        /**
         * String flags compared exactly against "Y" and "1" by the getters; null counts as false.
         */
        public String mIsSkipEmailValidation;

        public String mShowMarketingInformation;

        public boolean mSecurityAnswer;

        public boolean mSecurityQuestion;

        /**
         * Defaults to true, unlike every other flag here, so a fresh or reset instance reports
         * two-factor verification as mandatory.
         */
        public boolean m2FactorVerification = true;
    };

    /**
     * Target of every setField*Mandatory method; both constructors give it a value so the getters
     * can dereference it.
     */
    private MandatoryElement mandatory;

    /**
     * Field flags: true means the field belongs on the form. getFieldCount and the parcel both
     * cover these seventeen.
     */
    private boolean mCountryCode;

    private boolean mBirthDate;

    private boolean mPrefixName;

    private boolean mGivenName;

    private boolean mFamilyName;

    private boolean mLocalityText;

    private boolean mStreetText;

    private boolean mExtendedText;

    private boolean mPostOfficeBoxNumberText;

    private boolean mRegionText;

    private boolean mPostalCodeText;

    private boolean mReceiveSMSPhoneNumberText;

    private boolean mEmailReceiveYNFlag;

    private boolean mGenderTypeCode;

    private boolean mUserDisplayName;

    private boolean mSecurityAnswer;

    private boolean mSecurityQuestion;

    /**
     * Entries appended by addListOrder; createFromBundle replaces the whole list.
     */
    private ArrayList<String> mListOrder;

    /**
     * Filled two entries per accepted pair by addPrefixNameElementList and kept index-aligned with
     * the title list below.
     */
    private ArrayList<String> mPrefixNameElementList;

    private ArrayList<String> mPrefixNameTitleElementList;

    /**
     * Mandatory flags and the marketing and email-skip strings are not read from the bundle, so
     * they keep constructor defaults, with two-factor still true. A null bundle returns those
     * defaults unchanged.
     */
    public static SignUpFieldInfo createFromBundle(Bundle aBundle) {
        SignUpFieldInfo lFieldInfo = new SignUpFieldInfo();

        // fill lFieldInfo
        if (aBundle != null) {
            lFieldInfo.addFieldCountryCode(aBundle.getBoolean(COUNTRY_CODE));
            lFieldInfo.addFieldBirthDate(aBundle.getBoolean(BIRTH_DATE));
            lFieldInfo.addFieldPrefixName(aBundle.getBoolean(PREFIX_NAME));
            lFieldInfo.addFieldGivenName(aBundle.getBoolean(GIVEN_NAME));
            lFieldInfo.addFieldFamilyName(aBundle.getBoolean(FAMILY_NAME));
            lFieldInfo.addFieldLocalityText(aBundle.getBoolean(LOCALITY_TEXT));
            lFieldInfo.addFieldStreetText(aBundle.getBoolean(STREET_TEXT));
            lFieldInfo.addFieldExtendedText(aBundle.getBoolean(EXTENDED_TEXT));
            lFieldInfo.addFieldPostOfficeBoxNumberText(aBundle
                    .getBoolean(POSTOFFICEBOXNUMBER_TEXT));
            lFieldInfo.addFieldRegionText(aBundle.getBoolean(REGION_TEXT));
            lFieldInfo.addFieldPostalCodeText(aBundle.getBoolean(POSTALCODE_TEXT));
            lFieldInfo.addFieldReceiveSMSPhoneNumberText(aBundle
                    .getBoolean(RECEIVE_SMS_PHONENUMBER_TEXT));
            lFieldInfo.addFieldEmailReceiveYNFlag(aBundle.getBoolean(EMAIL_RECEIVE_YN_FLAG));
            lFieldInfo.addFieldGenderTypeCode(aBundle.getBoolean(GENDERTYPE_CODE));
            lFieldInfo.addFieldUserDisplayName(aBundle.getBoolean(USERDISPLAYNAME));
            // getStringArrayList returns null for a missing key, so these lists can end up null
            // here instead of the empty lists the constructor made.
            lFieldInfo.mListOrder = aBundle.getStringArrayList(LIST_ORDER);
            lFieldInfo.mPrefixNameElementList = aBundle
                    .getStringArrayList(PREFIX_NAME_ELEMENT_LIST);
            lFieldInfo.mPrefixNameTitleElementList = aBundle
                    .getStringArrayList(PREFIX_NAME_TITLE_ELEMENT_LIST);
            lFieldInfo.addFieldSecurityAnswer(aBundle.getBoolean(SECURITY_ANSWER));
            lFieldInfo.addFieldSecurityQuestion(aBundle.getBoolean(SECURITY_QUESTIONS));
        }

        return lFieldInfo;
    }

    /**
     * Each addField* setter overwrites one field flag, so passing false turns the field off.
     */
    public void addFieldBirthDate(boolean aAdd) {
        mBirthDate = aAdd;
    }

    public void addFieldCountryCode(boolean aAdd) {
        mCountryCode = aAdd;
    }

    public void addFieldEmailReceiveYNFlag(boolean aAdd) {
        mEmailReceiveYNFlag = aAdd;
    }

    public void addFieldExtendedText(boolean aAdd) {
        mExtendedText = aAdd;
    }

    public void addFieldFamilyName(boolean aAdd) {
        mFamilyName = aAdd;
    }

    public void addFieldGenderTypeCode(boolean aAdd) {
        mGenderTypeCode = aAdd;
    }

    public void addFieldGivenName(boolean aAdd) {
        mGivenName = aAdd;
    }

    public void addFieldLocalityText(boolean aAdd) {
        mLocalityText = aAdd;
    }

    public void addFieldPostalCodeText(boolean aAdd) {
        mPostalCodeText = aAdd;
    }

    public void addFieldPostOfficeBoxNumberText(boolean aAdd) {
        mPostOfficeBoxNumberText = aAdd;
    }

    public void addFieldPrefixName(boolean aAdd) {
        mPrefixName = aAdd;
    }

    public void addFieldReceiveSMSPhoneNumberText(boolean aAdd) {
        mReceiveSMSPhoneNumberText = aAdd;
    }

    public void addFieldRegionText(boolean aAdd) {
        mRegionText = aAdd;
    }

    public void addFieldStreetText(boolean aAdd) {
        mStreetText = aAdd;
    }

    public void addFieldUserDisplayName(boolean aAdd) {
        mUserDisplayName = aAdd;
    }

    /**
     * Appends without checks, so duplicates and null are kept in arrival order.
     */
    public void addListOrder(String aPair) {
        mListOrder.add(aPair);
    }

    public void addFieldSecurityAnswer(boolean aAdd) {
        mSecurityAnswer = aAdd;
    }

    public void addFieldSecurityQuestion(boolean aAdd) {
        mSecurityQuestion = aAdd;
    }

    /**
     * Splits a pair at fixed offsets: the first three characters become a title, the text from
     * index 4 up to the '|' becomes one element, and everything from five characters after the '|'
     * becomes a second element; index 3 and the four characters after '|' are dropped. Example:
     * "ABC-Name|1234Rest" has '|' at 8, giving title "ABC" and elements "Name" and "Rest".
     */
    public void addPrefixNameElementList(String aPair) {
        String first, middle, last;

        if (aPair == null) {
            SALog.i(TAG, "addPrefixNameElementList : pair is null");
            return;
        }

        // Only the first '|' counts; indexOf gives -1 when there is none, which the next check
        // rejects.
        int cnt = aPair.indexOf('|');

        // Needs the '|' at index 4 or later so both leading substrings are in range, and at least
        // four characters after it. Example: "ABC-|1234" has cnt 4 and length 9, passes, and
        // yields empty middle and last.
        if (cnt < 4 || cnt + 5 > aPair.length()) {
            SALog.i(TAG, "addPrefixNameElementList : unexpected pair format");
            return;
        }

        // split the pair at fixed offsets around the '|' separator
        first = aPair.substring(0, 3);
        middle = aPair.substring(4, cnt);
        last = aPair.substring(cnt + 5, aPair.length());

        // Two elements and two titles per call keep both lists the same length, with null as the
        // title paired with the last element.
        mPrefixNameElementList.add(middle);
        mPrefixNameElementList.add(last);
        mPrefixNameTitleElementList.add(first);
        mPrefixNameTitleElementList.add(null);

    }

    /**
     * No file descriptors are written, so the content mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Counts how many of the seventeen field flags are on; mandatory flags do not count. Example:
     * only country code and birth date set gives 2.
     */
    public int getFieldCount() {
        int rst = 0;

        if (mCountryCode == true) {
            rst++;
        }
        if (mBirthDate == true) {
            rst++;
        }
        if (mPrefixName == true) {
            rst++;
        }
        if (mGivenName == true) {
            rst++;
        }
        if (mFamilyName == true) {
            rst++;
        }
        if (mLocalityText == true) {
            rst++;
        }
        if (mStreetText == true) {
            rst++;
        }
        if (mExtendedText == true) {
            rst++;
        }
        if (mPostOfficeBoxNumberText == true) {
            rst++;
        }
        if (mRegionText == true) {
            rst++;
        }
        if (mPostalCodeText == true) {
            rst++;
        }
        if (mReceiveSMSPhoneNumberText == true) {
            rst++;
        }
        if (mEmailReceiveYNFlag == true) {
            rst++;
        }
        if (mGenderTypeCode == true) {
            rst++;
        }
        if (mUserDisplayName == true) {
            rst++;
        }
        if (mSecurityAnswer == true) {
            rst++;
        }
        if (mSecurityQuestion == true) {
            rst++;
        }

        return rst;
    }

    /**
     * Logs, then returns the two-factor flag, which is true unless set2FactorVerificationMandatory
     * turned it off.
     */
    public boolean is2FactorVerificationMandatory() {
        SALog.i(TAG, "is2FactorVerificationMandatory : " + mandatory.m2FactorVerification);
        return mandatory.m2FactorVerification;
    }

    /**
     * Field-flag getters return what addField* stored; the matching *Mandatory getters read the
     * separate MandatoryElement, so a field can be mandatory without being shown and shown without
     * being mandatory.
     */
    public boolean isAddemailReceiveYNFlag() {
        return mEmailReceiveYNFlag;
    }

    public boolean isAddextendedText() {
        return mExtendedText;
    }

    public boolean isAddextendedTextMandatory() {
        return mandatory.mExtendedText;
    }

    public boolean isAddfamilyName() {
        return mFamilyName;
    }

    public boolean isAddfamilyNameMandatory() {
        return mandatory.mFamilyName;
    }

    public boolean isAddgenderTypeCode() {
        return mGenderTypeCode;
    }

    public boolean isAddgenderTypeCodeMandatory() {
        return mandatory.mGenderTypeCode;
    }

    public boolean isAddgivenName() {
        return mGivenName;
    }

    public boolean isAddgivenNameMandatory() {
        return mandatory.mGivenName;
    }

    public boolean isAddlocalityText() {
        return mLocalityText;
    }

    public boolean isAddlocalityTextMandatory() {
        return mandatory.mLocalityText;
    }

    public boolean isAddpostalCodeText() {
        return mPostalCodeText;
    }

    public boolean isAddpostalCodeTextMandatory() {
        return mandatory.mPostalCodeText;
    }

    public boolean isAddpostOfficeBoxNumberText() {
        return mPostOfficeBoxNumberText;
    }

    public boolean isAddpostOfficeBoxNumberTextMandatory() {
        return mandatory.mPostOfficeBoxNumberText;
    }

    public boolean isAddprefixName() {
        return mPrefixName;
    }

    public boolean isAddprefixNameMandatory() {
        return mandatory.mPrefixName;
    }

    public boolean isAddreceiveSMSPhoneNumberText() {
        return mReceiveSMSPhoneNumberText;
    }

    public boolean isAddreceiveSMSPhoneNumberTextMandatory() {
        return mandatory.mReceiveSMSPhoneNumberText;
    }

    public boolean isAddregionText() {
        return mRegionText;
    }

    public boolean isAddregionTextMandatory() {
        return mandatory.mRegionText;
    }

    public boolean isAddstreetText() {
        return mStreetText;
    }

    public boolean isAddstreetTextMandatory() {
        return mandatory.mStreetText;
    }

    public boolean isAdduserDisplayName() {
        return mUserDisplayName;
    }

    public boolean isAdduserDisplayNameMandatory() {
        return mandatory.mUserDisplayName;
    }

    public boolean isAddSecurityAnswer() {
        return mSecurityAnswer;
    }

    public boolean isAddSecurityAnswerMandatory() {
        return mandatory.mSecurityAnswer;
    }

    public boolean isAddSecurityQuestions() {
        return mSecurityQuestion;
    }

    public boolean isAddSecurityQuestionsMandatory() {
        return mandatory.mSecurityQuestion;
    }

    /**
     * Returns true when the birth-date field flag set by addFieldBirthDate is on.
     */
    public boolean isEmptybirthDate() {
        return mBirthDate;
    }

    public boolean isEmptybirthDateMandatory() {
        return mandatory.mBirthDate;
    }

    /**
     * Country code has no mandatory counterpart in MandatoryElement.
     */
    public boolean isEmptycountryCode() {
        return mCountryCode;
    }

    /**
     * Only the exact string "1" gives true; null or any other value gives false because equals is
     * called on the constant.
     */
    public boolean isShowMarketingInformation() {
        SALog.i(TAG, "ShowMarketingInformationYNFlag : " + mandatory.mShowMarketingInformation);
        return MARKETING_INFORMATION_OUT.equals(mandatory.mShowMarketingInformation);
    }

    /**
     * True only for exactly "Y"; "y", null or anything else gives false.
     */
    public boolean isSkipEmailVerification() {

        SALog.i(TAG, "skipEmailVerification : " + mandatory.mIsSkipEmailValidation);
        return EMAIL_VERIFICATION_SKIP_YES.equals(mandatory.mIsSkipEmailValidation);
    }

    /**
     * The only way to clear the two-factor default; setNonMandatoryForAllFields sets it back to
     * true.
     */
    public void set2FactorVerificationMandatory(boolean aAdd) {
        SALog.i(TAG, "set2FactorVerificationMandatory : " + aAdd);
        mandatory.m2FactorVerification = aAdd;
    }

    public void setFieldBirthDateMandatory(boolean aAdd) {
        mandatory.mBirthDate = aAdd;
    }

    public void setFieldExtendedTextMandatory(boolean aAdd) {
        mandatory.mExtendedText = aAdd;
    }

    public void setFieldFamilyNameMandatory(boolean aAdd) {
        mandatory.mFamilyName = aAdd;
    }

    public void setFieldGenderTypeCodeMandatory(boolean aAdd) {
        mandatory.mGenderTypeCode = aAdd;
    }

    public void setFieldGivenNameMandatory(boolean aAdd) {
        mandatory.mGivenName = aAdd;
    }

    /**
     * Sets the locality mandatory flag read by isAddlocalityTextMandatory, not the field flag from
     * addFieldLocalityText.
     */
    public void setFieldLocalityText(boolean aAdd) {
        mandatory.mLocalityText = aAdd;
    }

    public void setFieldPostalCodeTextMandatory(boolean aAdd) {
        mandatory.mPostalCodeText = aAdd;
    }

    public void setFieldPostOfficeBoxNumberTextMandatory(boolean aAdd) {
        mandatory.mPostOfficeBoxNumberText = aAdd;
    }

    public void setFieldPrefixNameMandatory(boolean aAdd) {
        mandatory.mPrefixName = aAdd;
    }

    public void setFieldReceiveSMSPhoneNumberTextMandatory(boolean aAdd) {
        mandatory.mReceiveSMSPhoneNumberText = aAdd;
    }

    public void setFieldRegionTextMandatory(boolean aAdd) {
        mandatory.mRegionText = aAdd;
    }

    public void setFieldSecurityAnswerMandatory(boolean aAdd) {
        mandatory.mSecurityAnswer = aAdd;
    }

    public void setFieldSecurityQuestionMandatory(boolean aAdd) {
        mandatory.mSecurityQuestion = aAdd;
    }

    public void setFieldStreetTextMandatory(boolean aAdd) {
        mandatory.mStreetText = aAdd;
    }

    public void setFieldUserDisplayNameMandatory(boolean aAdd) {
        mandatory.mUserDisplayName = aAdd;
    }

    /**
     * Swaps in a fresh MandatoryElement: all per-field flags false, both string flags null, and
     * two-factor back to true. Field flags and lists are left as they are.
     */
    public void setNonMandatoryForAllFields() {
        mandatory = new MandatoryElement();
    }

    /**
     * Stored as given; only "1" later reads as show.
     */
    public void setShowMarketingInformation(String aValue) {
        mandatory.mShowMarketingInformation = aValue;
    }
    public void setSkipEmailVerification(String aFlag) {
        mandatory.mIsSkipEmailValidation = aFlag;
    }

    /**
     * Writes in the order the Parcel constructor reads, each flag as one byte of 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mCountryCode ? 1 : 0));
        dest.writeByte((byte) (mBirthDate ? 1 : 0));
        dest.writeByte((byte) (mPrefixName ? 1 : 0));
        dest.writeByte((byte) (mGivenName ? 1 : 0));
        dest.writeByte((byte) (mFamilyName ? 1 : 0));
        dest.writeByte((byte) (mLocalityText ? 1 : 0));
        dest.writeByte((byte) (mStreetText ? 1 : 0));
        dest.writeByte((byte) (mExtendedText ? 1 : 0));
        dest.writeByte((byte) (mPostOfficeBoxNumberText ? 1 : 0));
        dest.writeByte((byte) (mRegionText ? 1 : 0));
        dest.writeByte((byte) (mPostalCodeText ? 1 : 0));
        dest.writeByte((byte) (mReceiveSMSPhoneNumberText ? 1 : 0));
        dest.writeByte((byte) (mEmailReceiveYNFlag ? 1 : 0));
        dest.writeByte((byte) (mGenderTypeCode ? 1 : 0));
        dest.writeByte((byte) (mUserDisplayName ? 1 : 0));
        dest.writeByte((byte) (mSecurityAnswer ? 1 : 0));
        dest.writeByte((byte) (mSecurityQuestion ? 1 : 0));
        // Sent whole through Java serialization rather than member by member.
        dest.writeSerializable(mandatory);
        // A null list, possible after createFromBundle, is written as null and reads back as null.
        dest.writeList(mListOrder);
        dest.writeList(mPrefixNameElementList);
        dest.writeList(mPrefixNameTitleElementList);
    }

    /**
     * Required by Parcelable; each parcel read goes through the Parcel constructor.
     */
    public static final Parcelable.Creator<SignUpFieldInfo> CREATOR = new Parcelable.Creator<SignUpFieldInfo>() {
        @Override
        public SignUpFieldInfo createFromParcel(Parcel in) {
            return new SignUpFieldInfo(in);
        }

        @Override
        public SignUpFieldInfo[] newArray(int size) {
            return new SignUpFieldInfo[size];
        }
    };
}
