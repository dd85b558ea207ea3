/*
 * Stand-in for org.linphone.core.Account of the Linphone 5.x Android SDK (see Factory and Core): a
 * SIP account of the core, its params and its registration state.
 */
package org.linphone.core;

public class Account {
    private final Core core;
    private AccountParams params;
    RegistrationState state = RegistrationState.None;

    Account(Core core, AccountParams params) {
        this.core = core;
        this.params = params;
    }

    public AccountParams getParams() {
        return params;
    }

    public void setParams(AccountParams params) {
        this.params = params;
    }

    public RegistrationState getState() {
        return state;
    }

    /**
     * @return the core's credentials for this account's user at its domain, or null
     */
    public AuthInfo findAuthInfo() {
        return core.findAuthInfo(params.getIdentityAddress().getUsername(), params.getDomain());
    }
}
