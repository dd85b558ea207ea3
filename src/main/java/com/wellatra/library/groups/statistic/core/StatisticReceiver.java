/*
 * A broadcast receiver whose onReceive does nothing, so every delivered intent is accepted without
 * effect.
 */
package com.wellatra.library.groups.statistic.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 统计SDK自有的广播接收者。
 */
public class StatisticReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
