/*
 * Holds a set of SignatureInfo entries and decides whether a caller's app id, package name and
 * signatures match one of them. Entries come from three parsers. A Gson path reads server JSON
 * arrays and stamps each entry with the parse time. A hand-written XmlPullParser path rejects
 * documents whose usePackageInfo is not true. A Simple XML Persister path reads the document
 * directly. hasSignatures returns a SignatureResult carrying the matched entry's app id, and
 * isLastUpdateValid reports whether a matching entry is still inside its ten-minute freshness
 * window.
 */
package com.samsung.android.wearable.samsungaccount.util.signature;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.samsung.android.wearable.samsungaccount.util.RestrictionStringRemovalUtil;
import com.samsung.android.wearable.samsungaccount.util.SimpleXmlInterface;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@Root(name = "packageList", strict = false)
public class SignatureInfoList implements SimpleXmlInterface {
    private static final String TAG = "SignatureInfoList";
    /**
     * Inline list: when the Persister reads the document, each packageInfo element directly under
     * packageList becomes one entry.
     */
    @ElementList(inline = true, type = SignatureInfo.class, required = false)
    private List<SignatureInfo> mSignatureInfoList = new ArrayList<>();
    @Element(name = "usePackageInfo", data = true, required = false)
    private String mUsePackageInfo;

    public SignatureInfoList() {}

    /**
     * An entry with neither an app id nor a long signature matches any app id; otherwise the app
     * ids must be equal. Because && binds tighter than ||, this reads as "both empty, or equal".
     */
    private boolean compareAppId(SignatureInfo signatureInfo, String appId) {
        return TextUtils.isEmpty(signatureInfo.getAppId()) && TextUtils.isEmpty(signatureInfo.getLongSignature())
                || signatureInfo.compareAppId(appId);
    }

    /**
     * Parses a JSON array, drops elements without a long signature and gives every kept element
     * the same timestamp. If parsing fails part way, the entries gathered so far are returned; a
     * body that is not an array yields an empty list.
     */
    private static List<SignatureInfo> getSignatureInfoList(String response) {
        if (TextUtils.isEmpty(response)) {
            SALog.e(TAG, "getSignatureInfoList - signatureList is empty from server");
            return Collections.emptyList();
        }

        List<SignatureInfo> signatureInfoList = new ArrayList<>();

        try {
            Gson gson = new Gson();

            JsonArray jsonArray = JsonParser.parseString(response).getAsJsonArray();
            long now = System.currentTimeMillis();
            for (JsonElement element : jsonArray) {
                SignatureInfo signatureInfo = gson.fromJson(element, SignatureInfo.class);
                if (signatureInfo != null && !TextUtils.isEmpty(signatureInfo.getLongSignature())) {
                    signatureInfo.setUpdateTime(now);
                    signatureInfoList.add(signatureInfo);
                }
            }
        } catch (Exception e) {
            SALog.e(TAG, "Exception occurred in getSignatureInfoList ", e);
        }

        return signatureInfoList;
    }

    /**
     * Null, rather than an empty instance, signals that the response held no usable entry.
     */
    public static SignatureInfoList getSignatureInfoListFromJson(String response) {
        List<SignatureInfo> signatureInfoList = getSignatureInfoList(response);

        if (signatureInfoList.isEmpty()) {
            return null;
        }

        SignatureInfoList signatureInfoLists = new SignatureInfoList();
        signatureInfoLists.setSignatureInfoList(signatureInfoList);
        return signatureInfoLists;
    }

