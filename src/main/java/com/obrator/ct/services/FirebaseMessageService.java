/*
 * Firebase Cloud Messaging receiver. For each incoming message it logs the notification title and
 * body and makes sure the "channel02" channel exists. It then posts a local notification showing
 * that title and body with the launcher icon. Every message uses notification id 0, so a new
 * message replaces the previous one if that one is still shown.
 */
package com.obrator.ct.services;

import android.util.Log;

import com.obrator.ct.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("TESTTAG", "NOTIFICATION RECIEVED");
        // The empty-string prefix turns a null title into the text "null" instead of failing
        // inside the log call.
        Log.e("TESTTAG", "" + remoteMessage.getNotification().getTitle());
        Log.e("TESTTAG", "" + remoteMessage.getNotification().getBody().toString());
        String title = remoteMessage.getNotification().getTitle();
        String body = remoteMessage.getNotification().getBody();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // The channel the message is posted on must exist (API 26+); creating it again is a no-op.
        notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder("channel02",
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Messages").build());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel02");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(body);
        // Tapping dismisses the notification.
        builder.setAutoCancel(true);
        // The fixed id 0 is what makes later messages overwrite this notification rather than
        // stack.
        notificationManager.notify(0, builder.build());
    }
}
