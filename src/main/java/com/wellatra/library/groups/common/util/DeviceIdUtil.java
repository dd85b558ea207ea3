/*
 * Returns one device ID that stays the same across launches. It is cached in memory; if not, it is
 * read from a private SharedPreferences file; if still missing, it comes from
 * AppUtils.getDeviceUniqueID or a random UUID and is written there. The interceptor is asked on
 * every call, even after an ID is cached.
 */
package com.wellatra.library.groups.common.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一ID: 首次取 ANDROID_ID (取不到时生成 UUID) 并持久保存,之后一直返回同一个值
 */
public class DeviceIdUtil {

    /**
     * 决定当前能否读取设备ID (如用户尚未同意隐私政策时不能)
     */
    public interface IDeviceIdInterceptor {
        boolean canGetDeviceId();
    }

    private static final String SP_NAME = "common_device_id";
    private static final String KEY_DEVICE_ID = "device_id";

    private static IDeviceIdInterceptor deviceIdInterceptor;
    private static volatile String deviceId;

    public static void setDeviceIdInterceptor(IDeviceIdInterceptor interceptor) {
        deviceIdInterceptor = interceptor;
    }

    /**
     * @return 设备ID;拦截器不允许时返回""
     */
    public static synchronized String get() {
        if (deviceIdInterceptor != null && !deviceIdInterceptor.canGetDeviceId()) {
            return "";
        }
        if (TextUtils.isEmpty(deviceId)) {
            SharedPreferences sp = SpUtil.getSp(SP_NAME);
            String id = sp.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(id)) {
                id = AppUtils.getDeviceUniqueID();
                if (TextUtils.isEmpty(id)) {
                    // A UUID without its four dashes: 32 hex characters.
                    id = UUID.randomUUID().toString().replace("-", "");
                }
                // apply writes to disk asynchronously, while the in-memory copy below serves later
                // calls at once.
                sp.edit().putString(KEY_DEVICE_ID, id).apply();
            }
            deviceId = id;
        }
        return deviceId;
    }
}
