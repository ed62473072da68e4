/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived
 * increments a per-instance counter and passes the data map to sendNotification. That method
 * copies type, id and msg_id from the JSON in the "data" entry into extras for
 * NotificationReceiver and takes the title and body from the map. It then creates the channel on
 * Android O and later and posts the notification under the counter value.
 */
package com.fenneren.rimsapp.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fenneren.rimsapp.R;
import com.fenneren.rimsapp.activities.NotificationReceiver;
import com.fenneren.rimsapp.utils.CommonUtils;
import com.fenneren.rimsapp.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a notification for each received data message.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Used as the notification id and incremented before each message, so ids start at 1. Each
     * message gets its own notification instead of replacing the previous one, for as long as this
     * service instance lives.
     */
    private int notiId = 0;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        notiId++;
        super.onMessageReceived(remoteMessage);
        Logger.info("--From: ", remoteMessage.getFrom());
        if (remoteMessage.getData() != null) {
            Logger.info("--remoteMessage.getData()--", remoteMessage.getData().toString());
            sendNotification(remoteMessage.getData());
        } else {
            Logger.info("--remoteMessage.getData()--", "--remoteMessage.getNotification() null--");
        }
    }


    private void sendNotification(Map<String,String> map){
        // A null or empty map posts no notification.
        if(map != null && !map.isEmpty()){
            Logger.info("--data",map.toString());
            String data = map.get("data");
            Bundle bundle = new Bundle();
            try {
                // A missing "data" value (read as "null") or a malformed one throws JSONException; it
                // is logged, and the notification is still shown with whatever extras were set before
                // the failure.
                JSONObject jsonObject = new JSONObject(String.valueOf(data));
                Logger.info("--jsonObject.getData()--",jsonObject.toString());
                // Each key is copied only if its value passes isValidString. optString returns an
                // empty string rather than null for a missing key.
                String type = jsonObject.optString("type");
                if(CommonUtils.isValidString(type)){
                    bundle.putString("type",type);
                }
                String id = jsonObject.optString("id");
                if(CommonUtils.isValidString(id)){
                    bundle.putString("id",id);
                }

                if(CommonUtils.isValidString(jsonObject.optString("msg_id"))){
                    bundle.putString("msg_id",jsonObject.optString("msg_id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.drawable.lm);
            notificationBuilder.setAutoCancel(true);
            // On Android O and later, the builder's channel id must match the channel created
            // below, or the notification is not shown.
            notificationBuilder.setChannelId(getApplicationContext().getString(R.string.notification_id_channel));
            if(map.containsKey("title")){
                Logger.info("--titile--",map.get("title"));
            }
            // A missing title or body yields null, which leaves that part of the notification
            // empty.
            notificationBuilder.setContentTitle(map.get("title"));
            if(map.containsKey("body")){
                Logger.info("--body--",map.get("body"));
            }
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(map.get("body")));
            notificationBuilder.setContentText(map.get("body"));
            Intent mainIntent = new Intent(this, NotificationReceiver.class);
            mainIntent.putExtras(bundle);
            // Using the current time as the request code gives each PendingIntent a distinct
            // identity. With flags 0, a matching existing PendingIntent would otherwise be reused
            // with its old extras. The cast truncates the long time to an int.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), mainIntent, 0);
            notificationBuilder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence adminChannelName = getString(R.string.app_name);
                // Creating a channel whose id already exists does not add a duplicate, so
                // repeating this for every message is allowed.
                NotificationChannel adminChannel = new NotificationChannel(getString(R.string.notification_id_channel), adminChannelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(adminChannel);
            }

            // The pattern is alternating off/on durations in milliseconds: wait 500, then vibrate
            // for 1000.
            notificationBuilder.setVibrate(new long[]{500, 1000});
            Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Logger.info("tag", "-------" + defaultUri);
            notificationBuilder.setSound(defaultUri);
            // Posting with an id that is still showing replaces that notification.
            notificationManager.notify(notiId, notificationBuilder.build());
        }

    }
}
