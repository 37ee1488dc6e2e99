/*
 * Reads an XML error body with a root "error" element into the text of its "code" and "message"
 * children, using the Simple XML Persister. The root is not strict, so other elements are ignored.
 * The factory returns null on empty input or on any parsing failure.
 */
package com.samsung.android.wearable.samsungaccount.server.vo;

import android.text.TextUtils;

import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name="error", strict=false)
public class XmlError {
    private static final String TAG = "XmlError";

    @Element(name="code")
    private String mCode;

    @Element(name="message")
    private String mMessage;


    /**
     * Null or empty text is logged and rejected before parsing. Both elements are required by
     * default in Simple XML, so a body lacking either one fails to parse and returns null after
     * the full input is logged.
     */
    public static XmlError fromXML (String xml) {
        if (TextUtils.isEmpty(xml)) {
            SALog.e(TAG, "xml is null");
            return null;
        }

        Serializer serializer = new Persister();
        try {
            XmlError xmlError = serializer.read(XmlError.class, xml);
            return xmlError;
        } catch (Exception e) {
            SALog.e(TAG, "cannot create XmlError from xml. " + xml, e);
        }

        return null;
    }


    public String getCode() {
        return mCode;
    }


    public String getMessage() {
        return mMessage;
    }


    public void setCode(String code) {
        mCode = code;
    }


    public void setMessage(String message) {
        mMessage = message;
    }

}
