/*
 * Base for requests passed to Connection. It carries a type number, the Android Context, and an
 * expired flag that Connection checks before a send and sets after one. Each subclass reports its
 * own data size estimate.
 */
package com.samsung.android.wearable.samsungaccount.server.volley.connection;

import android.content.Context;

abstract public class ConnectionRequest {
    private int mType;
    private boolean mIsExpired;

    private Context mContext;

    public ConnectionRequest(int type, Context context) {
        mType = type;
        mContext = context;
    }

    abstract public  long getDataSize();

    public Context getContext(){
        return mContext;
    }

    public int getType(){
        return mType;
    }

    public boolean isExpired(){
        return mIsExpired;
    }

    public void setExpired(boolean isExpired){
        mIsExpired = isExpired;
    }
}
