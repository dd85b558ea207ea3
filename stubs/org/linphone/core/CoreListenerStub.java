/*
 * Stand-in for org.linphone.core.CoreListenerStub of the Linphone 5.x Android SDK (see Core): the
 * listener whose methods the code overrides; each does nothing here.
 */
package org.linphone.core;

public class CoreListenerStub {
    public void onGlobalStateChanged(Core core, GlobalState state, String message) {
    }

    public void onAccountRegistrationStateChanged(Core core, Account account, RegistrationState state, String message) {
    }

    public void onCallStateChanged(Core core, Call call, Call.State state, String message) {
    }

    public void onCallStatsUpdated(Core core, Call call, CallStats stats) {
    }

    public void onSubscriptionStateChanged(Core core, Event event, SubscriptionState state) {
    }
}
