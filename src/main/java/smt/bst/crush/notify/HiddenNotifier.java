/*
 * Posts an ongoing notification that summarises a list of NotifiInterModel entries: their count, a
 * formatted message with that count, and the icons of up to three distinct apps taken from the
 * entries' package names. show() stores the list in the models field first, and buildViews() and
 * setAppIcons() read that field, so they depend on show() having run. A null or empty list posts
 * nothing. show() and cancel() share the fixed id 12, so a later show() replaces the earlier
 * notification and cancel() removes it.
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

import java.util.ArrayList;
import java.util.List;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.model.NotifiInterModel;
import smt.bst.crush.ui.activity.NotificationActivity;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.LogUtils;

public class HiddenNotifier {
    private static volatile HiddenNotifier instance;
    private Context context;
    private NotificationManager manager;
    private Notification notification;
    private final String channelId = "channel_hide";
    private RemoteViews remoteViews;
    private List<NotifiInterModel> models;

    private HiddenNotifier(Context context) {
        this.context = context;
    }

    public static HiddenNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (HiddenNotifier.class) {
                if (instance == null) {
                    instance = new HiddenNotifier(context);
                }
            }
        }
        return instance;
    }

    public void show(List<NotifiInterModel> models) {
        try {
            // Stored before the empty check, so an empty list still replaces the previous models.
            this.models = models;
            // This early return is what lets setAppIcons() count on at least one entry, so
            // packages.get(0) exists.
            if (models == null || models.size() == 0) {
                return;
            }
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.b4);
            builder.setContent(buildViews());
            // Ongoing and not auto-cancelled, so the user cannot swipe it away; it stays until
            // cancel() runs or another notify with id 12 replaces it.
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
            notification = builder.build();
            manager.notify(12, notification);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    private RemoteViews buildViews() {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.cl);
            // This counts entries, not distinct apps: three entries from one package show "3" next
            // to a single icon.
            String size = String.valueOf(models.size());
            remoteViews.setTextViewText(R.id.o8, size);
            // R.string.g5 is a format string, and the count fills its argument.
            remoteViews.setTextViewText(R.id.og, context.getString(R.string.g5, size));
            setListeners(remoteViews);
            setAppIcons(remoteViews);
            return remoteViews;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    private void setListeners(RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.h_, createPendingIntent(R.id.h_));
        remoteViews.setOnClickPendingIntent(R.id.ha, createPendingIntent(R.id.ha));
    }

    private PendingIntent createPendingIntent(int id) {
        PendingIntent pendingIntent = null;
        try {
            Intent intent = new Intent(context, NotificationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppConstants.EXTRA_TYPE, 1);
            // Both buttons open NotificationActivity with type 1. The view id as request code
            // gives each button its own PendingIntent; FLAG_UPDATE_CURRENT is combined here with
            // FLAG_CANCEL_CURRENT.
            pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return pendingIntent;
    }

    /**
     * Works in a new process too, where show has not run yet: the manager is looked up here.
     */
    public void cancel() {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (manager != null) {
            manager.cancel(12);
        }
    }

    // Shows the icons of up to three distinct apps
    private void setAppIcons(RemoteViews remoteViews) {
        List<String> packages = new ArrayList<>();
        // Removes duplicates but keeps first-seen order, so the icons follow the order in which
        // packages first appear. Example: packages a, b, a, c give [a, b, c].
        for (int i = 0; i < models.size(); i++) {
            String packageName = models.get(i).getPname();
            if (!packages.contains(packageName)) {
                packages.add(packageName);
            }
        }
        // Beyond three distinct packages only the first three fill slots, and the rest are
        // dropped. Any slot not set here keeps whatever the layout defines.
        if (packages.size() >= 3) {
            remoteViews.setImageViewBitmap(R.id.g4, AppInfoUtils.getAppIcon(context, packages.get(0)));
            remoteViews.setImageViewBitmap(R.id.g5, AppInfoUtils.getAppIcon(context, packages.get(1)));
            remoteViews.setImageViewBitmap(R.id.g6, AppInfoUtils.getAppIcon(context, packages.get(2)));
        } else if (packages.size() == 2) {
            remoteViews.setImageViewBitmap(R.id.g4, AppInfoUtils.getAppIcon(context, packages.get(0)));
            remoteViews.setImageViewBitmap(R.id.g5, AppInfoUtils.getAppIcon(context, packages.get(1)));
        } else {
            // Reached only for exactly one package, since show() rejects an empty list.
            remoteViews.setImageViewBitmap(R.id.g4, AppInfoUtils.getAppIcon(context, packages.get(0)));
        }
    }
}
