/*
 * Turns server responses about the signed-in user into result objects and writes the same values
 * to the local user database as it goes. The pre-process XML is walked event by event. Each start
 * tag goes to a per-tag helper that fills the check-list part of a PreProcessResult, and the two
 * requirement flags are written to the database only after the whole document is read. The
 * user-info JSON is read key by key, and each present field is stored in a UserInfoResult and in
 * the database. The country-zone XML is reduced to its mobile country code.
 */
package com.samsung.android.wearable.samsungaccount.server.common.response;

import android.content.Context;

import com.samsung.android.wearable.samsungaccount.database.manager.UserDbManager;
import com.samsung.android.wearable.samsungaccount.server.response.vo.PreProcessResult;
import com.samsung.android.wearable.samsungaccount.server.response.vo.UserInfoResult;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProfileResponse {
    private static final String TAG = "ProfileResponse";

    /**
     * Hands the whole XML to HttpResponseHandler to pull out the mobileCountryCode element's text;
     * unlike the pre-process parse, nothing is written to the database here.
     */
    public static String parseMccFromMyCountryZoneXML(String xml) throws Exception {
        SALog.d(TAG, "parseMccFromMyCountryZoneXML");

        return HttpResponseHandler.parseKeyNameFromXML(xml, ProfileResponseKey.MOBILE_COUNTRY_CODE, null);
    }

    /**
     * Called with the parser on a start tag. nextText consumes that element's text and leaves the
     * parser on its end tag, so the caller's next() moves past it. Country codes are saved to the
     * database at once, while the two flags are only set in the result, and only set to true on
     * the exact text "Y"; "y" or "N" leave them untouched. Unknown tags are skipped without
     * reading their text.
     */
    private static void parsePreProcessAndSaveByTagFromXML(Context context, PreProcessResult preProcessResult,
                                                           XmlPullParser parser, String tag)
            throws XmlPullParserException, IOException {

        switch (tag) {
            case ProfileResponseKey.MOBILE_COUNTRY_CODE:
                String mcc = parser.nextText();
                preProcessResult.getCheckListResult().setMobileCountryCode(mcc);
                UserDbManager.saveMcc(context, mcc);
                break;
            case ProfileResponseKey.USER_COUNTRY_CODE:
                String userCountry = parser.nextText();
                preProcessResult.getCheckListResult().setUserCountryCode(userCountry);
                UserDbManager.saveCountryCode(context, userCountry);
                break;
            case ProfileResponseKey.REQUIRE_NAME_CHECK:
                String requireNameCheck = parser.nextText();
                if ("Y".equals(requireNameCheck)) {
                    preProcessResult.getCheckListResult().setRequireNameCheck(true);
                }
                break;
            case ProfileResponseKey.REQUIRE_EMAIL_VALIDATION:
                String requireEmailValidation = parser.nextText();
                if ("Y".equals(requireEmailValidation)) {
                    preProcessResult.getCheckListResult().setRequireEmailValidation(true);
                }
                break;
            default:
                break;
        }
    }

    public static PreProcessResult parsePreProcessAndSaveFromXML(Context context, String xml) throws Exception {
        PreProcessResult preProcessResult = new PreProcessResult();

        SALog.d(TAG, "parsePreProcessFromXML");

        try (StringReader stringReader = new StringReader(xml)) {
            XmlPullParser parser = HttpResponseHandler.getXmlPullParser(stringReader);

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        // The duplicate-ID list element counts only by its presence; the loop
                        // still visits its children as ordinary start tags.
                        if ("userTelephoneIDDuplicationResultListVO".equals(name)) {
                            preProcessResult.setIsIdDuplicated(true);
                        } else {
                            parsePreProcessAndSaveByTagFromXML(context, preProcessResult, parser, name);
                        }
                        break;
                }
                eventType = parser.next();
            }
        }

        // Runs only if the loop finishes without an exception. A parse error midway leaves any
        // country codes already saved but skips these two writes.
        UserDbManager.saveRequireEmailValidation(context, preProcessResult.getCheckListResult().isRequireEmailValidation());
        UserDbManager.saveRequireNameCheck(context, preProcessResult.getCheckListResult().isRequireNameCheck());

        return preProcessResult;
    }

    public static UserInfoResult parseUserInfoFromJsonAndSave(Context context, String json) throws Exception {
        SALog.d(TAG, "parseUserInfoFromJson");

        UserInfoResult userInfoResult = new UserInfoResult();
        // Malformed JSON throws here before anything is saved. After that, each of the three
        // fields is optional and is saved only when its key is present.
        JSONObject responseObject = new JSONObject(json);

        if (responseObject.has(ProfileResponseKey.BIRTH_DATE)) {
            userInfoResult.setBirthDate(responseObject.getString(ProfileResponseKey.BIRTH_DATE));
            UserDbManager.saveBirthDate(context, userInfoResult.getBirthDate());
        }
        if (responseObject.has(ProfileResponseKey.FAMILY_NAME)) {
            userInfoResult.setFamilyName(responseObject.getString(ProfileResponseKey.FAMILY_NAME));
            UserDbManager.saveFamilyName(context, userInfoResult.getFamilyName());
        }
        if (responseObject.has(ProfileResponseKey.GIVEN_NAME)) {
            userInfoResult.setGivenName(responseObject.getString(ProfileResponseKey.GIVEN_NAME));
            UserDbManager.saveGivenName(context, userInfoResult.getGivenName());
        }

        return userInfoResult;
    }
}
