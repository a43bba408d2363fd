/*
 * Receives Firebase Cloud Messaging messages and turns data payloads into a local notification.
 * onMessageReceived reads title, message and click_action from the data map and hands them to
 * sendNotification, which picks the activity to open from click_action, wraps it in a one-shot
 * PendingIntent, and posts the notification with a custom sound on the channel named by
 * default_notification_channel_id. onNewToken saves each refreshed registration token in
 * Preferences under KEY_TOKEN. A message whose data map is empty posts nothing from this method.
 */
package com.cydanex.rojmail.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cydanex.rojmail.R;
import com.cydanex.rojmail.Utils.Preferences;
import com.cydanex.rojmail.Utils.Utils;
import com.cydanex.rojmail.activity.AddPurchaseOrderActivity;
import com.cydanex.rojmail.activity.EditOrderActivity;
import com.cydanex.rojmail.activity.HomeActivity;
import com.cydanex.rojmail.activity.ListTeamMemberActivity;
import com.cydanex.rojmail.activity.PurchaseOrderListActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "Amit--From: " + remoteMessage.getFrom());
        Log.d(TAG, "Amit-- getnotification " + remoteMessage.getNotification());
        Log.d(TAG, "Amit-- to " + remoteMessage.getData());
        Log.d(TAG, "Amit-- to " + remoteMessage.getData().size());
        Log.d(TAG, "Amit-- to " + remoteMessage.getData().get("message"));

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            Log.d(TAG, "Payload Send Notification");

            // Any of the three keys may be absent and come back null; a null click_action sends
            // the tap to HomeActivity.
            String title = remoteMessage.getData().get("title");
            String message = remoteMessage.getData().get("message");
            String clickAction = remoteMessage.getData().get("click_action");
            sendNotification(title, message, clickAction);
        }
    }

    @Override
    public void onNewToken(String token) {
        // Only the event is logged, not the token value.
        Log.d(TAG, "Refreshed token received");

        // Store the FCM registration token in preferences.
        Preferences.save(getApplicationContext(), Preferences.KEY_TOKEN, token);

    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String title, String messageBody, String clickAction) {

        Intent intent;

        // Only a clickAction accepted by Utils.isValidString is matched against the known screen
        // keys; anything else opens HomeActivity with no flags.
        if (Utils.isValidString(clickAction)) {

            // Matching ignores case, e.g. "ACTIVITY_EDIT_ORDER" opens EditOrderActivity, but
            // otherwise each key must match the sender's text exactly as written here.
            if (clickAction.equalsIgnoreCase("activity_add_purchase_order")) {
                intent = new Intent(this, AddPurchaseOrderActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: if this activity is already in the task, the activities
                // above it are closed and it comes to the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (clickAction.equalsIgnoreCase("activity_purchase_order_list")) {
                intent = new Intent(this, PurchaseOrderListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (clickAction.equalsIgnoreCase("activity_edit_order")) {
                intent = new Intent(this, EditOrderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (clickAction.equalsIgnoreCase("activity_list_team_meamber")) {
                intent = new Intent(this, ListTeamMemberActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                // An unrecognised key still opens HomeActivity, but with CLEAR_TOP, unlike the
                // no-key case below.
                intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

        } else {
            intent = new Intent(this, HomeActivity.class);
        }

        // FLAG_ONE_SHOT lets this PendingIntent be sent only once, so a tap can launch the target
        // a single time.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE
                + "://" + getApplicationContext().getPackageName() + "/" + R.raw.notification_sound);
        // setAutoCancel removes the notification when tapped; setSound here takes effect only
        // below Oreo, where there are no channels.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_list)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setLightColor(Color.GRAY);
            channel.enableLights(true);
            channel.setSound(defaultSoundUri, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            notificationManager.createNotificationChannel(channel);
        }

        // A fixed id of 0 makes each new message replace the previous notification, so at most one
        // notification from this service is shown at a time.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

    }


}
