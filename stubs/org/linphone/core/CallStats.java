/*
 * Stand-in for org.linphone.core.CallStats of the Linphone 5.x Android SDK (see Factory): the media
 * statistics of a call's stream. This core sends no media, so it reports none.
 */
package org.linphone.core;

public class CallStats {
    public enum StreamType {
        Audio, Video, Text, Unknown
    }

    public enum IceState {
        NotActivated, Failed, InProgress, HostConnection, ReflexiveConnection, RelayConnection
    }

    public enum UpnpState {
        Idle, Pending, Adding, Removing, NotAvailable, Ok, Ko, Blacklisted
    }

    private final StreamType type;

    CallStats(StreamType type) {
        this.type = type;
    }

    public StreamType getType() {
        return type;
    }

    public IceState getIceState() {
        // Always NotActivated here, where the real stats report the stream's actual ICE state.
        return IceState.NotActivated;
    }

    public UpnpState getUpnpState() {
        return UpnpState.NotAvailable;
    }
}
