/*
 * Stand-in for org.linphone.core.LinphoneCallParams of the Linphone 3.x Android SDK (see
 * LinphoneCore).
 */
package org.linphone.core;

public class LinphoneCallParams {
    boolean videoEnabled;
    boolean lowBandwidth;

    public void setVideoEnabled(boolean enabled) {
        videoEnabled = enabled;
    }

    public void enableLowBandwidth(boolean enable) {
        lowBandwidth = enable;
    }
}
