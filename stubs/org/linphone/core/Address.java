/*
 * Stand-in for org.linphone.core.Address of the Linphone 5.x Android SDK (see Factory): a SIP URI
 * "sip:[user@]domain[:port]", the domain kept apart from the port.
 */
package org.linphone.core;

public class Address {
    private final String username;
    private final String domain;
    private final int port;

    Address(String username, String domain, int port) {
        this.username = username;
        this.domain = domain;
        this.port = port;
    }

    static Address parse(String uri) {
        String rest = uri == null ? "" : uri.trim();
        if (rest.startsWith("<") && rest.endsWith(">")) {
            rest = rest.substring(1, rest.length() - 1);
        }
        // Only "sip:" is taken, so a "sips:" URI or one with a display name before the brackets
        // gives null, though the real Address parses both.
        if (!rest.startsWith("sip:")) {
            return null;
        }
        rest = rest.substring(4);
        // URI parameters such as ";transport=tcp" are dropped here, so asStringUriOnly never gives
        // them back, unlike the real Address, which keeps them.
        int params = rest.indexOf(';');
        if (params >= 0) {
            rest = rest.substring(0, params);
        }
        int at = rest.indexOf('@');
        String user = at < 0 ? null : rest.substring(0, at);
        String domain = rest.substring(at + 1);
        int port = 0;
        int colon = domain.indexOf(':');
        if (colon >= 0) {
            try {
                port = Integer.parseInt(domain.substring(colon + 1));
            } catch (NumberFormatException e) {
                return null;
            }
            domain = domain.substring(0, colon);
        }
        if (domain.isEmpty() || (user != null && user.isEmpty())) {
            return null;
        }
        return new Address(user, domain, port);
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * @return the port, 0 when the URI names none
     */
    public int getPort() {
        return port;
    }

    public String asStringUriOnly() {
        return "sip:" + (username == null ? "" : username + "@") + domain + (port > 0 ? ":" + port : "");
    }

    @Override
    public String toString() {
        return asStringUriOnly();
    }
}
