/*
 * Builds dial and SMS intents with the number in the Uri. It starts them from the top Activity, or
 * from the Application when no Activity is tracked. A null number or body becomes empty text, so
 * the screen still opens with nothing filled in.
 */
package com.wellatra.library.groups.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.wellatra.library.groups.common.ApplicationWrapper;

/**
 * 打开系统拨号盘、短信编辑界面
 */
@SuppressWarnings("unused")
public class PhoneUtil {

    public static boolean sendSms(String phone) {
        return sendSms(phone, "");
    }

    /**
     * @param phone 收件人,多个用";"分隔,可为空
     * @return 界面是否已打开
     */
    public static boolean sendSms(String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone)));
        intent.putExtra("sms_body", body == null ? "" : body);
        return start(intent);
    }

    /**
     * 打开拨号盘并填好号码
     */
    public static boolean callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (phone == null ? "" : phone)));
        return start(intent);
    }

    private static boolean start(Intent intent) {
        Context context = ApplicationWrapper.getAInstance().getCommonActivityLifecycle().getTopActivity();
        if (context == null) {
            context = ApplicationWrapper.getAInstance().getApplication();
        }
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
