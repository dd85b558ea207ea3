/*
 * Detects the vendor ROM from system properties read through the hidden SystemProperties class by
 * reflection. The COLOROS property is checked first, then MIUI, then EMUI, and the first non-empty
 * value wins. The result is built once and kept in a static field. The method is synchronized so
 * that concurrent first calls agree.
 */
package com.wellatra.library.groups.common.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 识别厂商 ROM
 */
@SuppressWarnings("unused")
public class RomUtil {
    public static final String SYS_EMUI = "EMUI";
    public static final String SYS_MIUI = "MIUI";
    public static final String SYS_COLOROS = "COLOROS";
    public static final String SYS_OTHER = "OTHER";

    public static class Rom {
        private final String romName;

        Rom(String romName) {
            this.romName = romName;
        }

        public String getRomName() {
            return romName;
        }
    }

    private static Rom rom;

    /**
     * 按各厂商写入的系统属性判断,结果缓存
     */
    public static synchronized Rom getRom() {
        if (rom == null) {
            if (!TextUtils.isEmpty(prop("ro.build.version.opporom"))) rom = new Rom(SYS_COLOROS);
            else if (!TextUtils.isEmpty(prop("ro.miui.ui.version.name"))) rom = new Rom(SYS_MIUI);
            else if (!TextUtils.isEmpty(prop("ro.build.version.emui"))) rom = new Rom(SYS_EMUI);
            else rom = new Rom(SYS_OTHER);
        }
        return rom;
    }

    private static String prop(String name) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class);
            // get is static, so invoke takes null as the receiver. Any reflection failure returns
            // null, which the isEmpty checks treat like an unset property.
            return (String) get.invoke(null, name);
        } catch (Throwable e) {
            return null;
        }
    }
}
