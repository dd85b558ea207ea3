/*
 * Binds BaseSP to the file thor_sdk_sp. Passing null makes BaseSP take the Application context.
 */
package com.web.library.groups.thor.sp;

import com.wellatra.library.groups.common.sp.BaseSP;

/**
 * ThorSdk自己的SharedPreferences文件(路径map、文件map、下载状态map), clearCache时整个清空
 */
public class ThorSP extends BaseSP {
    public ThorSP() {
        super("thor_sdk_sp", null);
    }
}
