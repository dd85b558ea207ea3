// Stand-in for Xiaomi MiPush (com.xiaomi, served by no registry): the log sink an app can hand to
// the SDK through Logger.setLogger.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content);

    void log(String content, Throwable t);
}
