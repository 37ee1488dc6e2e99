/*
 * Gives implementing classes a default toXML that serializes the object itself with the Simple XML
 * Persister, prefixed by a fixed UTF-8 standalone declaration. Output is buffered in memory and
 * decoded as UTF-8. Any write or decoding failure is rethrown as a plain Exception with a fixed
 * message.
 */
package com.samsung.android.wearable.samsungaccount.util;

import java.io.ByteArrayOutputStream;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

public interface SimpleXmlInterface {
    default String toXML() throws Exception {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        String declaration = "<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>";
        Serializer serializer = new Persister(new Format(declaration));

        try {
            serializer.write(this, outputStream);
            return outputStream.toString("UTF-8");
        } catch (Exception e) {
            throw new Exception("AccountException occurred during convert data to xml");
        }
    }
}
