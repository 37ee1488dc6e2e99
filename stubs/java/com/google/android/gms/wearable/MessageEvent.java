/*
 * Stand-in for a Data Layer message as a listener receives it.
 */
package com.google.android.gms.wearable;

public class MessageEvent {
    private final String mSourceNodeId;
    private final String mPath;
    private final byte[] mData;
    private final int mRequestId;

    /**
     * Play services declares MessageEvent as an interface; here tests construct it directly.
     */
    public MessageEvent(String sourceNodeId, String path, byte[] data, int requestId) {
        mSourceNodeId = sourceNodeId;
        mPath = path;
        mData = data;
        mRequestId = requestId;
    }

    public String getSourceNodeId() {
        return mSourceNodeId;
    }

    public String getPath() {
        return mPath;
    }

    public byte[] getData() {
        return mData;
    }

    public int getRequestId() {
        return mRequestId;
    }
}
