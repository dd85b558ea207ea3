/*
 * Defines the calls a client makes to a SIP service in another process and carries them over
 * Binder. A client gets an ISipManager from Stub.asInterface. In the service's own process that is
 * the service object itself; elsewhere it is a Proxy that packs each call into a Parcel, sends it
 * with a transaction code and unpacks the reply. Stub.onTransact on the service side reads the
 * same fields in the same order, calls the matching method on the implementation and writes back
 * the result or an exception. Listeners travel as Binder objects, so call states and account
 * results can flow back to the client in the other direction.
 */
package com.wellatra.xcrm.modules.callcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * SIP service interface across the Binder (LinPhoneService serves it, LinPhoneSDK calls it), in
 * the form of ISipListenter.
 */
public interface ISipManager extends IInterface {

    /** Calls the number through the default account. */
    void startCall(String phone) throws RemoteException;

    /** Adds a listener for call states and account-creation results. */
    void registerListener(ISipListenter listener) throws RemoteException;

    /**
     * Across processes the listener arrives through ISipListenter.Stub.asInterface, so the object
     * the service receives need not be the one it got at registration; matching by asBinder()
     * holds either way.
     */
    void unRegisterListener(ISipListenter listener) throws RemoteException;

    /**
     * Registers the account given as SipAccountInfo JSON; the result comes through
     * ISipListenter.onCreateAccountCallBack.
     */
    void createAccount(String info) throws RemoteException;

    /** Registers the account anew (SipAccountInfo JSON). */
    void updateAccount(String info) throws RemoteException;

    /**
     * Sent as the int 1 or 0 and read back as true for any nonzero value.
     */
    void toggleSpeaker(boolean speaker) throws RemoteException;

    /** @return the id of the default account, -1 when there is none */
    long defaultAvailableAccountId() throws RemoteException;

    /** Sends the keys as DTMF in the current call. */
    void playDtmf(String keys) throws RemoteException;

    void deleteAllAccount() throws RemoteException;

    /** @return the id of the account that became the default instead, -1 when none did */
    long deleteAccount(String info) throws RemoteException;

    /** @return the accounts as a JSON list of SipAccountInfo */
    String getAllAccountInfo() throws RemoteException;

    /** @return whether the default account is registered */
    boolean defaultAccountAvailable() throws RemoteException;

    void answerCall() throws RemoteException;

    void terminateCall() throws RemoteException;

    boolean isServiceAlive() throws RemoteException;

    /**
     * Server side of the Binder. Transaction codes and the order of parcel fields must stay the
     * same in Stub and Proxy.
     */
    abstract class Stub extends Binder implements ISipManager {
        /**
         * Interface token that every Proxy parcel starts with and that enforceInterface checks in
         * onTransact; both sides must use the same string, or every call ends in a
         * SecurityException on the service side.
         */
        private static final String DESCRIPTOR = "com.wellatra.xcrm.modules.callcenter.ISipManager";

