/*
 * Started service that creates the high-importance "channel01" channel on Android 8.0 and later.
 * On those versions it posts a test notification with id 0 through NotificationManagerCompat. On
 * older versions it calls startForeground with a blank Notification and id 1 instead. It returns
 * START_STICKY in both cases.
 */
package com.obrator.ct.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.obrator.ct.activity.CustomCallScreenActivity;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ForegroundService extends Service {
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            intent.getStringExtra("number");
        }
        // NotificationChannel exists only from API 26, so the channel setup has to be
        // version-gated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new Intent(this, CustomCallScreenActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            NotificationChannel notificationChannel = new NotificationChannel("channel01", "name", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("description");
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            // Re-creating a channel with the same id keeps the existing one, so repeated starts
            // are harmless.
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel01");
            builder.setSmallIcon(android.R.drawable.ic_dialog_info);
            builder.setContentTitle("Test");
            builder.setContentText("You see me!");
            // DEFAULT_ALL plus PRIORITY_HIGH give sound, vibration and lights on older systems. On
            // API 26 and later the channel's IMPORTANCE_HIGH decides this.
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            Notification notification = builder.build();
            Intrinsics.checkNotNullExpressionValue(notification, "Builder(this, \"channel01\u2026s-up\n            .build()");
            NotificationManagerCompat.from(this).notify(0, notification);
        } else {
            startForeground(1, new Notification());
        }
        // START_STICKY asks the system to recreate the service after killing it, calling
        // onStartCommand again with a null intent. This is why the intent is null-checked above.
        return START_STICKY;
    }
}
