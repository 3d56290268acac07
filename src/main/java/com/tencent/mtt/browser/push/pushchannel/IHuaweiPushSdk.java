/*
 * Binder interface to the Huawei wrapper service with three calls: fetch a push id, ask whether
 * the SDK succeeded, and request a refresh. A client passes the IBinder it got from bindService to
 * Stub.asInterface. Each Proxy method writes the descriptor into a Parcel, sends it under a
 * numeric transaction code and reads the reply. Stub.onTransact checks the descriptor, calls the
 * matching abstract method implemented by the service and writes the result back.
 */
package com.tencent.mtt.browser.push.pushchannel;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface to the Huawei wrapper service. Stub is the service side and Proxy the client
 * side. The descriptor and transaction codes must match on both ends.
 */
public interface IHuaweiPushSdk extends IInterface
{
	abstract class Stub extends Binder implements IHuaweiPushSdk
    {
        private static class Proxy implements IHuaweiPushSdk
        {
            /**
             * The remote Stub's binder; every proxied call goes through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public String getPushId() throws RemoteException
            {
                // Both Parcels come from the system pool and are recycled in finally, even when
                // transact or readException throws. readException rethrows any exception the
                // service side wrote before a result is read.
                Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getPushId, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public boolean isSuccess() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				// Booleans are sent as ints: any nonzero value reads as true, matching onTransact
				// writing 1 or 0.
				boolean _result = false;
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isSuccess, _data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
				return _result;
            }

            @Override
            public void refreshPush() throws RemoteException
            {
                // There is no return value, but the reply is still read so that an exception on
                // the service side reaches the caller.
                Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try
				{
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_refreshPush, _data, _reply, 0);
					_reply.readException();
				}
				finally
				{
					_reply.recycle();
					_data.recycle();
				}
            }

        }

        /**
         * Written first in every request and checked by enforceInterface; a request carrying a
         * different token is rejected with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.tencent.mtt.browser.push.pushchannel.IHuaweiPushSdkAidl";

		/**
		 * Codes count up from FIRST_CALL_TRANSACTION. Proxy and onTransact must map each code to
		 * the same method.
		 */
		static final int TRANSACTION_getPushId = (IBinder.FIRST_CALL_TRANSACTION + 0);

		static final int TRANSACTION_isSuccess = (IBinder.FIRST_CALL_TRANSACTION + 1);

		static final int TRANSACTION_refreshPush = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub()
        {
            // attachInterface lets queryLocalInterface find this object for callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }
        public static IHuaweiPushSdk asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            // A caller in the same process gets the object itself, so its calls skip parceling
            // entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IHuaweiPushSdk)
            {
                return (IHuaweiPushSdk) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                // INTERFACE_TRANSACTION is answered with the descriptor. Codes not listed fall
                // through to Binder's default handling.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getPushId:
                {
                    // Each call checks the interface token before running the method.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getPushId();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_isSuccess:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSuccess();
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_refreshPush:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshPush();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
    public String getPushId() throws RemoteException;
    public boolean isSuccess() throws RemoteException;
    public void refreshPush() throws RemoteException;
}
