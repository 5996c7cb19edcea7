package com.obrator.ct.services;

import android.util.Log;

import com.obrator.ct.R;
import com.google.firebase.messaging.FirebaseMessagingService;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessageService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("TESTTAG", "NOTIFICATION RECIEVED");
        Log.e("TESTTAG", "" + remoteMessage.getNotification().title);
        Log.e("TESTTAG", "" + remoteMessage.getNotification().body.toString());
        String title = remoteMessage.getNotification().title;
        String body = remoteMessage.getNotification().body;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "channel02");
        builder.mNotification.icon = R.mipmap.ic_launcher;
        builder.setContentTitle(title);
        builder.setContentText(body);
        // Flag 16 is FLAG_AUTO_CANCEL, so tapping dismisses the notification.
        builder.setFlag(16, true);
        // The fixed id 0 makes each new message replace the previous one.
        new NotificationManagerCompat(this).notify(0, builder.build());
    }
}
