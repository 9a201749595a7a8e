/*
 * Builds and posts one notification whose tap opens Sozlesmeler_activity or
 * GecikenOdemeler_activity, chosen by the numeric string tip, which from Android 8.0 also serves
 * as the channel id. The title is the app name and the collapsed text is message, while the
 * expanded style shows subject above the full message.
 */
package app.data;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.belnozo.nevratenant.R;
import com.belnozo.nevratenant.activity.GecikenOdemeler_activity;
import com.belnozo.nevratenant.activity.Sozlesmeler_activity;

public class NotificationHelper {
    public final void showNotification(String message,  String subject, Context context, String tip) {


        Intent resultIntent;
        Bundle args = new Bundle();

        // A tip of "1" opens Sozlesmeler_activity; any other number opens GecikenOdemeler_activity
        // with pSozlesmeID "0", and non-numeric text throws NumberFormatException before anything
        // is posted.
        int mTip = Integer.valueOf(tip);
        if (mTip == 1) {
            resultIntent = new Intent(context, Sozlesmeler_activity.class);
        } else {
            args.putString("pSozlesmeID", "0");
            resultIntent = new Intent(context, GecikenOdemeler_activity.class);
            resultIntent.putExtras(args);
        }
        NotificationCompat.Builder builder;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);
        String packageName = context.getPackageName();

        // Channels are required from API 26. The channel is created on every call, and creating
        // one with an existing id adds no second channel; its user-visible name is the package
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(tip, packageName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, tip);
        } else {
            builder = new NotificationCompat.Builder(context, null);
        }

        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // With only-alert-once, reposting under the same tag and id updates the notification
        // without sounding or vibrating again.
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(true);
        builder.setContentIntent(resultPendingIntent);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setContentText(message);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(subject);
        bigText.bigText(message);
        builder.setStyle(bigText);


        Notification notification = builder.build();



        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The subject is the tag, so each one stays beside the others; a repeated subject
        // replaces its own earlier notification.
        mNotificationManager.notify(subject, 1, notification);


    }
}
