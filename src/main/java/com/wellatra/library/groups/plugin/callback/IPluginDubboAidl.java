/*
 * Defines one binder call, callDubboApi, that carries a DubboMethod to another process and brings
 * back its result as a string. A caller turns an IBinder into this interface with
 * Stub.asInterface: in the same process it gets the Stub itself and the call runs directly,
 * otherwise it gets a Proxy. The Proxy writes the interface token, a presence flag and the
 * parcelled DubboMethod, transacts, then reads an exception marker and the string. The serving
 * side extends Stub and implements callDubboApi; onTransact reads the same fields in the same
 * order, so the write and read orders must stay matched.
 */
package com.wellatra.library.groups.plugin.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.wellatra.library.groups.plugin.callback.entity.DubboMethod;

/**
 * 跨进程 Dubbo 调用（AIDL 接口，写法同 aidl 工具生成的代码）：一次调用的结果以字符串返回
 */
public interface IPluginDubboAidl extends IInterface {

    String callDubboApi(DubboMethod dubboMethod) throws RemoteException;

    abstract class Stub extends Binder implements IPluginDubboAidl {
        /**
         * Token written first by the Proxy and checked by enforceInterface in onTransact, which
         * throws SecurityException when the two ends carry different strings.
         */
        private static final String DESCRIPTOR = "com.wellatra.library.groups.plugin.callback.IPluginDubboAidl";
        /**
         * Both ends switch on this number, so Proxy and Stub must be built from the same
         * definition.
         */
        static final int TRANSACTION_callDubboApi = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null in gives null out. queryLocalInterface returns the Stub registered by
         * attachInterface when the binder lives in this process, so local calls skip parcelling;
         * any other binder is wrapped in a Proxy.
         */
        public static IPluginDubboAidl asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPluginDubboAidl) return (IPluginDubboAidl) local;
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
                case TRANSACTION_callDubboApi: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int of 0 marks a null argument and any other value means a
                    // DubboMethod follows, matching the 1 or 0 the Proxy writes.
                    DubboMethod arg0 = data.readInt() != 0 ? DubboMethod.CREATOR.createFromParcel(data) : null;
                    String result = callDubboApi(arg0);
                    // The marker must come before the result, because the Proxy calls
                    // readException before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IPluginDubboAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String callDubboApi(DubboMethod dubboMethod) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (dubboMethod != null) {
                        data.writeInt(1);
                        dubboMethod.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that blocks until the serving process has
                    // replied.
                    remote.transact(TRANSACTION_callDubboApi, data, reply, 0);
                    // Rethrows here an exception the serving side wrote into the reply, so no
                    // string is read from a failed call.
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
