/*
 * Public mutable settings with defaults. Every level is uploaded, batches hold
 * Constants.MAX_LOG_COUNT, and openLog starts false until a config sets it.
 */
package com.wellatra.remote.log.bean;

import com.wellatra.remote.log.Constants;

import java.io.Serializable;

/**
 * The log service's settings (getServiceLogConfig, and again in every upload answer). Until one
 * arrives, nothing is collected.
 */
public class ConfigCheckBean implements Serializable {

    /** Collect and upload at all. */
    public boolean openLog;

    /** Log each page shown and left. */
    public boolean autoLogPageTrack;

    /** Logs gathered before a batch is sent. */
    public int logCount = Constants.MAX_LOG_COUNT;

    /** The least severe level uploaded (Constants.LogLevel: ERROR 0 ... VERBOSE 4). */
    public int logLevel = Constants.LogLevel.VERBOSE;

    /** Key the requests are signed with. */
    public String signKey;

    /**
     * Lower numbers are more severe. With logLevel 2, levels 0, 1 and 2 pass and levels 3 and 4
     * are dropped.
     */
    public boolean isLevelCanUpload(int level) {
        return level <= logLevel;
    }
}
