/*
 * Stand-in for org.linphone.core.AccountCreator of the Linphone 5.x Android SDK (see Factory and
 * Core): collects a user name, password, domain and transport, and adds the account with its
 * credentials to the core. Creating accounts on a provisioning server (the XML-RPC URL it keeps)
 * is not done: there is no server here.
 */
package org.linphone.core;

public class AccountCreator {
    private final Core core;
    private final String xmlRpcUrl;
    private String username;
    private String password;
    private String domain;
    private String language;
    private TransportType transport = TransportType.Udp;
    private boolean asDefault;

    AccountCreator(Core core, String xmlRpcUrl) {
        this.core = core;
        this.xmlRpcUrl = xmlRpcUrl;
    }

    /**
     * Clears every field, the language included.
     */
    public void reset() {
        username = null;
        password = null;
        domain = null;
        language = null;
        transport = TransportType.Udp;
        asDefault = false;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Accepts any value and returns nothing, where the real AccountCreator's setters check the
     * value and return a status for it; here no field is checked until createProxyConfig.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the domain as given, "host" or "host:port"
     */
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public TransportType getTransport() {
        return transport;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    public void setAsDefault(boolean asDefault) {
        this.asDefault = asDefault;
    }

    /**
     * Adds the account "sip:username@domain" and its credentials to the core, where it registers
     * (see Core.addAccount), and makes it the default one when asked.
     *
     * @return the account, or null when the user name or domain is missing or no SIP address
     */
    public Account createProxyConfig() {
        if (username == null || username.isEmpty() || domain == null || domain.isEmpty()) {
            return null;
        }
        Address identity = Address.parse("sip:" + username + "@" + domain);
        if (identity == null) {
            return null;
        }
        Account account = new Account(core, new AccountParams(identity, transport));
        core.addAuthInfo(new AuthInfo(username, password, domain));
        core.addAccount(account);
        if (asDefault) {
            core.setDefaultAccount(account);
        }
        return account;
    }
}
