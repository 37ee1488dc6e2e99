/*
 * Defines a one-method binder interface that delivers a request's outcome as a requestId, a
 * success flag and an optional Bundle. Stub.asInterface returns either the local object or a
 * Proxy. The Proxy writes the descriptor, the requestId, the success flag as 1 or 0, and a
 * presence marker followed by the Bundle; Stub.onTransact reads them back in that order and calls
 * onReceiveResponse. Only the exception header travels back, never a value. A single fallback held
 * in Proxy.sDefaultImpl can be set once and is called when transact returns false.
 */
package com.samsung.android.wearable.samsungaccount;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISAInterfaceCallback
    extends IInterface
{

    public abstract void onReceiveResponse(int requestId, boolean isSuccess, Bundle response)
        throws RemoteException;

    /**
     * Ignores every response and has no binder of its own.
     */
    public static class Default
        implements ISAInterfaceCallback
    {

        public IBinder asBinder()
        {
            return null;
        }

        public void onReceiveResponse(int requestId, boolean isSuccess, Bundle response)
            throws RemoteException
        {
        }

    }

    public static abstract class Stub extends Binder
        implements ISAInterfaceCallback
    {

        private static final String DESCRIPTOR = "com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback";
        public static final int TRANSACTION_onReceiveResponse = 1;

        public static ISAInterfaceCallback asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if(localInterface != null && (localInterface instanceof ISAInterfaceCallback))
                return (ISAInterfaceCallback)localInterface;
            else
                return new Proxy(binder);
        }

        // Client-side proxy that marshals each call into a transaction on the remote binder
        private static class Proxy
            implements ISAInterfaceCallback
        {

            /**
             * One fallback per process, shared by all callback proxies.
             */
            public static ISAInterfaceCallback sDefaultImpl;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void onReceiveResponse(int requestId, boolean isSuccess, Bundle response)
                throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestId);
                    data.writeInt(isSuccess ? 1 : 0);
                    if(response != null)
                    {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    // When the code goes unhandled, the fallback receives the same arguments and
                    // the reply is never read.
                    if(!mRemote.transact(TRANSACTION_onReceiveResponse, data, reply, 0) && Stub.getDefaultImpl() != null)
                    {
                        Stub.getDefaultImpl().onReceiveResponse(requestId, isSuccess, response);
                        return;
                    }
                    // Only an exception header is expected; readException rethrows an exception if
                    // the receiver wrote one.
                    reply.readException();
                    return;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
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
         * The same once-only rule as ISAInterfaceBinder: a null argument returns false, and any
         * call after a fallback is stored throws.
         */
        public static boolean setDefaultImpl(ISAInterfaceCallback impl)
        {
            if(Proxy.sDefaultImpl == null)
            {
                if(impl != null)
                {
                    Proxy.sDefaultImpl = impl;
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

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            // This is the same descriptor query as in ISAInterfaceBinder.
            if(code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if(code == TRANSACTION_onReceiveResponse)
            {
                data.enforceInterface(DESCRIPTOR);
                int requestId = data.readInt();
                boolean isSuccess;
                Bundle response;
                // Any nonzero int counts as success, which matches the Proxy's 1/0 encoding.
                if(data.readInt() != 0)
                    isSuccess = true;
                else
                    isSuccess = false;
                // A 0 marker means no Bundle was written, so nothing more is read from the parcel.
                if(data.readInt() != 0)
                    response = Bundle.CREATOR.createFromParcel(data);
                else
                    response = null;
                onReceiveResponse(requestId, isSuccess, response);
                // This header is written only if onReceiveResponse returns normally.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

            /**
             * Registers this object under DESCRIPTOR so that asInterface returns it directly
             * within the same process.
             */
            public Stub()
            {
                attachInterface(this, DESCRIPTOR);
            }
    }

}
