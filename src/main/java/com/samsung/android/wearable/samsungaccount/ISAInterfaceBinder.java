package com.samsung.android.wearable.samsungaccount;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface between clients and the account service. Every request method is a blocking
 * call that returns the remote side's boolean result.
 */
public interface ISAInterfaceBinder
    extends IInterface
{

    /**
     * Unlike the other methods, this one takes no int and no callback. Its wire layout starts
     * directly with the two strings.
     */
    public abstract boolean cancelRequest(String s, String s1, Bundle bundle)
        throws RemoteException;

    /**
     * The five methods that take a callback share one wire layout: the int, the callback binder,
     * two strings, then a presence flag and an optional bundle.
     */
    public abstract boolean checkSigninState(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException;

    public abstract boolean requestAccessToken(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException;

    public abstract boolean requestAuthCode(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException;

    public abstract boolean requestAuthInfo(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException;

    public abstract boolean requestRunestoneInfo(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
        throws RemoteException;

    /**
     * Server-side base class. A subclass implements the interface methods, and onTransact unpacks
     * each call in the same order the Proxy packs it.
     */
    public static abstract class _Stub extends Binder
        implements ISAInterfaceBinder
    {

        private static final String DESCRIPTOR = "com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder";
        /**
         * These codes are the wire contract between Proxy and onTransact. They do not follow
         * declaration order, and renumbering one breaks callers built with the old numbers.
         */
        public static final int TRANSACTION_cancelRequest = 5;
        public static final int TRANSACTION_checkSigninState = 4;
        public static final int TRANSACTION_requestAccessToken = 1;
        public static final int TRANSACTION_requestAuthCode = 2;
        public static final int TRANSACTION_requestAuthInfo = 3;
        public static final int TRANSACTION_requestRunestoneInfo = 6;

        /**
         * A null binder gives null. In-process callers get the local object back with no
         * parcelling. Any other binder is wrapped in a Proxy.
         */
        public static ISAInterfaceBinder asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
            // The instanceof check keeps a local object registered under this descriptor but of
            // another type from being cast.
            if(iinterface != null && (iinterface instanceof ISAInterfaceBinder))
                return (ISAInterfaceBinder)iinterface;
            else
                return new Proxy(ibinder);
        }

        // Client-side proxy that marshals each call into a transaction on the remote binder
        private static class Proxy
            implements ISAInterfaceBinder
        {

            /**
             * Process-wide fallback used when a transaction is not handled remotely. It can only
             * be set once, through setDefaultImpl.
             */
            public static ISAInterfaceBinder sDefaultImpl;

            Proxy(IBinder ibinder)
            {
                mRemote = ibinder;
            }

            public IBinder asBinder()
            {
                return mRemote;
            }

            /**
             * The result starts true and becomes false only when the reply int is 0, so any
             * nonzero reply reads as true.
             */
            public boolean cancelRequest(String s, String s1, Bundle bundle)
                throws RemoteException
            {
                boolean flag = true;
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    // The token must be written first, because the stub's enforceInterface checks
                    // it before reading any argument.
                    parcel.writeInterfaceToken("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                    parcel.writeString(s);
                    parcel.writeString(s1);
                    // The 1/0 marker comes before the bundle so the receiver can tell a null
                    // bundle from an empty one.
                    if(bundle != null)
                    {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // If transact returns false and a default implementation is set, the call goes
                    // to that implementation instead. Otherwise the reply is read as usual.
                    if(!mRemote.transact(5, parcel, parcel1, 0) && com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl() != null)
                        return com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl().cancelRequest(s, s1, bundle);
                    // This rethrows any exception the remote side recorded, before the result int
                    // is read.
                    parcel1.readException();
                    int i = parcel1.readInt();
                    if(i == 0)
                        flag = false;
                }
                finally
                {
                    // Both parcels are recycled on every path, including the early return through
                    // the default implementation and a thrown exception.
                    parcel1.recycle();
                    parcel.recycle();
                }
                return flag;
            }

            public boolean checkSigninState(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
                throws RemoteException
            {
                boolean flag = true;
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                    parcel.writeInt(i);
                    IBinder ibinder;
                    int j;
                    // A null callback goes out as a null binder. The stub's asInterface turns that
                    // back into null.
                    if(isainterfacecallback != null)
                        ibinder = isainterfacecallback.asBinder();
                    else
                        ibinder = null;
                    parcel.writeStrongBinder(ibinder);
                    parcel.writeString(s);
                    parcel.writeString(s1);
                    if(bundle != null)
                    {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // Transaction 4. The argument order here must match case 4 in onTransact.
                    if(!mRemote.transact(4, parcel, parcel1, 0) && com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl() != null)
                        return com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl().checkSigninState(i, isainterfacecallback, s, s1, bundle);
                    parcel1.readException();
                    j = parcel1.readInt();
                    if(j == 0)
                        flag = false;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return flag;
            }

            public String getInterfaceDescriptor()
            {
                return "com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder";
            }

            public boolean requestAccessToken(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
                throws RemoteException
            {
                boolean flag = true;
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                    parcel.writeInt(i);
                    IBinder ibinder;
                    int j;
                    if(isainterfacecallback != null)
                        ibinder = isainterfacecallback.asBinder();
                    else
                        ibinder = null;
                    parcel.writeStrongBinder(ibinder);
                    parcel.writeString(s);
                    parcel.writeString(s1);
                    if(bundle != null)
                    {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // Transaction 1, with the same layout and fallback as checkSigninState.
                    if(!mRemote.transact(1, parcel, parcel1, 0) && com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl() != null)
                        return com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl().requestAccessToken(i, isainterfacecallback, s, s1, bundle);
                    parcel1.readException();
                    j = parcel1.readInt();
                    if(j == 0)
                        flag = false;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return flag;
            }

            public boolean requestAuthCode(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
                throws RemoteException
            {
                boolean flag = true;
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                    parcel.writeInt(i);
                    IBinder ibinder;
                    int j;
                    if(isainterfacecallback != null)
                        ibinder = isainterfacecallback.asBinder();
                    else
                        ibinder = null;
                    parcel.writeStrongBinder(ibinder);
                    parcel.writeString(s);
                    parcel.writeString(s1);
                    if(bundle != null)
                    {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // Transaction 2, with the same layout and fallback as checkSigninState.
                    if(!mRemote.transact(2, parcel, parcel1, 0) && com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl() != null)
                        return com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl().requestAuthCode(i, isainterfacecallback, s, s1, bundle);
                    parcel1.readException();
                    j = parcel1.readInt();
                    if(j == 0)
                        flag = false;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return flag;
            }

            public boolean requestAuthInfo(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
                throws RemoteException
            {
                boolean flag = true;
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                    parcel.writeInt(i);
                    IBinder ibinder;
                    int j;
                    if(isainterfacecallback != null)
                        ibinder = isainterfacecallback.asBinder();
                    else
                        ibinder = null;
                    parcel.writeStrongBinder(ibinder);
                    parcel.writeString(s);
                    parcel.writeString(s1);
                    if(bundle != null)
                    {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // Transaction 3, with the same layout and fallback as checkSigninState.
                    if(!mRemote.transact(3, parcel, parcel1, 0) && com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl() != null)
                        return com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl().requestAuthInfo(i, isainterfacecallback, s, s1, bundle);
                    parcel1.readException();
                    j = parcel1.readInt();
                    if(j == 0)
                        flag = false;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return flag;
            }

            public boolean requestRunestoneInfo(int i, ISAInterfaceCallback isainterfacecallback, String s, String s1, Bundle bundle)
                throws RemoteException
            {
                boolean flag = true;
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();
                try
                {
                    parcel.writeInterfaceToken("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                    parcel.writeInt(i);
                    IBinder ibinder;
                    int j;
                    if(isainterfacecallback != null)
                        ibinder = isainterfacecallback.asBinder();
                    else
                        ibinder = null;
                    parcel.writeStrongBinder(ibinder);
                    parcel.writeString(s);
                    parcel.writeString(s1);
                    if(bundle != null)
                    {
                        parcel.writeInt(1);
                        bundle.writeToParcel(parcel, 0);
                    } else
                    {
                        parcel.writeInt(0);
                    }
                    // Transaction 6, with the same layout and fallback as checkSigninState.
                    if(!mRemote.transact(6, parcel, parcel1, 0) && com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl() != null)
                        return com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder._Stub.getDefaultImpl().requestRunestoneInfo(i, isainterfacecallback, s, s1, bundle);
                    parcel1.readException();
                    j = parcel1.readInt();
                    if(j == 0)
                        flag = false;
                }
                finally
                {
                    parcel1.recycle();
                    parcel.recycle();
                }
                return flag;
            }

            private IBinder mRemote;
        }

        /**
         * The stub is itself the binder object handed to the system.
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
         * A null argument returns false and stores nothing. Any call made after a value is stored
         * throws, even if the argument is null.
         */
        public static boolean setDefaultImpl(ISAInterfaceBinder isainterfacebinder)
        {
            if(Proxy.sDefaultImpl == null)
            {
                if(isainterfacebinder != null)
                {
                    Proxy.sDefaultImpl = isainterfacebinder;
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
         * Arguments are read inline. Java evaluates call arguments left to right, which keeps the
         * reads in the order the Proxy wrote them.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int j)
            throws RemoteException
        {
            // This is the interface-descriptor query. It is answered before any token check and
            // carries no arguments.
            if(i == 1598968902)
            {
                parcel1.writeString("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                return true;
            }
            switch(i)
            {
            case 1:
                // Rejects a parcel whose leading token is not this descriptor, before any argument
                // is read.
                parcel.enforceInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                boolean flag8 = requestAccessToken(parcel.readInt(), com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback._Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : android.os.Bundle.CREATOR.createFromParcel(parcel));
                // The no-exception marker must come before the result, because the Proxy calls
                // readException before readInt.
                parcel1.writeNoException();
                parcel1.writeInt(flag8 ? 1 : 0);
                return true;

            case 2:
                parcel.enforceInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                boolean flag7 = requestAuthCode(parcel.readInt(), com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback._Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : android.os.Bundle.CREATOR.createFromParcel(parcel));
                parcel1.writeNoException();
                parcel1.writeInt(flag7 ? 1 : 0);
                return true;

            case 3:
                parcel.enforceInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                boolean flag6 = requestAuthInfo(parcel.readInt(), com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback._Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : android.os.Bundle.CREATOR.createFromParcel(parcel));
                parcel1.writeNoException();
                parcel1.writeInt(flag6 ? 1 : 0);
                return true;

            case 4:
                parcel.enforceInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                boolean flag5 = checkSigninState(parcel.readInt(), com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback._Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : android.os.Bundle.CREATOR.createFromParcel(parcel));
                parcel1.writeNoException();
                parcel1.writeInt(flag5 ? 1 : 0);
                return true;

            case 5:
                parcel.enforceInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                // There is no int and no callback here, so reading starts at the first string.
                boolean flag4 = cancelRequest(parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : android.os.Bundle.CREATOR.createFromParcel(parcel));
                parcel1.writeNoException();
                parcel1.writeInt(flag4 ? 1 : 0);
                return true;

            case 6:
                parcel.enforceInterface("com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
                boolean flag3 = requestRunestoneInfo(parcel.readInt(), com.samsung.android.wearable.samsungaccount.ISAInterfaceCallback._Stub.asInterface(parcel.readStrongBinder()), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : android.os.Bundle.CREATOR.createFromParcel(parcel));
                parcel1.writeNoException();
                parcel1.writeInt(flag3 ? 1 : 0);
                return true;

            // Unknown codes go to Binder's own handling.
            default:
                return super.onTransact(i, parcel, parcel1, j);
            }
        }

            /**
             * Registers this object under the descriptor so that queryLocalInterface in
             * asInterface finds it in the same process.
             */
            public _Stub()
            {
                attachInterface(this, "com.samsung.android.wearable.samsungaccount.ISAInterfaceBinder");
            }
    }

}
