/*
 * Lets another process ask for a toast with one message string over a single binder call.
 * Stub.asInterface gives the local Stub in-process or a Proxy otherwise. The Proxy writes the
 * token and the message and transacts; the Stub's onTransact checks the token, reads the message,
 * calls showToast and replies only with the exception marker.
 */
package com.wellatra.library.groups.plugin.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程 Toast（AIDL 接口，写法同 aidl 工具生成的代码）
 */
public interface IToastAidl extends IInterface {

    void showToast(String msg) throws RemoteException;

    abstract class Stub extends Binder implements IToastAidl {
        /**
         * Checked by enforceInterface on the serving side, which throws SecurityException when the
         * tokens differ.
         */
        private static final String DESCRIPTOR = "com.wellatra.library.groups.plugin.callback.IToastAidl";
        static final int TRANSACTION_showToast = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder from this process resolves to its Stub, any other to a Proxy.
         */
        public static IToastAidl asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IToastAidl) return (IToastAidl) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_showToast: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null message written by the Proxy arrives here as null.
                    String msg = data.readString();
                    showToast(msg);
                    // The reply holds nothing but this marker, since showToast returns nothing.
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IToastAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void showToast(String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(msg);
                    // Flags 0: blocks until the other process has handled the request.
                    remote.transact(TRANSACTION_showToast, data, reply, 0);
                    // Rethrows an exception the serving side placed in the reply.
                    reply.readException();
                } finally {
                    // Pooled parcels go back on every path, including a thrown RemoteException.
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
