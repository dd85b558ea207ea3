/*
 * Two static helpers for web-layer code. One builds and shows a non-cancelable system alert whose
 * buttons all report to one listener; the other opens the dialer with a number already filled in.
 */
package com.wellatra.library.groups.webviewsdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * web层使用的系统弹窗和拨号
 */
public class OUtil {

    /**
     * 系统弹窗：按钮文字为空时不显示该按钮，点击结果以DialogInterface.BUTTON_*回调
     */
    public static void show(Context context, String title, String message, String negative,
                                   String neutral, String positive, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Each non-null text adds its button, and a null title likewise leaves the title out.
        if (negative != null) {
            builder.setNegativeButton(negative, listener);
        }
        if (neutral != null) {
            builder.setNeutralButton(neutral, listener);
        }
        if (positive != null) {
            builder.setPositiveButton(positive, listener);
        }
        // Back and outside taps do nothing, so the dialog closes only through one of its buttons.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 打开拨号页面并填入号码
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application, needs the
        // new-task flag. An Activity context keeps the dialer in the Activity's own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
