/*
 * Stand-in for org.linphone.core.LinphoneCall of the Linphone 3.x Android SDK (see LinphoneCore):
 * a call and its state. An outgoing call goes through init, progress and ringing; with no far end
 * to wait for it is taken at once (connected, then streams running) and stays so until terminated.
 */
package org.linphone.core;

public class LinphoneCall {
    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning, Error, CallEnd, CallReleased
    }

    private final CallDirection direction;
    private final LinphoneAddress remoteAddress;
    final LinphoneCallParams params;
    State state;
    boolean accepted;
    boolean terminating;

    LinphoneCall(CallDirection direction, LinphoneAddress remoteAddress, LinphoneCallParams params) {
        this.direction = direction;
        this.remoteAddress = remoteAddress;
        this.params = params;
        this.state = direction == CallDirection.Incoming ? State.IncomingReceived : State.Idle;
    }

    public State getState() {
        return state;
    }

    public CallDirection getDirection() {
        return direction;
    }

    public LinphoneAddress getRemoteAddress() {
        return remoteAddress;
    }

    boolean isEnded() {
        return state == State.CallEnd || state == State.CallReleased || state == State.Error;
    }

    /**
     * One step of the call, made by LinphoneCore.iterate().
     *
     * @return the new state, or null when it stays as it is
     */
    State advance() {
        State next = null;
        if (terminating) {
            next = state == State.CallEnd ? State.CallReleased : state == State.CallReleased ? null : State.CallEnd;
        } else {
            switch (state) {
                case Idle:
                    next = State.OutgoingInit;
                    break;
                case OutgoingInit:
                    next = State.OutgoingProgress;
                    break;
                case OutgoingProgress:
                    next = State.OutgoingRinging;
                    break;
                // A ringing call is answered on the next step here, whereas the SDK's call stays
                // ringing until the far end answers or declines.
                case OutgoingRinging:
                    next = State.Connected;
                    break;
                case IncomingReceived:
                    next = accepted ? State.Connected : null;
                    break;
                case Connected:
                    next = State.StreamsRunning;
                    break;
                default:
                    break;
            }
        }
        if (next != null) {
            state = next;
        }
        return next;
    }
}
