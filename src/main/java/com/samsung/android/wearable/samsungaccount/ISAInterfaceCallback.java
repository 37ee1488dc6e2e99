package com.samsung.android.wearable.samsungaccount;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback interface the service side can call back through. The callback is passed to
 * ISAInterfaceBinder requests as a strong binder.
 */
public interface ISAInterfaceCallback
    extends IInterface
{

    /**
     * Although this returns void, the proxy sends it with flags 0. The caller therefore waits for
     * the reply and sees exceptions the callee recorded.
     */
    public abstract void onReceiveResponse(int i, boolean flag, Bundle bundle)
        throws RemoteException;

    public static abstract class _Stub extends Binder
        implements ISAInterfaceCallback
    {

        private static final String DESCRIPTOR = "com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback";
        public static final int TRANSACTION_onReceiveResponse = 1;

        /**
         * A null binder gives null. A local object is returned directly, and any other binder is
         * wrapped in a Proxy.
         */
        public static ISAInterfaceCallback asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback");
            if(iinterface != null && (iinterface instanceof ISAInterfaceCallback))
                return (ISAInterfaceCallback)iinterface;
            else
                return new Proxy(ibinder);
        }

        // Client-side proxy that marshals each call into a transaction on the remote binder
        private static class Proxy
            implements ISAInterfaceCallback
        {

            public static ISAInterfaceCallback sDefaultImpl;

            Proxy(IBinder ibinder)
            {
                mRemote = ibinder;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return "com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback";
            }

            public void onReceiveResponse(int i, boolean flag, Bundle bundle)
                throws RemoteException
            {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback");
                    parcel.writeInt(i);
                    int j;
                    // The boolean travels as an int, and the receiver treats any nonzero value as
                    // true.
                    if(flag)
                        j = 1;
                    else
                        j = 0;
                    parcel.writeInt(j);
                    if(bundle != null)
                    {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // When the transaction is not handled and a default implementation is set,
                    // that implementation receives the call instead.
                    if(!mRemote.transact(1, parcel, parcel1, 0) && com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback._Stub.getDefaultImpl() != null)
                    {
                        com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback._Stub.getDefaultImpl().onReceiveResponse(i, flag, bundle);
                        return;
                    }
                    parcel1.readException();
                    return;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
            }

            private IBinder mRemote;
        }

        public IBinder asBinder()
        {
            return this;
        }

        public static ISAInterfaceCallback getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }

        /**
         * A null argument returns false. Any call made after a value is stored throws.
         */
        public static boolean setDefaultImpl(ISAInterfaceCallback isainterfacecallback)
        {
            if(Proxy.sDefaultImpl == null)
            {
                if(isainterfacecallback != null)
                {
                    Proxy.sDefaultImpl = isainterfacecallback;
                    return true;
                } else
                {
                    return false;
                }
            } else
            {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
        {
            // This is the same descriptor-query code as in ISAInterfaceBinder, written in hex.
            if(i == 0x5f4e5446)
            {
                parcel1.writeString("com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback");
                return true;
            }
            if(i == 1)
            {
                parcel.enforceInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback");
                int k = parcel.readInt();
                boolean flag1;
                android.os.Bundle bundle;
                // The reads follow the proxy's write order: int, boolean flag, bundle marker, then
                // the bundle.
                if(parcel.readInt() != 0)
                    flag1 = true;
                else
                    flag1 = false;
                if(parcel.readInt() != 0)
                    bundle = android.os.Bundle.CREATOR.createFromParcel(parcel);
                else
                    bundle = null;
                onReceiveResponse(k, flag1, bundle);
                parcel1.writeNoException();
                return true;
            }
            return super.onTransact(i, parcel, parcel1, j);
        }

            /**
             * Makes the local object visible to asInterface through queryLocalInterface.
             */
            public _Stub()
            {
                attachInterface(this, "com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback");
            }
    }

}
