/*
 * Holds the process-wide base host that every endpoint path is appended to, switched by
 * environment or set directly. Choosing the online environment turns logging off; every other
 * environment turns it on.
 */
package com.wellatra.media.upload;

import android.text.TextUtils;

import com.wellatra.media.util.MCLog;

public class MCEnvManager {

    public static final String HOST_RELEASE = "https://api.upload.example/";

    public static final String HOST_DEV = "https://api-dev.upload.example/";

    public static final String HOST_PL = "https://api-pl.upload.example/";

    public static final String HOST_QA = "https://api-qa.upload.example/";

    /**
     * Stays the release host until setEnv or setHost changes it.
     */
    private String currentHost = HOST_RELEASE;

    private MCEnvManager() {
    }

    public static MCEnvManager getInstance() {
        return InstanceHolder.manager;
    }

    public void setEnv(MCEnvType type) {
        MCLog.setLogEnable(true);
        switch (type) {
            case ON_LINE:
                MCLog.setLogEnable(false);
                currentHost = HOST_RELEASE;
                break;
            case DEV:
                currentHost = HOST_DEV;
                break;
            case PL:
                currentHost = HOST_PL;
                break;
            case QA:
                currentHost = HOST_QA;
                break;
        }
    }

    /**
     * Points every request at another host (ending with "/"), e.g. a media server on this machine.
     */
    public void setHost(String host) {
        currentHost = host;
    }

    public String getHost() {
        return TextUtils.isEmpty(currentHost) ? HOST_RELEASE : currentHost;
    }

    public String createUrl(String path) {
        return currentHost + path;
    }

    /**
     * The holder class is initialized on the first getInstance call, so exactly one manager is
     * created, lazily.
     */
    private static class InstanceHolder {
        private static final MCEnvManager manager = new MCEnvManager();
    }

}
