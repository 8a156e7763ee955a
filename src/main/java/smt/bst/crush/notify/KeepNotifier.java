/*
 * Builds the persistent notification that KeepService shows: battery temperature text, a
 * temperature icon, a RAM usage percentage, the app icon and four buttons that open different
 * activities. The constructor registers BatteryReceiver for battery broadcasts. Each broadcast
 * converts and stores the temperature, and when the value changes it messages the main-thread
 * handler, which restarts KeepService once setService() has supplied one. build() reads the stored
 * temperature fields, so a new reading shows only after the next build(). The RAM figure is worked
 * out on a background thread, written into the views afterwards and posted again under
 * KeepService.NOTIFICATION_ID.
 */
package smt.bst.crush.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.service.KeepService;
import smt.bst.crush.ui.activity.BatteryActivity;
import smt.bst.crush.ui.activity.BoostActivity;
import smt.bst.crush.ui.activity.CPUActivity;
import smt.bst.crush.ui.activity.RubbishCleanActivity;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.BitmapUtils;
import smt.bst.crush.utils.LogUtils;
import smt.bst.crush.utils.MiscUtils;
import smt.bst.crush.utils.PrefsUtils;

public class KeepNotifier {
    private static volatile KeepNotifier instance;
    private Context context;
    private NotificationManager manager;
    private Notification notification;
    private final String channelId = "smt_channel";
    private RemoteViews remoteViews;
    /**
     * Created and registered once, in the constructor, so each instance has one receiver.
     */
    private BatteryReceiver receiver;
    /**
     * Null until setService() is called; while it is null, both the restart in the handler and the
     * re-posting of the RAM text are skipped.
     */
    private KeepService service;
    /**
     * Already converted to the chosen unit and rounded by the receiver; it is 0 until the first
     * broadcast arrives.
     */
    private float temperature;
    private float lastTemperature;
    /**
     * Holds the unit preference value, not the display suffix; the suffix ends up in
     * temperatureText.
     */
    private String temperatureUnit;
    private String temperatureText;
    private Handler handler;
    /**
     * getInstance() takes this lock on every call instead of checking first, so the instance field
     * is always read under the lock.
     */
    private final static Object lock = new Object();

