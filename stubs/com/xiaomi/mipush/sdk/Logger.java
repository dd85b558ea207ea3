// Stand-in for Xiaomi MiPush (com.xiaomi, served by no registry): the SDK's log goes to the
// LoggerInterface set here, if any.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    private static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface loggerInterface) {
        logger = loggerInterface;
        if (logger != null) logger.setTag("MiPush");
    }

    static void log(String content) {
        LoggerInterface current = logger;
        if (current != null) current.log(content);
    }
}
