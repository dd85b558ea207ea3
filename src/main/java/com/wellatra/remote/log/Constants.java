/*
 * Shared constants for the remote log library: base URLs per environment, the buffer size cap, and
 * numeric codes for environments, log levels and a tag.
 */
package com.wellatra.remote.log;

/**
 * 常量通用定义
 */
public class Constants {
    public static final String BASE_URL_RELEASE = "https://applog.example/applog/";// 正式环境
    public static final String BASE_URL_QA = "http://applog-qa.example/applog/"; // 测试环境
    public static final String BASE_URL_DEV = "http://applog-dev.example/applog/";// 开发环境

    /**
     * Upper bound on buffered log entries in both Receiver and Sender, and on Receiver's flush
     * threshold.
     */
    public final static int MAX_LOG_COUNT = 50;

    public static final class Env {
        public static final int RELEASE = 0;// 正式环境
        public static final int QA = 1;// 测试环境
        public static final int DEV = 2;// 开发环境

        /**
         * 根据环境获取日志服务地址，未知环境使用正式环境
         */
        public static String getEnvUrl(int env) {
            // An unrecognised env, e.g. 5, falls through all three checks to the release URL.
            if (env == RELEASE) {
                return BASE_URL_RELEASE;
            } else if (env == QA) {
                return BASE_URL_QA;
            } else if (env == DEV) {
                return BASE_URL_DEV;
            }
            return BASE_URL_RELEASE;

        }
    }


    /**
     * Codes run from 0 for errors to 4 for verbose; Receiver passes them to the config's
     * isLevelCanUpload.
     */
    public static final class LogLevel {
        public static final int ERROR = 0;
        public static final int WARN = 1;
        public static final int INFO = 2;
        public static final int DEBUG = 3;
        public static final int VERBOSE = 4;
    }

    public static final class LogTag {
        public static final String NETWORK = "network";//网络请求
    }

}