    private KeepNotifier(Context context) {
        // Restarts the keep service so that its notification is rebuilt
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (service != null) {
                        // The running service re-posts build() in onStartCommand.
                        Intent intent = new Intent(KeepNotifier.this.context, KeepService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            KeepNotifier.this.context.startForegroundService(intent);
                        } else {
                            ContextCompat.startForegroundService(KeepNotifier.this.context, intent);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.logException(e);
                }
            }
        };
        this.context = context;
        receiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering passes the current battery
        // state to the receiver straight away instead of waiting for the next change.
        this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * Only the first caller's Context is kept, and the receiver stays registered on that Context.
     */
    public static KeepNotifier getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new KeepNotifier(context);
            }
        }
        return instance;
    }

    /**
     * Returns the field, so after an exception the caller gets the notification from the last
     * successful build, or null if no build has succeeded.
     */
    public Notification build() {
        try {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.b4);
            builder.setContent(buildViews());
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                builder.setPriority(NotificationCompat.PRIORITY_LOW);
            }
            // On Android O and later a channel must exist before posting, and it is created here
            // because the caller posts the result.
            createChannel();
            notification = builder.build();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return notification;
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
    }

    public void setService(KeepService service) {
        this.service = service;
    }

    private RemoteViews buildViews() {
        try {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.cj);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.b4);
            Bitmap roundedIcon = BitmapUtils.roundAndCrop(bitmap, 30, BitmapUtils.HalfType.ALL);
            // Thresholds for the icon are 35 and 40 in Celsius. In Fahrenheit they become 35 * 1.8
            // + 32 = 95 and 40 * 1.8 + 32 = 104, so they are in the same unit as the temperature
            // field.
            int red = 35;
            int green = 40;
            // Null until the first battery broadcast; in that case the Celsius thresholds stay.
            String tempUnit = temperatureUnit;
            if (!TextUtils.isEmpty(tempUnit) && tempUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)) {
                red = (int) (red * 1.8 + 32);
                green = (int) (green * 1.8 + 32);
            }
            updateTempIcon(red, green);
            // Null until the first broadcast, so no temperature text is shown at first.
            remoteViews.setTextViewText(R.id.o1, temperatureText);
            // Starts the background RAM work and returns at once; the percentage is filled in
            // later.
            updateRamPercent();
            remoteViews.setImageViewBitmap(R.id.gb, roundedIcon);
            setListeners(remoteViews);
            return remoteViews;
        } catch (Exception e) {
            LogUtils.logException(e);
            return null;
        }
    }

    private void setListeners(RemoteViews view) {
        view.setOnClickPendingIntent(R.id.h7, createPendingIntent(R.id.h7));
        view.setOnClickPendingIntent(R.id.hc, createPendingIntent(R.id.hc));
        view.setOnClickPendingIntent(R.id.he, createPendingIntent(R.id.he));
        view.setOnClickPendingIntent(R.id.h8, createPendingIntent(R.id.h8));
    }

    private PendingIntent createPendingIntent(int id) {
        return createActivityIntent(id);
    }

    private PendingIntent createActivityIntent(int id) {
        PendingIntent pendingIntent = null;
        try {
            // The default target: any id not in the switch, here R.id.he, opens
            // RubbishCleanActivity with type 2.
            Class aClass = RubbishCleanActivity.class;
            int type = 2;
            switch (id) {
                case R.id.h7:
                    aClass = BatteryActivity.class;
                    type = 5;
                    break;
                case R.id.hc:
                    aClass = BoostActivity.class;
                    type = 3;
                    break;
                case R.id.h8:
                    aClass = CPUActivity.class;
                    type = 4;
                    break;
            }
            Intent intent = new Intent(context, aClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AppConstants.EXTRA_TYPE, type);
            // The view id is the request code, so each of the four buttons keeps its own
            // PendingIntent.
            pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return pendingIntent;
    }

    private void updateRamPercent() {
        // This runs on AsyncExecutor, so the text may be set after buildViews has returned. It is
        // set on the main thread, on the RemoteViews of the build that asked for it.
        final RemoteViews views = remoteViews;
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                long availableRam = 0;
                long totalRam = 0;
                try {
                    availableRam = AppInfoUtils.getAvailableMemory(context);
                    totalRam = AppInfoUtils.getTotalMemory(context);
                } catch (Exception e) {
                    LogUtils.logException(e);
                    return;
                }
                // Example: total 4000 and available 1000 give (4000 - 1000) / 4000 * 100 = 75.0,
                // shown as "75%". The int cast truncates, so 74.9 shows as "74%".
                final double percent = (totalRam - availableRam) / (double) totalRam * 100;
                // The views are updated and the notification posted on the main thread through the
                // handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            views.setTextViewText(R.id.o2, (int) percent + "%");
                            // The notification may already be posted, so it is posted again
                            // with the text.
                            if (service != null && manager != null && notification != null) {
                                manager.notify(KeepService.NOTIFICATION_ID, notification);
                            }
                        } catch (Exception e) {
                            LogUtils.logException(e);
                        }
                    }
                });
            }
        });
    }

    private void updateTempIcon(int red, int green) {
        try {
            // Strictly above the low threshold and strictly below the high one gives de, and at or
            // above the high one gives dd. At or below the low one no image is set, so the
            // layout's own image stays.
            if (temperature > red && temperature < green) {
                remoteViews.setImageViewResource(R.id.g_, R.drawable.de);
            } else if (temperature >= green) {
                remoteViews.setImageViewResource(R.id.g_, R.drawable.dd);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Ignores any intent other than the battery change the receiver was registered
                // for.
                if (!intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                    return;
                }
                // The extra is in tenths of a degree Celsius, so 367 becomes 36.7, which in
                // Fahrenheit is 36.7 * 1.8 + 32 = 98.06.
                temperature = intent.getIntExtra("temperature", 0) / 10f;
                LogUtils.logMessage("notifi receiver temperature " + temperature);
                // This local holds the display suffix; it shadows the field of the same name,
                // which gets the preference value on the next line.
                String temperatureUnit = KeepNotifier.this.context.getString(R.string.el); // Celsius
                KeepNotifier.this.temperatureUnit = PrefsUtils.getString(KeepNotifier.this.context, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT);
                if (KeepNotifier.this.temperatureUnit.equals(AppConstants.TEMP_UNIT_FAHRENHEIT)) {
                    temperature = (float) (temperature * 1.8 + 32);
                    temperatureUnit = KeepNotifier.this.context.getString(R.string.em); // Fahrenheit
                }
                // Rounded after conversion, so the comparison below and the displayed text use the
                // same value.
                temperature = MiscUtils.roundTo(temperature, 2);
                temperatureText = temperature + temperatureUnit;
                // lastTemperature starts at 0, so the first nonzero reading triggers a restart.
                // After that, only a change in the converted value does.
                if (lastTemperature != temperature) {
                    // handleMessage does not check the message code, so any message triggers the
                    // restart.
                    handler.sendEmptyMessage(10);
                }
                lastTemperature = temperature;
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
