/*
 * Defines a Binder interface that delivers SIP call-state changes and account-creation results to
 * a listener, possibly in another process. Stub is the receiving side: onTransact unpacks each
 * Parcel and calls the matching method on its subclass. Proxy is the sending side: it writes the
 * arguments in the same order and calls transact on the remote binder. asInterface chooses between
 * a local object and a Proxy, and Default is an implementation that does nothing.
 */
package com.wellatra.xcrm.modules.callcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.wellatra.xcrm.modules.callcenter.linphone.SipCall;

/**
 * sip状态监听
 */
public interface ISipListenter extends IInterface {

    /**
     * sip状态监听
     */
    void onCallStateChange(SipCall sipCall) throws RemoteException;

    /**
     * Reports the result of creating an account. The four values travel in the order long, int,
     * String, String, and Proxy and onTransact must both keep that order.
     */
    void onCreateAccountCallBack(long accountSource, int state, String msg, String proxyAuthId) throws RemoteException;

    abstract class Stub extends Binder implements ISipListenter {
        private static final String DESCRIPTOR = "com.wellatra.xcrm.modules.callcenter.ISipListenter";

        /**
         * Transaction codes shared by Proxy and onTransact. Changing one side alone would route a
         * call to the wrong method or into super.onTransact.
         */
        static final int TRANSACTION_onCallStateChange = 1;
        static final int TRANSACTION_onCreateAccountCallBack = 2;

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.wellatra.xcrm.modules.callcenter.ISipListenter interface,
         * generating a proxy if needed.
         */
        public static ISipListenter asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When the binder lives in this process, queryLocalInterface returns the object
            // attached in the Stub constructor, so the caller gets the listener itself with no
            // Parcel work. Otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISipListenter))) {
                return ((ISipListenter) iin);
            }
            return new Stub.Proxy(obj);
        }

        /**
         * 返回 Binder 自身
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches an incoming call by its code. Each method case first checks the interface
         * token written by Proxy with enforceInterface, then reads the arguments in write order,
         * invokes the method and writes a no-exception marker to the reply. Any other code goes to
         * Binder.onTransact.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCallStateChange: {
                    data.enforceInterface(DESCRIPTOR);
                    SipCall _arg0;
                    // A leading int tells a null SipCall (0) from a present one (any other value),
                    // matching the 0 or 1 written by Proxy.onCallStateChange.
                    if ((0 != data.readInt())) {
                        _arg0 = SipCall.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onCallStateChange(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCreateAccountCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    int _arg1;
                    _arg1 = data.readInt();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    this.onCreateAccountCallBack(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ISipListenter {
            /**
             * Every call goes through this remote binder, and asBinder returns it rather than the
             * proxy itself.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /** sip状态监听 */
            @Override
            public void onCallStateChange(SipCall sipCall) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((sipCall != null)) {
                        _data.writeInt(1);
                        sipCall.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A flags value of 0 makes this a blocking call that waits for the reply. If
                    // transact returns false and a default implementation is set, the call runs
                    // locally on that default instead, and the reply is never read.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onCallStateChange, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCallStateChange(sipCall);
                        return;
                    }
                    // Rethrows on this side any exception the receiver wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCreateAccountCallBack(long accountSource, int state, String msg, String proxyAuthId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(accountSource);
                    _data.writeInt(state);
                    _data.writeString(msg);
                    _data.writeString(proxyAuthId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onCreateAccountCallBack, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onCreateAccountCallBack(accountSource, state, msg, proxyAuthId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Shared by every proxy of this interface; it is set through Stub.setDefaultImpl and
             * read through getDefaultImpl.
             */
            public static ISipListenter sDefaultImpl;
        }

        /**
         * Set the default implementation; may only be called once.
         */
        public static boolean setDefaultImpl(ISipListenter impl) {
            // Once a default is set, any further call throws, even one passing null. While none is
            // set, a null impl is ignored and the method returns false.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Retrieve the default implementation.
         */
        public static ISipListenter getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /** 默认空实现 */
    class Default implements ISipListenter {
        @Override
        public void onCallStateChange(SipCall sipCall) throws RemoteException {
        }

        @Override
        public void onCreateAccountCallBack(long accountSource, int state, String msg, String proxyAuthId) throws RemoteException {
        }

        /**
         * No Binder stands behind this implementation, so asBinder returns null.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

    }

}
