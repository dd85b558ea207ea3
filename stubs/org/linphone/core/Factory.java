/*
 * Stand-in for org.linphone.core.Factory of the Linphone 5.x Android SDK (liblinphone), which no
 * registry serves. A SIP stack is a matter of a device and a server: the Core it makes talks to no
 * network and plays no media (see Core). The factory makes the core, its configuration and
 * addresses, and keeps the log settings it is given.
 */
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    private String logCollectionPath;
    private LogCollectionState logCollectionState = LogCollectionState.Disabled;
    private String loggerDomain;
    private boolean logcatLogs;

    public static Factory instance() {
        return INSTANCE;
    }

    /**
     * Only stored here, never read back or applied; the SDK's factory writes its collected logs
     * under this path.
     */
    public void setLogCollectionPath(String path) {
        logCollectionPath = path;
    }

    public void enableLogCollection(LogCollectionState state) {
        logCollectionState = state;
    }

    public void setLoggerDomain(String domain) {
        loggerDomain = domain;
    }

    public void enableLogcatLogs(boolean enable) {
        logcatLogs = enable;
    }

    /**
     * @param path        the user's config file, read after the factory one
     * @param factoryPath the factory defaults
     */
    public Config createConfigWithFactory(String path, String factoryPath) {
        return new Config(path, factoryPath);
    }

    /**
     * The Android context is ignored here, and the core it returns talks to no network and plays
     * no media, unlike the SDK's, which starts a real SIP stack on that context.
     */
    public Core createCoreWithConfig(Config config, Context context) {
        return new Core(config);
    }

    /**
     * @return the address of a "sip:[user@]domain[:port]" URI, or null when it is none
     */
    public Address createAddress(String uri) {
        return Address.parse(uri);
    }
}
