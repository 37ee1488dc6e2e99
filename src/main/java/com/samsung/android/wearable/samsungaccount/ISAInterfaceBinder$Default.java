package com.samsung.android.wearable.samsungaccount;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * A do-nothing implementation. Every request reports false and there is no binder, which makes it
 * usable as a fallback through setDefaultImpl.
 */
public class ISAInterfaceBinder$Default
    implements ISAInterfaceBinder
{

    public IBinder asBinder()
    {
        return null;
    }

    public boolean cancelRequest(String s, String s1, Bundle bundle)
        throws RemoteException
    {
        return false;
    }

    public boolean checkSigninState(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException
    {
        return false;
    }

    public boolean requestAccessToken(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException
    {
        return false;
    }

    public boolean requestAuthCode(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException
    {
        return false;
    }

    public boolean requestAuthInfo(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException
    {
        return false;
    }

    public boolean requestRunestoneInfo(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException
    {
        return false;
    }

}
