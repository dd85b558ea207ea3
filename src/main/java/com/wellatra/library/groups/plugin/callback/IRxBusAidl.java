/*
 * Carries event-bus posts across processes as two strings, an event class name and its JSON text,
 * with post and postSticky as separate transactions. Stub.asInterface hands back the local Stub
 * when the binder is in this process and a Proxy otherwise. The Proxy writes the token and both
 * strings, transacts and rethrows any remote exception; the Stub's onTransact checks the token,
 * reads the strings in the same order and calls the serving implementation. Neither call returns a
 * value, so each reply holds only the exception marker.
 */
package com.wellatra.library.groups.plugin.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程 RxBus：事件以类名 + JSON 传递（AIDL 接口，写法同 aidl 工具生成的代码）
 */
public interface IRxBusAidl extends IInterface {

    void post(String clsName, String eventJson) throws RemoteException;

    void postSticky(String clsName, String eventJson) throws RemoteException;

    abstract class Stub extends Binder implements IRxBusAidl {
        private static final String DESCRIPTOR = "com.wellatra.library.groups.plugin.callback.IRxBusAidl";
        static final int TRANSACTION_post = IBinder.FIRST_CALL_TRANSACTION + 0;
        /**
         * post and postSticky carry identical parcels and differ only in this code, so the code
         * alone decides which method the Stub calls.
         */
        static final int TRANSACTION_postSticky = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null stays null; a binder from this process resolves to its Stub, any other to a Proxy.
         */
        public static IRxBusAidl asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRxBusAidl) return (IRxBusAidl) local;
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
                case TRANSACTION_post: {
                    data.enforceInterface(DESCRIPTOR);
                    // Read in the order the Proxy wrote them: class name first, then the JSON
                    // text.
                    String clsName = data.readString();
                    String eventJson = data.readString();
                    post(clsName, eventJson);
                    // The only content of the reply; the Proxy's readException consumes it and
                    // reads nothing more.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_postSticky: {
                    data.enforceInterface(DESCRIPTOR);
                    String clsName = data.readString();
                    String eventJson = data.readString();
                    postSticky(clsName, eventJson);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRxBusAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void post(String clsName, String eventJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clsName);
                    data.writeString(eventJson);
                    // Blocks until the other process has handled the post.
                    remote.transact(TRANSACTION_post, data, reply, 0);
                    // Rethrows an exception the serving side placed in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void postSticky(String clsName, String eventJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(clsName);
                    data.writeString(eventJson);
                    remote.transact(TRANSACTION_postSticky, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
