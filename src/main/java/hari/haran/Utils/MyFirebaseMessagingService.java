package hari.haran.Utils;

import anand.anand.R;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import hari.haran.Activity.MessagesActivity;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Stays empty when the data has no BusNo key or when anything in the try block throws.
        String busNo="";
        // Only the logging and the BusNo read are guarded. A failure here is logged, and a message
        // with a notification part is still shown below.
        try {
            Log.d("MyFirebaseMsgService", "notification received");
            Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
            Log.d("MyFirebaseMsgService", "Notification Message Body: " + remoteMessage.getNotification().getBody());
            Log.d("MyFirebaseMsgService", "BusNo: " + remoteMessage.getData().get("BusNo"));
            Log.d("MyFirebaseMsgService", "notication" + remoteMessage.getNotification());
            Log.d("MyFirebaseMsgService", "Data" + remoteMessage.getData());
            Log.d("MyFirebaseMsgService","clickaction"+remoteMessage.getNotification().getClickAction());
            if(remoteMessage.getData().get("BusNo")!=null) {
                busNo=remoteMessage.getData().get("BusNo");
            }
        } catch(Exception e){
            Log.v("MyFirebaseMsgService",e.getMessage());
        }
        if (remoteMessage.getNotification() != null)
            sendNotification(remoteMessage.getNotification().getBody(),busNo,remoteMessage.getNotification().getTitle());
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody,String busNo,String title) {
        // nextInt(8999) gives 0..8998, so the id falls in 1000..9998. A random id lets a new
        // message usually appear beside earlier ones instead of replacing them; as the request
        // code it also gives each one its own pending intent with its own extras.
        int notificationId = new Random().nextInt(8999) + 1000;
        Intent intent = new Intent(this, MessagesActivity.class);
        intent.putExtra("BusNo",busNo);
        intent.putExtra("type",15);
        // If MessagesActivity is already in the task, the activities above it are cleared and it
        // comes to the top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_action_transport_bus_icon_sel)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId /* ID of notification */, mBuilder.build());
    }
}
