/*
 * Stand-in for org.linphone.core.Core of the Linphone 5.x Android SDK (liblinphone), which no
 * registry serves. A SIP stack is a matter of a device and a server: this core talks to no network
 * and plays no media. It keeps the accounts, credentials and calls that the code hands it and
 * reports each change to its listeners on the main thread, as the real core does from its
 * iterate loop: an added account registers (Ok when credentials with a password were added for
 * its user and domain, else Failed); an outgoing call goes to ringing and stays there, as nobody
 * answers; a terminated call ends and is released. No incoming call ever arrives.
 */
package org.linphone.core;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    private final Config config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CoreListenerStub> listeners = new CopyOnWriteArrayList<>();
    private final List<Account> accounts = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private Account defaultAccount;
    private Call currentCall;

    Core(Config config) {
        this.config = config;
    }

    public void addListener(CoreListenerStub listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListenerStub listener) {
        listeners.remove(listener);
    }

    public Config getConfig() {
        return config;
    }

    public void loadConfigFromXml(String path) {
        config.load(path);
    }

    public void start() {
        // Listeners get On alone, where the real core reports Startup before On.
        setGlobalState(GlobalState.On);
    }

    /**
     * Ends the current call; nothing registers or rings after this.
     */
    public void stop() {
        Call call;
        synchronized (this) {
            call = currentCall;
        }
        if (call != null) {
            terminate(call);
        }
        // Listeners get Off alone, where the real core reports Shutdown before Off.
        setGlobalState(GlobalState.Off);
    }

    private void setGlobalState(final GlobalState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (CoreListenerStub l : listeners) {
                    l.onGlobalStateChanged(Core.this, state, state.name());
                }
            }
        });
    }

    /* accounts */

    public AccountCreator createAccountCreator(String xmlRpcUrl) {
        return new AccountCreator(this, xmlRpcUrl);
    }

    public synchronized Account[] getAccountList() {
        return accounts.toArray(new Account[0]);
    }

    public synchronized Account getDefaultAccount() {
        return defaultAccount;
    }

    public synchronized void setDefaultAccount(Account account) {
        defaultAccount = account;
    }

    /**
     * Adds the account and registers it: Progress, then Ok or Failed.
     */
    public synchronized void addAccount(final Account account) {
        if (accounts.contains(account)) {
            return;
        }
        accounts.add(account);
        registration(account, RegistrationState.Progress);
        handler.post(new Runnable() {
            @Override
            public void run() {
                AuthInfo auth = account.findAuthInfo();
                boolean ok = auth != null && auth.getPassword() != null && !auth.getPassword().isEmpty();
                registration(account, ok ? RegistrationState.Ok : RegistrationState.Failed);
            }
        });
    }

    private void registration(final Account account, final RegistrationState state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (Core.this) {
                    if (!accounts.contains(account)) {
                        return;
                    }
                    account.state = state;
                }
                for (CoreListenerStub l : listeners) {
                    l.onAccountRegistrationStateChanged(Core.this, account, state, state.name());
                }
            }
        });
    }

    public synchronized void removeAccount(Account account) {
        // The real core unregisters a removed account and tells its listeners Cleared; here the
        // state is only set, and no listener hears of it.
        if (accounts.remove(account)) {
            account.state = RegistrationState.Cleared;
        }
        if (defaultAccount == account) {
            defaultAccount = null;
        }
    }

    public synchronized void clearAccounts() {
        for (Account account : accounts) {
            account.state = RegistrationState.Cleared;
        }
        accounts.clear();
        defaultAccount = null;
    }

    public synchronized void addAuthInfo(AuthInfo info) {
        authInfos.add(info);
    }

    public synchronized void removeAuthInfo(AuthInfo info) {
        authInfos.remove(info);
    }

    public synchronized void clearAllAuthInfo() {
        authInfos.clear();
    }

    /**
     * @param domain the host, matched against the host part of each credential's "host[:port]"
     */
    synchronized AuthInfo findAuthInfo(String username, String domain) {
        for (AuthInfo info : authInfos) {
            String host = info.getDomain() == null ? null : info.getDomain().split(":")[0];
            if (info.getUsername() != null && info.getUsername().equals(username)
                    && (host == null || host.equals(domain))) {
                return info;
            }
        }
        return null;
    }

    /* calls */

    public synchronized Call getCurrentCall() {
        return currentCall;
    }

    /**
     * Calls a full "sip:" URI, or a number or name at the default account's domain.
     *
     * @return the call, or null when there is no address or a call is already going on
     */
    public synchronized Call invite(String url) {
        Address address = url != null && url.trim().startsWith("sip:") ? Address.parse(url)
                : url == null || url.trim().isEmpty() || defaultAccount == null ? null
                : Address.parse("sip:" + url.trim() + "@" + defaultAccount.getParams().getDomain());
        if (address == null || currentCall != null) {
            return null;
        }
        currentCall = new Call(this, Call.Dir.Outgoing, address);
        callState(currentCall, Call.State.OutgoingInit);
        callState(currentCall, Call.State.OutgoingProgress);
        callState(currentCall, Call.State.OutgoingRinging);
        return currentCall;
    }

    synchronized void terminate(Call call) {
        if (call != currentCall) {
            return;
        }
        currentCall = null;
        callState(call, Call.State.End);
        callState(call, Call.State.Released);
    }

    /**
     * No incoming call arrives at this core, so there is none to accept.
     */
    void accept(Call call) {
    }

    private void callState(final Call call, final Call.State state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                call.state = state;
                for (CoreListenerStub l : listeners) {
                    l.onCallStateChanged(Core.this, call, state, state.name());
                }
            }
        });
    }

    /**
     * Plays a key tone locally for the given milliseconds; there is no audio device here.
     */
    public void playDtmf(char dtmf, int durationMs) {
    }
}
