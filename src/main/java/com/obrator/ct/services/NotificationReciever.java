package com.obrator.ct.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

/**
 * Receiver that forwards any broadcast it gets as a new "ActionCall" broadcast. The original
 * action is carried in the "actionname" extra, or null when there is no intent.
 */
public final class NotificationReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNull(context);
        context.sendBroadcast(new Intent("ActionCall").putExtra("actionname", intent != null ? intent.getAction() : null));
    }
}
