/*
 * Defines a binder-backed callback type. A Stub registers itself under its descriptor so that
 * asInterface can return it directly in the same process. Otherwise asInterface wraps the remote
 * binder in a bare object whose only method returns that binder.
 */
package com.wellatra.library.groups.logtrace;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder callback handed to LogTraceInterface.handleWithCallback (the form aidl writes for
 * CallbackInterface.aidl). The tree calls no method on it yet.
 */
public interface CallbackInterface extends IInterface {

    abstract class Stub extends Binder implements CallbackInterface {
        private static final String DESCRIPTOR = "com.wellatra.library.groups.logtrace.CallbackInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CallbackInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CallbackInterface) {
                return (CallbackInterface) local;
            }
            // The interface declares no methods of its own, so a lambda for asBinder is all a
            // remote wrapper needs.
            return () -> obj;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
