/*
 * Holds one server reply for a request id: the decoded body text, the headers and the status code.
 * The NetworkResponse constructor fills all three. It gets the body from parseContent, which
 * inflates the bytes when Content-Encoding says gzip and reads them as UTF-8. Subclasses such as
 * FailResponse call parseContent themselves when they build from other inputs. The fields are
 * public, so their values can also be set outside this code.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.response;

import com.android.volley.NetworkResponse;
import com.samsung.android.wearable.samsungaccount.util.log.SALog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class ServerResponse {

    public final long mRequestId;
    public Map<String, String> mHeaders;
    public String mContent;
    /**
     * Uses the runtime class name, so subclass logs carry their own tag, such as
     * "FailResponse(Volley)".
     */
    private final String mTag = getClass().getSimpleName() + "(Volley)";
    /**
     * Stays 0 unless built from a NetworkResponse: the two-argument constructor, or a FailResponse
     * of a server reply.
     */
    protected int mStatusCode = 0;

    public int getStatusCode() {
        return mStatusCode;
    }


    public ServerResponse(long requestId) {
        mRequestId = requestId;
    }

    public ServerResponse(long requestId, NetworkResponse response) {
        this(requestId);
        mContent = parseContent(response);
        mHeaders = response.headers;
        mStatusCode = response.statusCode;
    }

    private boolean isGzipResponse(NetworkResponse response) {
        String contentEncoding = response.headers.get("Content-Encoding");
        // The match must be exact, so a value like "GZIP" or "gzip, br" is treated as an
        // uncompressed body.
        if (contentEncoding != null && contentEncoding.equals("gzip")) {
            SALog.d(mTag, "(" + mRequestId + ") gzip response");
            return true;
        } else {
            SALog.d(mTag, "(" + mRequestId + ") normal response");
            return false;
        }
    }

    private static final int DEFAULT_BUFFER_SIZE = 8192;

    /**
     * Copies the inflated stream in 8192-byte chunks until read returns -1.
     */
    private byte[] decompress(byte[] data) {
        try (ByteArrayInputStream memoryStream = new ByteArrayInputStream(data);
                GZIPInputStream gzipStream = new GZIPInputStream(memoryStream);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {

            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int len;
            while ((len = gzipStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, len);
            }
            return outputStream.toByteArray();

        } catch (IOException e) {
            SALog.e(mTag, "(" + mRequestId + ") Exception in decompress : ", e);
        }
        // Reached only after an IOException such as a corrupt gzip body; the empty array then
        // decodes to "" rather than null.
        return new byte[0];
    }

    public String parseContent(NetworkResponse response) {
        // Stays null only when the response has no data, or if decoding throws.
        String parsed = null;
        if (response.data != null) {
            byte[] data;
            if (isGzipResponse(response)) {
                SALog.d(mTag, "(" + mRequestId + ") compressed data size = " + response.data.length);
                data = decompress(response.data);
                SALog.d(mTag, "(" + mRequestId + ") decompressed data size = " + data.length);
            } else {
                data = response.data;
                SALog.d(mTag, "(" + mRequestId + ") normal data size = " + data.length);
            }
            try {
                // Decoding as UTF-8 puts replacement characters in place of malformed bytes
                // instead of throwing.
                parsed = new String(data, StandardCharsets.UTF_8);
            } catch (Exception e) {
                SALog.e(mTag, "(" + mRequestId + ") Exception in parseContent : ", e);
            }
        }
        // The response body may carry tokens, so only its length is logged
        SALog.d(mTag, "(" + mRequestId + ") parseContent : content length = "
                + (parsed == null ? "null" : String.valueOf(parsed.length())));
        return parsed;
    }

    public String getContent() {
        return mContent;
    }

    public Map<String, String> getResponseHeaderMap() {
        return mHeaders;
    }


}
