/*
 * Stand-in for org.linphone.core.LinphoneAuthInfo of the Linphone 3.x Android SDK (see
 * LinphoneCore): the credentials a registration is checked against.
 */
package org.linphone.core;

public class LinphoneAuthInfo {
    final String username;
    final String password;
    final String domain;

    LinphoneAuthInfo(String username, String password, String domain) {
        this.username = username;
        this.password = password;
        this.domain = domain;
    }
}