    /**
     * Returns null for empty input, for any parse error, or when usePackageInfo is not true;
     * otherwise it returns every complete packageInfo entry. Ampersands are escaped first because
     * a bare & is not well-formed XML and would make the parser throw.
     */
    public static SignatureInfoList getSignatureInfoListFromXml(String xml) {
        SALog.i(TAG, "getSignatureInfoListFromXml");

        if (TextUtils.isEmpty(xml)) {
            SALog.e(TAG, "getSignatureInfoListFromXml : xml is null or empty");
            return null;
        }

        List<SignatureInfo> signatureInfoList = new ArrayList<>();
        SignatureInfoList signatureInfoListFromXml = new SignatureInfoList();
        // escape "&" before handing the text to XmlPullParser
        String changedXml = xml.replaceAll("&", "&amp;");
        SignatureInfo signatureInfo = null;
        try (StringReader reader = new StringReader(changedXml)) {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(reader);

            int eventType = parser.getEventType();
            String parserName = null;

            // signatureInfo carries the entry being built across events: a packageInfo start tag
            // opens it, child tags fill it, and its end tag appends it. Child elements outside any
            // packageInfo are ignored.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                parserName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        signatureInfo = parseSignatureInfoList(signatureInfoListFromXml, signatureInfo, parser, parserName);
                        break;
                    case XmlPullParser.END_TAG:
                        signatureInfo = parsePackageInfoEndTag(signatureInfoList, signatureInfo, parserName);
                        break;
                    default:
                        break;
                }

                // nextText in the handlers has already moved to the child's end tag, so next()
                // resumes after it and the loop never sees that end tag.
                eventType = parser.next();
            }
        } catch (Exception e) {
            SALog.e(TAG, "Parsing signatureInfoList is failed. ", e);
            return null;
        }

        // parseBoolean is true only for "true", ignoring case. A missing element gives null and so
        // false, which discards all parsed entries.
        if (!Boolean.parseBoolean(signatureInfoListFromXml.getUsePackageInfo())) {
            SALog.e(TAG, "getSignatureInfoListFromXml : <usePackageInfo> is false");
            return null;
        }

        // The parsed entries replace this instance's list only after the usePackageInfo check
        // passes, and their update time is not set on this path.
        signatureInfoListFromXml.setSignatureInfoList(signatureInfoList);
        return signatureInfoListFromXml;
    }

    private String getUsePackageInfo() {
        return mUsePackageInfo;
    }

    /**
     * Unlike getSignatureInfoListFromXml, this path ignores usePackageInfo and does no ampersand
     * escaping; it returns null on any read failure.
     */
    public static SignatureInfoList getValidSignatureInfoListFromXml(String content) {
        SALog.i(TAG, "getValidSignatureInfoListFromXml");
        SignatureInfoList signatureInofList;
        Serializer serializer = new Persister();

        try {
            signatureInofList = serializer.read(SignatureInfoList.class, content);
        } catch (Exception e) {
            SALog.e(TAG, "cannot create from xml. ", e);
            signatureInofList = null;
        }

        return signatureInofList;
    }

    private static SignatureInfo parsePackageInfoEndTag(List<SignatureInfo> signatureInfoList, SignatureInfo signatureInfo, String parserName) {
        // Only a packageInfo end tag closes an entry; any other end tag passes the current entry
        // back unchanged.
        if (parserName.equals("packageInfo") && signatureInfo != null) {
            signatureInfoList.add(signatureInfo);
            signatureInfo = null;
        }

        return signatureInfo;
    }

    private static void parseSignatureInfo(XmlPullParser parser, SignatureInfo signatureInfo, String parserName) throws Exception {
        switch (parserName) {
            case "appID":
                // Values are trimmed, so surrounding whitespace does not affect the later equals
                // checks.
                signatureInfo.setAppId(parser.nextText().trim());
                break;
            case "package":
                signatureInfo.setPackageName(parser.nextText().trim());
                break;
            case "signature":
                signatureInfo.setShortSignature(parser.nextText().trim());
                break;
            case "signature2":
                signatureInfo.setLongSignature(parser.nextText().trim());
                break;
            default:
                SALog.d(TAG, "parseSignatureInfo - Unhandled case : " + parserName);
                break;
        }
    }

    /**
     * Returns the entry under construction so the caller's loop keeps it between events. A new
     * packageInfo start tag replaces any entry that was never closed.
     */
    private static SignatureInfo parseSignatureInfoList(SignatureInfoList signatureInfoListFromXml, SignatureInfo signatureInfo, XmlPullParser parser, String parserName) throws Exception {
        switch (parserName) {
            case "usePackageInfo":
                signatureInfoListFromXml.setUsePackageInfo(parser.nextText());
                break;

            case "packageInfo":
                signatureInfo = new SignatureInfo();
                break;

            default:
                if (signatureInfo != null) {
                    parseSignatureInfo(parser, signatureInfo, parserName);
                }
                break;
        }

        return signatureInfo;
    }

    private void setUsePackageInfo(String usePackageInfo) {
        mUsePackageInfo = usePackageInfo;
    }

    public List<SignatureInfo> getSignatureInfoList() {
        return mSignatureInfoList;
    }

    public int getSize() {
        return mSignatureInfoList.size();
    }

    /**
     * Walks the entries in order and returns on the first one whose app id, package name and
     * signature match. On an eng binary, any non-empty registered long signature matches without
     * looking at the caller's signatures. Example: with entries (app1, pkgA, X) and (app1, pkgB,
     * Y) and a call of (app1, pkgB, [Z]), the first entry is skipped after setting isAppIdMatched,
     * the second is compared, the count becomes 1, and the result is mismatched.
     */
    public SignatureResult hasSignatures(String appId, String packageName, List<String> signatures, boolean isEngBinary) {
        if (TextUtils.isEmpty(appId)) {
            SALog.e(TAG, "hasSignatures : appId is null or empty");
            return SignatureResult.mismatched();
        }

        boolean isPackageNameMatched = false;
        boolean isAppIdMatched = false;

        List<String> registeredSignatures = new ArrayList<>();

        int comparedSignatureCount = 0;

        for (SignatureInfo signatureInfo : mSignatureInfoList) {
            // Entries for other app ids leave the diagnostic flags untouched.
            if (signatureInfo == null || !signatureInfo.compareAppId(appId)) {
                continue;
            }
            if (!signatureInfo.comparePackageName(packageName)) {
                isAppIdMatched = true;
                continue;
            }

            if (isEngBinary) { // on eng build
                if (!TextUtils.isEmpty(signatureInfo.getLongSignature())) {
                    SALog.i(TAG, "hasSignatures - matched(skip only signature check on eng binary)");
                    return SignatureResult.matched(signatureInfo.getAppId());
                }
            } else {
                if (signatureInfo.compareSignatures(signatures)) {
                    SALog.i(TAG, "hasSignatures - matched");
                    return SignatureResult.matched(signatureInfo.getAppId());
                }
            }

            // Reached only when the package matched but the signature did not. The registered
            // value is logged in displayable form with the flags and count, so the log tells an
            // unregistered app id apart from a wrong package or a wrong signature.
            String registeredSignature = RestrictionStringRemovalUtil.getInstance().getDisplayableString(signatureInfo.getLongSignature());
            registeredSignatures.add(registeredSignature);
            comparedSignatureCount++;
            isPackageNameMatched = true;
            isAppIdMatched = true;
        }

        registeredSignatures.forEach(item -> SALog.e(TAG, "mismatched(registered) hash " + item));
        SALog.e(TAG, "hasSignatures - mismatched : " + "isAppIdRegistered = " + isAppIdMatched
                + ", isPackageNameRegistered = " + isPackageNameMatched + ", comparedSignatureCount = " + comparedSignatureCount
                + ", isEngBinary = " + isEngBinary);
        return SignatureResult.mismatched();
    }

    /**
     * True if any non-null entry matches the app id (using the wildcard rule in compareAppId) and
     * the package name and was updated within the last ten minutes; an empty list gives false.
     */
    public boolean isLastUpdateValid(String appId, String packageName) {
        boolean isValid = mSignatureInfoList.stream().anyMatch((SignatureInfo item) -> item != null && compareAppId(item, appId) && item.comparePackageName(packageName) && item.isLastUpdateValid());

        SALog.i(TAG, "isLastUpdateValid : " + isValid);
        return isValid;
    }

    /**
     * Keeps the given reference, so later changes to that list show through getSignatureInfoList
     * and getSize.
     */
    public void setSignatureInfoList(List<SignatureInfo> list) {
        mSignatureInfoList = list;
    }
}
