/*
 * Stand-in for org.linphone.core.LinphoneAddress of the Linphone 3.x Android SDK (see
 * LinphoneCore): a SIP URI "sip:[user@]domain[:port]" and its transport.
 */
package org.linphone.core;

public class LinphoneAddress {
    public enum TransportType {
        LinphoneTransportUdp, LinphoneTransportTcp, LinphoneTransportTls
    }

    private final String userName;
    private final String domain;
    private TransportType transport = TransportType.LinphoneTransportUdp;

    LinphoneAddress(String userName, String domain) {
        this.userName = userName;
        this.domain = domain;
    }

    /**
     * Display names ("Bob" <sip:...>) and "sips:" URIs throw here, while the SDK parses both
     * forms.
     */
    static LinphoneAddress parse(String uri) throws LinphoneCoreException {
        String rest = uri == null ? "" : uri.trim();
        if (rest.startsWith("<") && rest.endsWith(">")) {
            rest = rest.substring(1, rest.length() - 1);
        }
        if (!rest.startsWith("sip:")) {
            throw new LinphoneCoreException("not a sip uri: " + uri);
        }
        rest = rest.substring(4);
        // URI parameters are dropped, so "sip:a@b;transport=tcp" comes back as UDP; the SDK keeps
        // them on the address.
        int params = rest.indexOf(';');
        if (params >= 0) {
            rest = rest.substring(0, params);
        }
        int at = rest.indexOf('@');
        String user = at < 0 ? null : rest.substring(0, at);
        String domain = rest.substring(at + 1);
        if (domain.isEmpty() || (user != null && user.isEmpty())) {
            throw new LinphoneCoreException("incomplete sip uri: " + uri);
        }
        return new LinphoneAddress(user, domain);
    }

    public String getUserName() {
        return userName;
    }

    String getDomain() {
        return domain;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    public String asStringUriOnly() {
        String uri = "sip:" + (userName == null ? "" : userName + "@") + domain;
        if (transport == TransportType.LinphoneTransportTcp) {
            return uri + ";transport=tcp";
        }
        if (transport == TransportType.LinphoneTransportTls) {
            return uri + ";transport=tls";
        }
        return uri;
    }

    public String asString() {
        return asStringUriOnly();
    }

    @Override
    public String toString() {
        return asString();
    }
}
