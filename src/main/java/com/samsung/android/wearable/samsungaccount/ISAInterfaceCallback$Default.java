package com.samsung.android.wearable.samsungaccount;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Ignores every response and has no binder. It is usable as a setDefaultImpl fallback.
 */
public class ISAInterfaceCallback$Default
    implements ISAInterfaceCallback
{

    public IBinder asBinder()
    {
        return null;
    }

    public void onReceiveResponse(int i, boolean flag, Bundle bundle)
        throws RemoteException
    {
    }

}
