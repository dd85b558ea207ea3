/*
 * Gives another process read and write access to key-value preferences through eight binder calls:
 * four stores for long, int, string and boolean, and four reads that take a default and return a
 * value. A caller gets an ISPAidl from Stub.asInterface, which returns the Stub itself in-process
 * and a Proxy across processes. Each Proxy method writes the interface token, the key and the
 * value or default, transacts with its own code and, for reads, takes the answer from the reply
 * after readException; onTransact reads the same fields in the same order, calls the
 * implementation and writes back the result. Booleans travel as ints, 1 for true and 0 for false.
 */
package com.wellatra.library.groups.plugin.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 跨进程 SharedPreferences 读写（AIDL 接口，写法同 aidl 工具生成的代码）
 */
public interface ISPAidl extends IInterface {

    void storeLong(String key, long value) throws RemoteException;

    void storeInt(String key, int value) throws RemoteException;

    void storeStr(String key, String value) throws RemoteException;

    void storeBool(String key, boolean value) throws RemoteException;

    long getLong(String key, long defaultValue) throws RemoteException;

    boolean getBoolean(String key, boolean defaultValue) throws RemoteException;

    int getInt(String key, int defaultValue) throws RemoteException;

    String getString(String key, String defaultValue) throws RemoteException;

    abstract class Stub extends Binder implements ISPAidl {
        /**
         * Both ends compare this token through enforceInterface, which throws SecurityException on
         * a mismatch.
         */
        private static final String DESCRIPTOR = "com.wellatra.library.groups.plugin.callback.ISPAidl";
        /**
         * Offsets 0 to 7, one per method; Proxy and Stub must agree on every one, since a shifted
         * number would send a call to a method that reads the parcel with other types, for example
         * a storeLong parcel read as storeInt.
         */
        static final int TRANSACTION_storeLong = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_storeInt = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_storeStr = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_storeBool = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getLong = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getBoolean = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getInt = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getString = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null gives null; a binder from this process resolves to its Stub so calls skip
         * parcelling, any other binder is wrapped in a Proxy.
         */
        public static ISPAidl asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISPAidl) return (ISPAidl) local;
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the descriptor query with the token without touching the implementation.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_storeLong: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    // readLong pairs with the Proxy's writeLong; reading any other width here
                    // would misalign everything after it.
                    long value = data.readLong();
                    storeLong(key, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_storeInt: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    int value = data.readInt();
                    storeInt(key, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_storeStr: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    String value = data.readString();
                    storeStr(key, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_storeBool: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    // Any nonzero int counts as true; the Proxy only ever sends 1 or 0.
                    boolean value = data.readInt() != 0;
                    storeBool(key, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getLong: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    // The caller's default travels to the serving side unchanged, and the
                    // implementation alone decides when to return it.
                    long defaultValue = data.readLong();
                    long result = getLong(key, defaultValue);
                    // Marker first, then the result, the order in which the Proxy calls
                    // readException and readLong.
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getBoolean: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    boolean defaultValue = data.readInt() != 0;
                    boolean result = getBoolean(key, defaultValue);
                    reply.writeNoException();
                    // Sent back as 1 or 0 and read by the Proxy as nonzero-is-true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getInt: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    int defaultValue = data.readInt();
                    int result = getInt(key, defaultValue);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getString: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    // writeString and readString carry null as well, so a null default reaches the
                    // implementation as null.
                    String defaultValue = data.readString();
                    String result = getString(key, defaultValue);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISPAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void storeLong(String key, long value) throws RemoteException {
                // Pooled parcels; the finally block returns both even when transact throws
                // RemoteException.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeLong(value);
                    // Flags 0: a two-way call that blocks until the serving process has run
                    // storeLong.
                    remote.transact(TRANSACTION_storeLong, data, reply, 0);
                    // Rethrows a failure the serving side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void storeInt(String key, int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeInt(value);
                    remote.transact(TRANSACTION_storeInt, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void storeStr(String key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(value);
                    remote.transact(TRANSACTION_storeStr, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void storeBool(String key, boolean value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    // true goes as 1 and false as 0, matching readInt() != 0 in onTransact.
                    data.writeInt(value ? 1 : 0);
                    remote.transact(TRANSACTION_storeBool, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getLong(String key, long defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeLong(defaultValue);
                    remote.transact(TRANSACTION_getLong, data, reply, 0);
                    // A remote failure is rethrown before the long is read, so a failed call never
                    // returns a value.
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getBoolean(String key, boolean defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeInt(defaultValue ? 1 : 0);
                    remote.transact(TRANSACTION_getBoolean, data, reply, 0);
                    reply.readException();
                    // Any nonzero answer reads as true, e.g. 1 gives true and 0 gives false.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getInt(String key, int defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeInt(defaultValue);
                    remote.transact(TRANSACTION_getInt, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getString(String key, String defaultValue) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(key);
                    data.writeString(defaultValue);
                    remote.transact(TRANSACTION_getString, data, reply, 0);
                    // Rethrows a remote failure; otherwise the string read back may be null, as
                    // writeString carries null.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

        }
    }
}
