/*
 * Stand-in for org.linphone.core.ToneID of the Linphone 3.x Android SDK (see LinphoneCore).
 */
package org.linphone.core;

public enum ToneID {
    CallWaiting
}
