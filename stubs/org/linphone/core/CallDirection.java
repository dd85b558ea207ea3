/*
 * Stand-in for org.linphone.core.CallDirection of the Linphone 3.x Android SDK (see LinphoneCore).
 */
package org.linphone.core;

public enum CallDirection {
    Outgoing, Incoming
}