        /**
         * These codes pick the method in onTransact and start at 1, the first code Binder leaves
         * to user calls. Each must match what the Proxy sends, so renumbering one breaks any
         * client that uses a different numbering.
         */
        static final int TRANSACTION_startCall = 1;
        static final int TRANSACTION_registerListener = 2;
        static final int TRANSACTION_unRegisterListener = 3;
        static final int TRANSACTION_createAccount = 4;
        static final int TRANSACTION_updateAccount = 5;
        static final int TRANSACTION_toggleSpeaker = 6;
        static final int TRANSACTION_defaultAvailableAccountId = 7;
        static final int TRANSACTION_playDtmf = 8;
        static final int TRANSACTION_deleteAllAccount = 9;
        static final int TRANSACTION_deleteAccount = 10;
        static final int TRANSACTION_getAllAccountInfo = 11;
        static final int TRANSACTION_defaultAccountAvailable = 12;
        static final int TRANSACTION_answerCall = 13;
        static final int TRANSACTION_terminateCall = 14;
        static final int TRANSACTION_isServiceAlive = 15;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface returns the object
         * itself; asInterface relies on that to skip the Proxy inside the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object itself in the same process, else a proxy of the remote one.
         */
        public static ISipManager asInterface(IBinder obj) {
            // A null binder gives null, so callers must check the result before using it.
            if ((obj == null)) {
                return null;
            }
            // Only a binder living in this process answers with its local object; a remote binder
            // gives null and falls through to a new Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ISipManager))) {
                return ((ISipManager) iin);
            }
            // Each call builds a new Proxy, so two results for the same remote service are
            // different objects; compare them by asBinder().
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder; a Proxy returns the remote one instead.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Binder's built-in interface query is answered with the descriptor, with no token
                // to check and no arguments to read.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startCall: {
                    // Rejects a parcel whose leading token is not DESCRIPTOR before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.startCall(_arg0);
                    // If the method throws, this line is skipped and the exception leaves
                    // onTransact; Binder then passes exception types that Parcel can carry back to
                    // the Proxy, whose readException rethrows them.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is turned back into an
                    // ISipListenter, so the service can call it in the client's process.
                    ISipListenter _arg0 = ISipListenter.Stub.asInterface(data.readStrongBinder());
                    this.registerListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ISipListenter _arg0 = ISipListenter.Stub.asInterface(data.readStrongBinder());
                    this.unRegisterListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_createAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.createAccount(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.updateAccount(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_toggleSpeaker: {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any nonzero value
                    // reads as true.
                    boolean _arg0 = (0 != data.readInt());
                    this.toggleSpeaker(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_defaultAvailableAccountId: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.defaultAvailableAccountId();
                    // The success marker must precede the result, because the Proxy calls
                    // readException before readLong; swapping the two would misread the reply.
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_playDtmf: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    this.playDtmf(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteAllAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    this.deleteAllAccount();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    long _result = this.deleteAccount(_arg0);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getAllAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getAllAccountInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_defaultAccountAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.defaultAccountAvailable();
                    reply.writeNoException();
                    // A boolean result uses the same int form and is read back by the Proxy with 0
                    // != readInt().
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_answerCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.answerCall();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_terminateCall: {
                    data.enforceInterface(DESCRIPTOR);
                    this.terminateCall();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isServiceAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isServiceAlive();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes not listed here go to Binder's own handling, which covers its system
            // transactions and returns false for anything else.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: writes the arguments in the order Stub.onTransact reads them, then waits for
         * the reply.
         */
        private static class Proxy implements ISipManager {
            /**
             * The service's binder carries every call; it is set only in the constructor.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this Proxy, so passing a Proxy across
                // Binder again still refers to the same service.
                return mRemote;
            }

            @Override
            public void startCall(String phone) throws RemoteException {
                // Both parcels come from a shared pool and are returned in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must be written first, because onTransact's enforceInterface reads this
                    // token before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(phone);
                    // Flag 0 makes the call two-way: the thread waits until onTransact has filled
                    // _reply.
                    mRemote.transact(Stub.TRANSACTION_startCall, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; with none, it only
                    // moves past the success marker.
                    _reply.readException();
                } finally {
                    // Neither parcel may be used after recycling, which is why every result is
                    // read inside the try.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerListener(ISipListenter listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder instead of failing here.
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_registerListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterListener(ISipListenter listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // For the same listener object this is the same binder that registerListener
                    // sent, which lets the service find the earlier registration.
                    _data.writeStrongBinder(((listener != null)) ? (listener.asBinder()) : (null));
                    mRemote.transact(Stub.TRANSACTION_unRegisterListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void createAccount(String info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_createAccount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateAccount(String info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_updateAccount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void toggleSpeaker(boolean speaker) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true goes as 1 and false as 0, matching the nonzero check in onTransact.
                    _data.writeInt(((speaker) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_toggleSpeaker, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long defaultAvailableAccountId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared outside the try so that the value, read before the parcels are
                // recycled, can be returned after finally.
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_defaultAvailableAccountId, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, mirroring onTransact, which writes the
                    // success marker before the long.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void playDtmf(String keys) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(keys);
                    mRemote.transact(Stub.TRANSACTION_playDtmf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deleteAllAccount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_deleteAllAccount, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public long deleteAccount(String info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The string is the only field after the token, matching the single readString
                    // in onTransact.
                    _data.writeString(info);
                    mRemote.transact(Stub.TRANSACTION_deleteAccount, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getAllAccountInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getAllAccountInfo, _data, _reply, 0);
                    _reply.readException();
                    // A null written by the service comes back as null, so callers must handle a
                    // missing list as well as an empty one.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean defaultAccountAvailable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_defaultAccountAvailable, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int reads as true, the reverse of the 1 or 0 the service writes.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void answerCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_answerCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void terminateCall() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_terminateCall, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isServiceAlive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // If the remote process has died, transact throws a RemoteException, so this
                    // method reports a dead service by throwing rather than by returning false.
                    mRemote.transact(Stub.TRANSACTION_isServiceAlive, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

        }
    }
}
