/*
 * Stand-in for org.linphone.core.PayloadType of the Linphone 3.x Android SDK (see LinphoneCore):
 * a codec of the core's list, switched on or off by LinphoneCore.enablePayloadType.
 */
package org.linphone.core;

public class PayloadType {
    private final String mime;
    boolean enabled = true;

    PayloadType(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }
}
