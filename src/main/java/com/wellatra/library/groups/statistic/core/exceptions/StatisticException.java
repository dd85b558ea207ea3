/*
 * Checked exception that wraps the underlying cause together with the keyCode of the affected
 * record; both are fixed at construction.
 */
package com.wellatra.library.groups.statistic.core.exceptions;

/**
 * 上报过程中的异常，带出出错数据的 keyCode，以便更新其上报错误状态
 */
public class StatisticException extends Exception {

    private final String keyCode;

    public StatisticException(Throwable cause, String keyCode) {
        super(cause);
        this.keyCode = keyCode;
    }

    public String getKeyCode() {
        return keyCode;
    }
}
