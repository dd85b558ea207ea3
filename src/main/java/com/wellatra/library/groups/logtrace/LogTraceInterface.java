/*
 * Carries three calls from LogSender to the service, each of which waits for the reply: a JSON
 * string of common parameters, a log entity, or a log entity with a callback binder. The Proxy
 * writes the interface token and the arguments into a Parcel and transacts. The Stub's onTransact
 * checks the token, reads the arguments in the same order and calls the implementing method. A
 * null entity travels as a 0 marker and is read back as null.
 */
package com.wellatra.library.groups.logtrace;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of LogTraceService (the form aidl writes for LogTraceInterface.aidl):
 * LogSender calls it, LogTraceManager implements its Stub. In the same process asInterface hands
 * back the Stub itself; across processes the Proxy marshals each call.
 */
public interface LogTraceInterface extends IInterface {

    void refreshCommonParams(String json) throws RemoteException;

    void handle(LogTraceEntity logEntity) throws RemoteException;

    void handleWithCallback(LogTraceEntity logEntity, CallbackInterface callback) throws RemoteException;

    abstract class Stub extends Binder implements LogTraceInterface {
        private static final String DESCRIPTOR = "com.wellatra.library.groups.logtrace.LogTraceInterface";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION, which is 1, giving 1, 2 and 3; both ends
         * must use the same numbers or calls reach the wrong method.
         */
        static final int TRANSACTION_refreshCommonParams = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_handle = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_handleWithCallback = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in asInterface find this
            // object in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static LogTraceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof LogTraceInterface) {
                return (LogTraceInterface) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without any token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_refreshCommonParams:
                    // enforceInterface throws if the token the caller wrote does not match
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    refreshCommonParams(data.readString());
                    // Marks success in the reply so the Proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handle:
                    data.enforceInterface(DESCRIPTOR);
                    handle(readEntity(data));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_handleWithCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // The entity must be read before the binder, matching the order in which the
                    // Proxy writes them.
                    LogTraceEntity entity = readEntity(data);
                    // A null binder gives a null callback.
                    handleWithCallback(entity, CallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static LogTraceEntity readEntity(Parcel data) {
            // Reads the marker int written by writeEntity: 0 means null, and any other value means
            // the entity's fields follow.
            return data.readInt() != 0 ? LogTraceEntity.CREATOR.createFromParcel(data) : null;
        }

        private static void writeEntity(Parcel data, LogTraceEntity entity) {
            if (entity != null) {
                // The 1 marker precedes the fields; flags 0 writes the entity as a plain argument
                // rather than a return value.
                data.writeInt(1);
                entity.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
        }

        private static class Proxy implements LogTraceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void refreshCommonParams(String json) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(json);
                call(TRANSACTION_refreshCommonParams, data);
            }

            @Override
            public void handle(LogTraceEntity logEntity) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeEntity(data, logEntity);
                call(TRANSACTION_handle, data);
            }

            @Override
            public void handleWithCallback(LogTraceEntity logEntity, CallbackInterface callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                writeEntity(data, logEntity);
                // A null callback is sent as a null binder, which the Stub turns back into null.
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_handleWithCallback, data);
            }

            /**
             * Flags 0 make transact synchronous, so it waits for the reply, and readException
             * rethrows any exception the service wrote. Both parcels are recycled in finally, so a
             * caller's data parcel must not be touched after call returns.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
