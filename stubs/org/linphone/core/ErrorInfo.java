/*
 * Stand-in for org.linphone.core.ErrorInfo of the Linphone 5.x Android SDK (see Factory): the
 * protocol, status code and reason phrase of a failure; code 0 and no phrase when there was none.
 */
package org.linphone.core;

public class ErrorInfo {
    private final String protocol;
    private final int protocolCode;
    private final String phrase;

    ErrorInfo(String protocol, int protocolCode, String phrase) {
        this.protocol = protocol;
        this.protocolCode = protocolCode;
        this.phrase = phrase;
    }

    public String getProtocol() {
        return protocol;
    }

    public int getProtocolCode() {
        return protocolCode;
    }

    public String getPhrase() {
        return phrase;
    }
}
