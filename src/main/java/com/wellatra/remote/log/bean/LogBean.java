/*
 * Immutable log record whose fields are fixed at construction.
 */
package com.wellatra.remote.log.bean;

import java.io.Serializable;

/**
 * One log line as uploaded: level (Constants.LogLevel), tag, content, whether it came from the
 * main thread, and when it was taken (ms).
 */
public class LogBean implements Serializable {

    private final int level;
    private final String tag;
    private final String content;
    private final boolean mainThread;
    /**
     * Stamped when the object is built, not when its batch is sent, so queued lines keep their
     * original times.
     */
    private final long time = System.currentTimeMillis();

    public LogBean(int level, String tag, String content, boolean mainThread) {
        this.level = level;
        this.tag = tag;
        this.content = content;
        this.mainThread = mainThread;
    }

    @Override
    public String toString() {
        // Leaves out the thread flag and the time. For example, level 0 with tag "net" and content
        // "x" gives "0/net: x".
        return level + "/" + tag + ": " + content;
    }
}
