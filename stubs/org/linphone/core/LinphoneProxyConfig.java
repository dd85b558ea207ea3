/*
 * Stand-in for org.linphone.core.LinphoneProxyConfig of the Linphone 3.x Android SDK (see
 * LinphoneCore): an account to register. Against no server, a registration succeeds when the core
 * holds credentials for the identity's user and domain, and fails otherwise.
 */
package org.linphone.core;

public class LinphoneProxyConfig {
    final LinphoneAddress identity;
    private boolean registerEnabled;
    LinphoneCore.RegistrationState state = LinphoneCore.RegistrationState.RegistrationNone;

    LinphoneProxyConfig(LinphoneAddress identity, boolean enableRegister) {
        this.identity = identity;
        this.registerEnabled = enableRegister;
    }

    // AVPF and quality reporting tune RTCP of a media session; there is none here.
    public void enableAvpf(boolean enable) {
    }

    public void setAvpfRRInterval(int interval) {
    }

    public void enableQualityReporting(boolean enable) {
    }

    public void setQualityReportingCollector(String collector) {
    }

    public void setQualityReportingInterval(int interval) {
    }

    public LinphoneProxyConfig enableRegister(boolean enable) {
        registerEnabled = enable;
        return this;
    }

    public boolean isRegistered() {
        return state == LinphoneCore.RegistrationState.RegistrationOk;
    }

    /**
     * One step of the registration, made by LinphoneCore.iterate().
     *
     * @return the new state, or null when it stays as it is
     */
    LinphoneCore.RegistrationState advance(boolean credentialsKnown) {
        if (!registerEnabled) {
            return null;
        }
        if (state == LinphoneCore.RegistrationState.RegistrationNone) {
            state = LinphoneCore.RegistrationState.RegistrationProgress;
        } else if (state == LinphoneCore.RegistrationState.RegistrationProgress) {
            state = credentialsKnown ? LinphoneCore.RegistrationState.RegistrationOk
                    : LinphoneCore.RegistrationState.RegistrationFailed;
        } else {
            return null;
        }
        return state;
    }
}
