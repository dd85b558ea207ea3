/*
 * Reports whether external storage is currently mounted with read and write access.
 */
package com.wellatra.library.groups.common.util;

import android.os.Environment;

public class MemorySpaceCheckUtil {

    /**
     * 外部存储(SD卡)是否已挂载可读写
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
