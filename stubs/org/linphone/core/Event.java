/*
 * Stand-in for org.linphone.core.Event of the Linphone 5.x Android SDK (see Factory): a SIP
 * subscription or publication. This core makes none, so it is only ever handed to listeners by a
 * caller that builds one.
 */
package org.linphone.core;

public class Event {
    private final ErrorInfo errorInfo;

    Event(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }
}
