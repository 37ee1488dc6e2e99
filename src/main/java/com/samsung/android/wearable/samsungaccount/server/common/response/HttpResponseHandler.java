/*
 * Pulls one element's text out of an XML response body with a namespace-aware pull parser, walking
 * every event up to the end of the document.
 */
package com.samsung.android.wearable.samsungaccount.server.common.response;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class HttpResponseHandler {
    public static XmlPullParser getXmlPullParser(StringReader in) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(in);
        return xpp;
    }

    /**
     * The value argument is the default, returned when no start tag named keyName appears. Each
     * match overwrites it, so the last one wins: for "<r><k>1</k><k>2</k></r>" and key "k" the
     * result is "2". nextText throws if the element has child tags.
     */
    public static String parseKeyNameFromXML(String responseBody, String keyName, String value) throws XmlPullParserException, IOException {
        // Escape raw ampersands so the parser accepts the body; entity references stay as they are
        responseBody = responseBody.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
        StringReader inStream = new StringReader(responseBody);

        try {
            XmlPullParser xpp = getXmlPullParser(inStream);

            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (keyName.equals(xpp.getName())) {
                        value = xpp.nextText();
                    }
                }
                eventType = xpp.next();
            }
        } finally {
            // Closing in finally releases the reader even when parsing throws.
            inStream.close();
        }
        return value;
    }
}
