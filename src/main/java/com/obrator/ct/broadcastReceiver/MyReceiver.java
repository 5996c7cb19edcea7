/*
 * Shows a long toast when a broadcast with the audio-becoming-noisy action arrives; any other
 * action is ignored.
 */
package com.obrator.ct.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

public final class MyReceiver extends BroadcastReceiver {

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // A null intent gives a null action, which fails the equality check below instead of
        // throwing.
        String action = intent == null ? null : intent.getAction();
        if (Intrinsics.areEqual(action, "android.media.AUDIO_BECOMING_NOISY")) {
            Toast.makeText(context, "Audio state change ", Toast.LENGTH_LONG).show();
        }
    }
}
