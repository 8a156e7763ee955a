/*
 * Posts a one-off, tappable notification whose custom layout shows a temperature reading and two
 * buttons that both open CPUActivity. show() builds the layout through buildViews(), which fills
 * in the reading and then wires the buttons through setListeners() and createPendingIntent(). The
 * reading is not measured: it comes from MiscUtils.randomInt(40, 65) and is converted when the
 * unit preference asks for Fahrenheit. getInstance() hands out one instance per process, and that
 * instance keeps the Context from the first call.
 */
package smt.bst.crush.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.ui.activity.CPUActivity;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

public class CpuNotifier {
    /**
     * volatile so that the double-checked lock in getInstance() gives other threads a fully
     * constructed object.
     */
    private static volatile CpuNotifier instance;
    private Context context;
    private NotificationManager manager;
    private Notification notification;
    private final String channelId = "channel_cpu";
    private RemoteViews remoteViews;

    private CpuNotifier(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's Context is stored; later calls get the same instance and their
     * argument is ignored.
     */
    public static CpuNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (CpuNotifier.class) {
                if (instance == null) {
                    instance = new CpuNotifier(context);
                }
            }
        }
        return instance;
    }

    public void show() {
        try {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.b4);
            builder.setContent(buildViews());
            // Auto-cancel and not ongoing, so a tap or a swipe dismisses it, unlike the persistent
            // keep notification.
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
            }
            // Channels exist only from Android O on; registering the same channel id again on a
            // later call leaves the existing channel in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
            notification = builder.build();
            // The id is fixed at 11, so each call replaces the previous CPU notification instead
            // of adding another.
            manager.notify(11, notification);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private RemoteViews buildViews() {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.ck);
            float temperature = MiscUtils.randomInt(40, 65);
            String temperatureUnit = context.getString(R.string.el); // Celsius
            String tempUnit = PrefsUtils.getString(context, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
            if (tempUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)) {
                // Example: a drawn 50 becomes 50 * 1.8 + 32 = 122.0, shown as "122.0" followed by
                // the Fahrenheit unit string.
                temperature = (float) (temperature * 1.8 + 32);
                temperatureUnit = context.getString(R.string.em); // Fahrenheit
            }
            // String.valueOf on a float always includes a decimal part, so a Celsius 50 prints as
            // "50.0".
            remoteViews.setTextViewText(R.id.of, String.valueOf(temperature) + temperatureUnit);
            setListeners(remoteViews);
            return remoteViews;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    private void setListeners(RemoteViews view) {
        view.setOnClickPendingIntent(R.id.h9,createPendingIntent(R.id.h9));
        view.setOnClickPendingIntent(R.id.hg,createPendingIntent(R.id.hg));
    }

    private PendingIntent createPendingIntent(int id) {
        Intent intent = new Intent(context, CPUActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConstants.EXTRA_TYPE,120);
        // The view id is the request code, so the two buttons get separate PendingIntents.
        // FLAG_CANCEL_CURRENT drops any earlier intent with the same code before the new one is
        // made.
        return PendingIntent.getActivity(context, id,intent,PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
