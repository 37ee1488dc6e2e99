/*
 * Defines a binder interface for six account requests along with both of its sides.
 * Stub.asInterface gives callers either the in-process object registered under DESCRIPTOR or a
 * Proxy. The Proxy writes the descriptor token, the arguments and a Bundle presence marker into a
 * Parcel and sends it with a transaction code. Stub.onTransact reads them back in the same order,
 * calls the matching abstract method, and writes a no-exception header plus a 1 or 0 result. Five
 * methods also carry an ISAInterfaceCallback binder to the receiving side. A process-wide
 * fallback, stored in Proxy.sDefaultImpl and set once, is called when a transaction returns false.
 */
package com.samsung.android.wearable.samsungaccount;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Each method returns the boolean that the receiving side writes into the reply; the marshalling
 * code passes requestId, callback, ids and options through without inspecting them.
 */
public interface ISAInterfaceBinder
    extends IInterface
{

    /**
     * Unlike the other five methods, this one takes no requestId or callback, so only the client
     * id, caller package and options go over the wire.
     */
    public abstract boolean cancelRequest(String clientId, String callingPackageName, Bundle options)
        throws RemoteException;

    public abstract boolean checkSigninState(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
        throws RemoteException;

    public abstract boolean requestAccessToken(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
        throws RemoteException;

    public abstract boolean requestAuthCode(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
        throws RemoteException;

    public abstract boolean requestAuthInfo(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
        throws RemoteException;

    public abstract boolean requestRunestoneInfo(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
        throws RemoteException;

    /**
     * Every method returns false and asBinder returns null, so this implementation has no binder
     * to send; it can serve as the base of a fallback handed to Stub.setDefaultImpl.
     */
    public static class Default
        implements ISAInterfaceBinder
    {

        public IBinder asBinder()
        {
            return null;
        }

        public boolean cancelRequest(String clientId, String callingPackageName, Bundle options)
            throws RemoteException
        {
            return false;
        }

        public boolean checkSigninState(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
            throws RemoteException
        {
            return false;
        }

        public boolean requestAccessToken(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
            throws RemoteException
        {
            return false;
        }

        public boolean requestAuthCode(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
            throws RemoteException
        {
            return false;
        }

        public boolean requestAuthInfo(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
            throws RemoteException
        {
            return false;
        }

        public boolean requestRunestoneInfo(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
            throws RemoteException
        {
            return false;
        }

    }

    /**
     * Server-side base: subclasses supply the six request methods, and onTransact unpacks incoming
     * parcels and dispatches to them.
     */
    public static abstract class Stub extends Binder
        implements ISAInterfaceBinder
    {

        private static final String DESCRIPTOR = "com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder";
        /**
         * Proxy and onTransact must agree on these codes, and they do not follow declaration
         * order: requestAccessToken is 1, cancelRequest 5 and requestRunestoneInfo 6, so
         * renumbering one side alone sends calls to the wrong method.
         */
        public static final int TRANSACTION_cancelRequest = 5;
        public static final int TRANSACTION_checkSigninState = 4;
        public static final int TRANSACTION_requestAccessToken = 1;
        public static final int TRANSACTION_requestAuthCode = 2;
        public static final int TRANSACTION_requestAuthInfo = 3;
        public static final int TRANSACTION_requestRunestoneInfo = 6;

        /**
         * Returns null for a null binder. Otherwise it prefers the local object attached in the
         * Stub constructor, so same-process calls skip parceling. Any other binder, including one
         * whose local interface is of another type, is wrapped in a new Proxy.
         */
        public static ISAInterfaceBinder asInterface(IBinder binder)
        {
            if(binder == null)
                return null;
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if(localInterface != null && (localInterface instanceof ISAInterfaceBinder))
                return (ISAInterfaceBinder)localInterface;
            else
                return new Proxy(binder);
        }

        // Client-side proxy that marshals each call into a transaction on the remote binder
        private static class Proxy
            implements ISAInterfaceBinder
        {

            /**
             * Shared by all Proxy instances; it is written only through Stub.setDefaultImpl and
             * read through getDefaultImpl when transact returns false.
             */
            public static ISAInterfaceBinder sDefaultImpl;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            public boolean cancelRequest(String clientId, String callingPackageName, Bundle options)
                throws RemoteException
            {
                // The result starts as true and becomes false only when the reply int is 0, so any
                // nonzero value reads as true.
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clientId);
                    data.writeString(callingPackageName);
                    // The 1/0 marker tells onTransact whether a Bundle follows, so a null options
                    // value arrives as null rather than as an empty Bundle.
                    if(options != null)
                    {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    // A false return from transact means the code was not handled. The call then
                    // goes to the default implementation with the original arguments if one is
                    // set; otherwise the reply is read as usual.
                    if(!mRemote.transact(TRANSACTION_cancelRequest, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().cancelRequest(clientId, callingPackageName, options);
                    // This call rethrows any exception the service side recorded. It must come
                    // before readInt because onTransact writes the exception header ahead of the
                    // result.
                    reply.readException();
                    if(reply.readInt() == 0)
                        result = false;
                }
                finally
                {
                    // Both parcels go back to the pool on every path, including the early return
                    // to the default implementation and any thrown exception.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            public boolean checkSigninState(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The write order is requestId, callback, clientId, package, then options, and
                    // it is the wire format; the case for this code in onTransact must read in the
                    // same sequence.
                    data.writeInt(requestId);
                    // Only the callback's binder is sent. A null callback is written as a null
                    // binder, which ISAInterfaceCallback.Stub.asInterface on the receiving side
                    // turns back into null.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(clientId);
                    data.writeString(callingPackageName);
                    if(options != null)
                    {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    if(!mRemote.transact(TRANSACTION_checkSigninState, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().checkSigninState(requestId, callback, clientId, callingPackageName, options);
                    reply.readException();
                    if(reply.readInt() == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Returns the same token that each request writes first.
             */
            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            /**
             * Same marshalling as checkSigninState; only the transaction code and the fallback
             * method differ.
             */
            public boolean requestAccessToken(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(clientId);
                    data.writeString(callingPackageName);
                    if(options != null)
                    {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    if(!mRemote.transact(TRANSACTION_requestAccessToken, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().requestAccessToken(requestId, callback, clientId, callingPackageName, options);
                    reply.readException();
                    if(reply.readInt() == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Same marshalling as checkSigninState, sent under code 2 with requestAuthCode as the
             * fallback.
             */
            public boolean requestAuthCode(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(clientId);
                    data.writeString(callingPackageName);
                    if(options != null)
                    {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    if(!mRemote.transact(TRANSACTION_requestAuthCode, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().requestAuthCode(requestId, callback, clientId, callingPackageName, options);
                    reply.readException();
                    if(reply.readInt() == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Same marshalling as checkSigninState, sent under code 3 with requestAuthInfo as the
             * fallback.
             */
            public boolean requestAuthInfo(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(clientId);
                    data.writeString(callingPackageName);
                    if(options != null)
                    {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    if(!mRemote.transact(TRANSACTION_requestAuthInfo, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().requestAuthInfo(requestId, callback, clientId, callingPackageName, options);
                    reply.readException();
                    if(reply.readInt() == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Same marshalling as checkSigninState, sent under code 6 with requestRunestoneInfo as
             * the fallback.
             */
            public boolean requestRunestoneInfo(int requestId, ISAInterfaceCallback callback, String clientId, String callingPackageName, Bundle options)
                throws RemoteException
            {
                boolean result = true;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(requestId);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeString(clientId);
                    data.writeString(callingPackageName);
                    if(options != null)
                    {
                        data.writeInt(1);
                        options.writeToParcel(data, 0);
                    } else
                    {
                        data.writeInt(0);
                    }
                    if(!mRemote.transact(TRANSACTION_requestRunestoneInfo, data, reply, 0) && Stub.getDefaultImpl() != null)
                        return Stub.getDefaultImpl().requestRunestoneInfo(requestId, callback, clientId, callingPackageName, options);
                    reply.readException();
                    if(reply.readInt() == 0)
                        result = false;
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            /**
             * Holds the binder given to asInterface; asBinder returns it so the proxy can be
             * passed on to other calls.
             */
            private IBinder mRemote;
        }

        /**
         * A Stub is itself the binder, so passing one to another process sends this object.
         */
        public IBinder asBinder()
        {
            return this;
        }

        public static ISAInterfaceBinder getDefaultImpl()
        {
            return Proxy.sDefaultImpl;
        }

        /**
         * Accepts exactly one non-null fallback per process. A null argument returns false and
         * leaves the slot empty. Once a fallback is stored, any later call throws
         * IllegalStateException, even with a null argument.
         */
        public static boolean setDefaultImpl(ISAInterfaceBinder impl)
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

        /**
         * INTERFACE_TRANSACTION is the framework's descriptor query and is answered before the
         * switch; unknown codes are handed to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            if(code == INTERFACE_TRANSACTION)
            {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch(code)
            {
            case TRANSACTION_requestAccessToken:
                // Rejects a data whose leading token is not this descriptor, before any argument
                // is read.
                data.enforceInterface(DESCRIPTOR);
                // Java evaluates arguments left to right, so these inline reads consume requestId,
                // the callback binder, clientId, the calling package, then the Bundle marker and
                // Bundle, exactly as the Proxy wrote them.
                boolean accessTokenResult = requestAccessToken(data.readInt(), ISAInterfaceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                // This is written after writeNoException so that the Proxy's
                // readException-then-readInt sequence lines up; true is sent as 1 and false as 0.
                reply.writeInt(accessTokenResult ? 1 : 0);
                return true;

            case TRANSACTION_requestAuthCode:
                data.enforceInterface(DESCRIPTOR);
                boolean authCodeResult = requestAuthCode(data.readInt(), ISAInterfaceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                reply.writeInt(authCodeResult ? 1 : 0);
                return true;

            case TRANSACTION_requestAuthInfo:
                data.enforceInterface(DESCRIPTOR);
                boolean authInfoResult = requestAuthInfo(data.readInt(), ISAInterfaceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                reply.writeInt(authInfoResult ? 1 : 0);
                return true;

            case TRANSACTION_checkSigninState:
                data.enforceInterface(DESCRIPTOR);
                boolean signinStateResult = checkSigninState(data.readInt(), ISAInterfaceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                reply.writeInt(signinStateResult ? 1 : 0);
                return true;

            case TRANSACTION_cancelRequest:
                data.enforceInterface(DESCRIPTOR);
                // No requestId or callback is on the wire for this code, so only two strings and
                // the Bundle marker are read.
                boolean cancelResult = cancelRequest(data.readString(), data.readString(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                reply.writeInt(cancelResult ? 1 : 0);
                return true;

            case TRANSACTION_requestRunestoneInfo:
                data.enforceInterface(DESCRIPTOR);
                boolean runestoneInfoResult = requestRunestoneInfo(data.readInt(), ISAInterfaceCallback.Stub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                reply.writeInt(runestoneInfoResult ? 1 : 0);
                return true;

            default:
                // Codes outside the six known ones fall through to the base Binder handling.
                return super.onTransact(code, data, reply, flags);
            }
        }

            /**
             * Attaching under DESCRIPTOR makes queryLocalInterface return this object, which is
             * what lets asInterface skip the Proxy within one process.
             */
            public Stub()
            {
                attachInterface(this, DESCRIPTOR);
            }
    }

}
