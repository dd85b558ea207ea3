/*
 * Stand-in for org.linphone.core.Call of the Linphone 5.x Android SDK (see Factory and Core): one
 * call of the core, its direction, remote party and state. toInt() of State and Dir is the number
 * the code compares with (StreamsRunning is 8, UpdatedByRemote 16; Outgoing is 0).
 */
package org.linphone.core;

public class Call {
    public enum State {
        Idle, IncomingReceived, PushIncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging,
        OutgoingEarlyMedia, Connected, StreamsRunning, Pausing, Paused, Resuming, Referred, Error, End,
        PausedByRemote, UpdatedByRemote, IncomingEarlyMedia, Updating, Released, EarlyUpdatedByRemote,
        EarlyUpdating;

        public int toInt() {
            return ordinal();
        }
    }

    public enum Dir {
        Outgoing, Incoming;

        public int toInt() {
            return ordinal();
        }
    }

    private final Core core;
    private final Dir dir;
    private final Address remoteAddress;
    private final CallParams params = new CallParams();
    private final ErrorInfo errorInfo = new ErrorInfo("SIP", 0, null);
    State state = State.Idle;

    Call(Core core, Dir dir, Address remoteAddress) {
        this.core = core;
        this.dir = dir;
        this.remoteAddress = remoteAddress;
    }

    public State getState() {
        return state;
    }

    public Dir getDir() {
        return dir;
    }

    /**
     * @return seconds connected: none, as no call of this core is ever answered
     */
    public int getDuration() {
        return 0;
    }

    public Address getRemoteAddress() {
        return remoteAddress;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public CallParams getParams() {
        return params;
    }

    public void terminate() {
        core.terminate(this);
    }

    public void accept() {
        core.accept(this);
    }

    /**
     * Asks the remote party for a new video frame; this core carries no video.
     */
    public void sendVfuRequest() {
    }

    /**
     * Sends the keys as DTMF to the remote party; this core carries no media to send them on.
     */
    public void sendDtmfs(String dtmfs) {
    }
}
