/*
 * Stand-in for org.linphone.core.LinphoneCoreException of the Linphone 3.x Android SDK, which no
 * registry serves (see LinphoneCore).
 */
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
