/*
 * Turns the SIP core's keep-alive on when the screen turns on and off when it turns off. Other
 * broadcasts change nothing, and so does any broadcast that arrives while
 * getLcIfManagerNotDestroyOrNull yields no core.
 */
package com.talsazo.sipphonelibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.linphone.core.LinphoneCore;

/**
 * 类介绍：亮屏时打开SIP保活, 灭屏时关闭
 */
public class SobotKeepAliveReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LinphoneCore lc = SobotPhoneManager.getLcIfManagerNotDestroyOrNull();
        if (lc == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            lc.enableKeepAlive(true);
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            lc.enableKeepAlive(false);
        }
    }
}
