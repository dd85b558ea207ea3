/*
 * Stand-in for org.linphone.core.LinphoneCoreListener of the Linphone 3.x Android SDK (see
 * LinphoneCore): the state changes the core reports from LinphoneCore.iterate().
 */
package org.linphone.core;

/**
 * The SDK's interface declares many more callbacks than these three.
 */
public interface LinphoneCoreListener {
    void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message);

    void registrationState(LinphoneCore lc, LinphoneProxyConfig proxy, LinphoneCore.RegistrationState state, String message);

    void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message);
}
