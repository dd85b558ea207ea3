/*
 * Static helpers for the Thor code. isEmpty treats null as empty; the other two pass straight to
 * FileUtil. The private constructor stops instances.
 */
package com.web.library.groups.thor.util;

import com.wellatra.library.groups.common.util.FileUtil;

import java.io.File;

public final class ThorUtil {
    private ThorUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 返回目录, 不存在时创建
     */
    public static File getDirectory(String path) {
        return FileUtil.getDirectory(path);
    }

    /**
     * 把zip解压到thorPath下(thorPath以"/"结尾), 同名文件覆盖
     */
    public static boolean unzipV2(String thorPath, File zipFile) {
        return FileUtil.unzip(thorPath, zipFile);
    }
}
