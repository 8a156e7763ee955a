/*
 * Posts a standard title-and-text reminder chosen by type. Type 20 picks the clean texts, opens
 * RubbishCleanActivity and uses id 100; any other value picks the default texts, opens
 * BoostActivity and uses id 101. show() gets the tap action from createPendingIntent() with the
 * same type. Unlike the other notifiers it is not a singleton, and each instance holds only the
 * Context it was built with.
 */
package smt.bst.crush.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.ui.activity.BoostActivity;
import smt.bst.crush.ui.activity.RubbishCleanActivity;
import smt.bst.crush.utils.LogUtils;

public class ReminderNotifier {
    private Context context;
    private final String channelId = "channel";

    public ReminderNotifier(Context context) {
        this.context = context;
    }

    public void show(int type) {
        try {
            String title = context.getString(R.string.a7);
            String content = context.getString(R.string.a8);
            PendingIntent pendingIntent = createPendingIntent(type);
            if (type == 20) {
                title = context.getString(R.string.aa);
                content = context.getString(R.string.ab);
            }
            //通知
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.b4);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context, channelId);
            builder.setContentTitle(title)
                    .setContentText(content).setContentIntent(pendingIntent)
                    .setTicker(title).setWhen(System.currentTimeMillis())
                    .setAutoCancel(true).setOngoing(false)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setLargeIcon(bitmap)
                    .setSmallIcon(R.drawable.b4);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            }
            // Default importance, unlike the low-importance channels of the other notifiers here,
            // matching the PRIORITY_DEFAULT set for older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
                manager.createNotificationChannel(channel);
            }
            Notification notification = builder.build();
            // The two ids let one clean reminder and one boost reminder show side by side, while a
            // repeat of the same kind replaces the earlier one.
            if (type == 20) {
                manager.notify(100, notification);
            } else {
                manager.notify(101, notification);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private PendingIntent createPendingIntent(int type) {
        PendingIntent pendingIntent = null;
        try {
            Class aClass = BoostActivity.class;
            // The extra is 110 for boost and 100 for clean. The raw type is the request code, so
            // different types get distinct PendingIntents, and FLAG_CANCEL_CURRENT replaces an
            // earlier one for the same type.
            int realType = 110;
            if (type == 20) {
                realType = 100;
                aClass = RubbishCleanActivity.class;
            }
            Intent intent = new Intent(context, aClass);
            intent.putExtra(AppConstants.EXTRA_TYPE,realType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // CLEAR_TASK together with NEW_TASK clears any activities already in the target task
            // before the activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(
                    context, type, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return pendingIntent;
    }
}
