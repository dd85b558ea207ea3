/*
 * Exposes two activity counts to another process over Binder. The host side extends Stub and
 * implements both methods, and onTransact dispatches each incoming call by its code and writes
 * back the int result. A client calls asInterface on the IBinder it holds. It gets the Stub itself
 * in the same process, or else a Proxy that marshals each call. Both processes must agree on
 * DESCRIPTOR and the transaction codes, and the descriptor is checked on every call.
 */
package com.wellatra.library.groups.plugin.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 宿主的 Activity 计数，插件进程通过 Binder 读取（AIDL 接口，写法同 aidl 工具生成的代码）
 */
public interface ICommonActivityLifecycleAidl extends IInterface {

    int aliveActivityCount() throws RemoteException;

    int activeActivityCount() throws RemoteException;

    abstract class Stub extends Binder implements ICommonActivityLifecycleAidl {
        /**
         * Proxy writes this interface token and enforceInterface checks it, so a mismatch between
         * the two processes makes every call fail.
         */
        private static final String DESCRIPTOR = "com.wellatra.library.groups.plugin.callback.ICommonActivityLifecycleAidl";
        /**
         * The codes are numbered in declaration order from FIRST_CALL_TRANSACTION, so reordering
         * them on one side only sends calls to the wrong method.
         */
        static final int TRANSACTION_aliveActivityCount = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_activeActivityCount = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICommonActivityLifecycleAidl asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, calls go straight to the implementation with no parceling.
            if (local instanceof ICommonActivityLifecycleAidl) return (ICommonActivityLifecycleAidl) local;
            // Across processes, every call becomes a transact on the remote binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the system's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_aliveActivityCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = aliveActivityCount();
                    // writeNoException goes before the result, so Proxy's readException finds the
                    // status first and then reads the int.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_activeActivityCount: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = activeActivityCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Codes that are not listed fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICommonActivityLifecycleAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int aliveActivityCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call, so the calling thread waits for
                    // the reply, and a dead remote surfaces as a RemoteException.
                    remote.transact(TRANSACTION_aliveActivityCount, data, reply, 0);
                    // Rethrows any exception the remote side reported before the int is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int activeActivityCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_activeActivityCount, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
