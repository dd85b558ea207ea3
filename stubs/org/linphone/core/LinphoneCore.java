/*
 * Stand-in for org.linphone.core.LinphoneCore of the Linphone 3.x Android SDK (liblinphone), which
 * no registry serves. A SIP stack is a matter of a device and a server: this core talks to no
 * network and plays no media. It keeps the accounts, credentials and calls that the code hands it
 * and, on each iterate(), moves registrations and calls one step on and reports each change to
 * its listeners, so the code can register, call and hang up against nothing.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LinphoneCore {
    public enum GlobalState {
        GlobalOff, GlobalStartup, GlobalOn, GlobalShutdown
    }

    public enum RegistrationState {
        RegistrationNone, RegistrationProgress, RegistrationOk, RegistrationCleared, RegistrationFailed
    }

    private final List<LinphoneCoreListener> listeners = new CopyOnWriteArrayList<>();
    private final LpConfig config;
    private final List<LinphoneProxyConfig> proxies = new ArrayList<>();
    private final List<LinphoneProxyConfig> cleared = new ArrayList<>();
    private final List<LinphoneAuthInfo> authInfos = new ArrayList<>();
    private final List<LinphoneCall> calls = new ArrayList<>();
    private final PayloadType[] videoCodecs = {new PayloadType("VP8"), new PayloadType("H264")};
    private LinphoneProxyConfig defaultProxy;
    private GlobalState globalState = GlobalState.GlobalStartup;
    private boolean networkReachable = true;
    private boolean videoAutoInitiate;
    private boolean videoAutoAccept;
    private boolean speakerEnabled;
    private boolean micMuted;
    private boolean keepAlive;

    LinphoneCore(LinphoneCoreListener listener, LpConfig config) {
        this.config = config;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void addListener(LinphoneCoreListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LinphoneCoreListener listener) {
        listeners.remove(listener);
    }

    public LpConfig getConfig() {
        return config;
    }

    /**
     * Moves the core on by one step and reports what changed (the app calls this every 20 ms).
     */
    public void iterate() {
        List<Runnable> reports = new ArrayList<>();
        synchronized (this) {
            if (globalState == GlobalState.GlobalStartup) {
                globalState = GlobalState.GlobalOn;
                reports.add(global(GlobalState.GlobalOn));
            }
            for (LinphoneProxyConfig proxy : cleared) {
                reports.add(registration(proxy, RegistrationState.RegistrationCleared));
            }
            cleared.clear();
            if (networkReachable) {
                for (LinphoneProxyConfig proxy : proxies) {
                    RegistrationState next = proxy.advance(hasCredentials(proxy.identity));
                    if (next != null) {
                        reports.add(registration(proxy, next));
                    }
                }
            }
            for (Iterator<LinphoneCall> it = calls.iterator(); it.hasNext(); ) {
                LinphoneCall call = it.next();
                LinphoneCall.State next = call.advance();
                if (next != null) {
                    reports.add(callState(call, next));
                }
                if (next == LinphoneCall.State.CallReleased) {
                    it.remove();
                }
            }
        }
        for (Runnable report : reports) {
            report.run();
        }
    }

    private Runnable global(final GlobalState state) {
        return new Runnable() {
            @Override
            public void run() {
                for (LinphoneCoreListener l : listeners) {
                    l.globalState(LinphoneCore.this, state, state.name());
                }
            }
        };
    }

    private Runnable registration(final LinphoneProxyConfig proxy, final RegistrationState state) {
        return new Runnable() {
            @Override
            public void run() {
                for (LinphoneCoreListener l : listeners) {
                    l.registrationState(LinphoneCore.this, proxy, state, state.name());
                }
            }
        };
    }

    private Runnable callState(final LinphoneCall call, final LinphoneCall.State state) {
        return new Runnable() {
            @Override
            public void run() {
                for (LinphoneCoreListener l : listeners) {
                    l.callState(LinphoneCore.this, call, state, state.name());
                }
            }
        };
    }

    private boolean hasCredentials(LinphoneAddress identity) {
        for (LinphoneAuthInfo info : authInfos) {
            if (info.username != null && info.username.equals(identity.getUserName())
                    && info.password != null && !info.password.isEmpty()
                    && (info.domain == null || info.domain.equals(identity.getDomain()))) {
                return true;
            }
        }
        return false;
    }

    /* accounts */

    public LinphoneProxyConfig createProxyConfig(String identity, String proxy, String route, boolean enableRegister)
            throws LinphoneCoreException {
        // The proxy URI is only checked to parse and is then discarded, and the route is ignored,
        // whereas the SDK's proxy config sends its REGISTER to that proxy and route.
        LinphoneAddress.parse(proxy);
        return new LinphoneProxyConfig(LinphoneAddress.parse(identity), enableRegister);
    }

    public synchronized void addProxyConfig(LinphoneProxyConfig proxy) throws LinphoneCoreException {
        if (proxy == null) {
            throw new LinphoneCoreException("proxy config is null");
        }
        if (!proxies.contains(proxy)) {
            proxies.add(proxy);
        }
    }

    public synchronized void setDefaultProxyConfig(LinphoneProxyConfig proxy) {
        defaultProxy = proxy;
    }

    public synchronized LinphoneProxyConfig getDefaultProxyConfig() {
        return defaultProxy;
    }

    /**
     * Removes every account; those that were registered report RegistrationCleared.
     */
    public synchronized void clearProxyConfigs() {
        for (LinphoneProxyConfig proxy : proxies) {
            if (proxy.isRegistered()) {
                proxy.state = RegistrationState.RegistrationCleared;
                cleared.add(proxy);
            }
        }
        proxies.clear();
        defaultProxy = null;
    }

    public synchronized void addAuthInfo(LinphoneAuthInfo info) {
        authInfos.add(info);
    }

    public synchronized void clearAuthInfos() {
        authInfos.clear();
    }

    /**
     * Stored only; no keep-alive packets are ever sent, as the SDK's core would send them.
     */
    public synchronized void enableKeepAlive(boolean enable) {
        keepAlive = enable;
    }

    public synchronized void setNetworkReachable(boolean reachable) {
        networkReachable = reachable;
    }

    /* calls */

    /**
     * A full "sip:" URI as it is; a bare number or name at the domain of the default account.
     */
    public synchronized LinphoneAddress interpretUrl(String url) throws LinphoneCoreException {
        if (url != null && url.trim().startsWith("sip:")) {
            return LinphoneAddress.parse(url);
        }
        if (url == null || url.trim().isEmpty() || defaultProxy == null) {
            throw new LinphoneCoreException("cannot interpret " + url);
        }
        return new LinphoneAddress(url.trim(), defaultProxy.identity.getDomain());
    }

    public synchronized LinphoneCallParams createCallParams(LinphoneCall call) {
        LinphoneCallParams params = new LinphoneCallParams();
        if (call != null) {
            params.videoEnabled = call.params.videoEnabled;
            params.lowBandwidth = call.params.lowBandwidth;
        }
        return params;
    }

    public synchronized LinphoneCall inviteAddressWithParams(LinphoneAddress address, LinphoneCallParams params)
            throws LinphoneCoreException {
        if (address == null) {
            throw new LinphoneCoreException("no address to call");
        }
        LinphoneCall call = new LinphoneCall(CallDirection.Outgoing, address, params == null ? new LinphoneCallParams() : params);
        calls.add(call);
        return call;
    }

    public synchronized void acceptCallWithParams(LinphoneCall call, LinphoneCallParams params) throws LinphoneCoreException {
        if (call == null || !calls.contains(call) || call.state != LinphoneCall.State.IncomingReceived) {
            throw new LinphoneCoreException("no incoming call to accept");
        }
        // The params are ignored here, so an accepted call keeps the params it was created with;
        // the SDK applies the given params to the answer.
        call.accepted = true;
    }

    public synchronized LinphoneCall[] getCalls() {
        return calls.toArray(new LinphoneCall[0]);
    }

    public synchronized LinphoneCall getCurrentCall() {
        for (LinphoneCall call : calls) {
            if (!call.terminating && !call.isEnded() && call.state != LinphoneCall.State.IncomingReceived) {
                return call;
            }
        }
        return null;
    }

    public synchronized void terminateCall(LinphoneCall call) {
        if (call != null && calls.contains(call)) {
            call.terminating = true;
        }
    }

    public synchronized void terminateAllCalls() {
        for (LinphoneCall call : calls) {
            call.terminating = true;
        }
    }

    /**
     * Conferences are not made by this core.
     */
    public boolean isInConference() {
        return false;
    }

    public void terminateConference() {
    }

    public synchronized void enableSpeaker(boolean enable) {
        speakerEnabled = enable;
    }

    public synchronized boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    public synchronized void muteMic(boolean muted) {
        micMuted = muted;
    }

    /* media: kept where the code reads them back, otherwise there is no engine to hand them to */

    public PayloadType[] getVideoCodecs() {
        // A fixed list of the same two codecs on every core, whereas the SDK lists the codecs its
        // build supports.
        return videoCodecs;
    }

    public void enablePayloadType(PayloadType payloadType, boolean enable) throws LinphoneCoreException {
        payloadType.enabled = enable;
    }

    public synchronized void setVideoPolicy(boolean autoInitiate, boolean autoAccept) {
        videoAutoInitiate = autoInitiate;
        videoAutoAccept = autoAccept;
    }

    public synchronized boolean getVideoAutoInitiatePolicy() {
        return videoAutoInitiate;
    }

    public synchronized boolean getVideoAutoAcceptPolicy() {
        return videoAutoAccept;
    }

    /**
     * @return 0: the transports need no migration here
     */
    public int migrateToMultiTransport() {
        return 0;
    }

    public void setContext(Object context) {
    }

    /**
     * Ignored here, so no User-Agent header is set, as the SDK's core would.
     */
    public void setUserAgent(String name, String version) {
    }

    public void setRemoteRingbackTone(String file) {
    }

    public void setTone(ToneID id, String file) {
    }

    public void setRing(String file) {
    }

    /**
     * Ignored here, so no TLS certificate is ever checked, since no connection is made.
     */
    public void setRootCA(String file) {
    }

    public void setPlayFile(String file) {
    }

    public void setChatDatabasePath(String path) {
    }

    public void setCpuCount(int count) {
    }

    public void enableEchoCancellation(boolean enable) {
    }

    public void enableAdaptiveRateControl(boolean enable) {
    }

    public void setPreferredVideoSizeByName(String name) {
    }

    /**
     * Both bandwidth limits are ignored here, whereas the SDK caps its media streams by them.
     */
    public void setUploadBandwidth(int bandwidth) {
    }

    public void setDownloadBandwidth(int bandwidth) {
    }

    public void enableVideo(boolean capture, boolean display) {
    }

    /**
     * Ends every call and forgets accounts and listeners; nothing is reported after this.
     */
    public synchronized void destroy() {
        calls.clear();
        proxies.clear();
        cleared.clear();
        authInfos.clear();
        defaultProxy = null;
        listeners.clear();
        globalState = GlobalState.GlobalOff;
    }
}
