/*
 * Stand-in for org.linphone.core.AccountParams of the Linphone 5.x Android SDK (see Factory): the
 * identity, transport and proxy of an account, and the app's own key for it. An account keeps the
 * params it is given; edits take effect by setting a changed clone back on it.
 */
package org.linphone.core;

public class AccountParams implements Cloneable {
    private final Address identityAddress;
    private final TransportType transport;
    private Address serverAddress;
    private String idkey;

    AccountParams(Address identityAddress, TransportType transport) {
        this.identityAddress = identityAddress;
        this.transport = transport;
        this.serverAddress = identityAddress;
    }

    @Override
    public AccountParams clone() {
        try {
            return (AccountParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    /**
     * @return the domain of the identity, without its port
     */
    public String getDomain() {
        return identityAddress.getDomain();
    }

    public TransportType getTransport() {
        return transport;
    }

    public Address getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(Address serverAddress) {
        this.serverAddress = serverAddress;
    }

    public String getIdkey() {
        return idkey;
    }

    public void setIdkey(String idkey) {
        this.idkey = idkey;
    }
}
