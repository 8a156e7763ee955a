package smt.bst.crush.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.manager.ScanScheduler;
import smt.bst.crush.notify.CpuNotifier;
import smt.bst.crush.notify.KeepNotifier;
import smt.bst.crush.ui.activity.BoostActivity;
import smt.bst.crush.ui.activity.RubbishCleanActivity;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.PrefsUtils;

/** KeepService's ongoing notification with its shortcuts, and the reminders of its periodic tick. */
@RunWith(RobolectricTestRunner.class)
public class KeepNotificationTest {
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fresh process: no singleton holds an earlier test's context.
        ReflectionHelpers.setStaticField(KeepNotifier.class, "instance", null);
        ReflectionHelpers.setStaticField(ScanScheduler.class, "instance", null);
        ReflectionHelpers.setStaticField(CpuNotifier.class, "instance", null);
        // The phone's part: 4 GB of memory with 1 GB free.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    @Test
    public void foregroundNotificationShowsMemoryTemperatureAndShortcuts() throws Exception {
        PrefsUtils.putString(app, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_FAHRENHEIT);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 367));
        ServiceController<KeepService> service = Robolectric.buildService(KeepService.class).create();
        // The battery reading starts the service again, which posts the notification anew.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(KeepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.startCommand(0, 2);

        View view = null;
        for (int i = 0; i < 50 && (view == null || ((TextView) view.findViewById(R.id.o2)).getText().length() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Notification posted = shadowOf(nm).getNotification(KeepService.NOTIFICATION_ID);
            view = posted.contentView.apply(app, new FrameLayout(app));
        }
        assertEquals("75%", ((TextView) view.findViewById(R.id.o2)).getText().toString());
        assertEquals("98.06" + app.getString(R.string.em), ((TextView) view.findViewById(R.id.o1)).getText().toString());
        view.findViewById(R.id.hc).performClick();
        assertEquals(BoostActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachBuiltNotificationGetsItsOwnMemoryText() throws Exception {
        KeepNotifier notifier = KeepNotifier.getInstance(app);
        // Every pool thread is held, so the memory is read only once both are built.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 10; i++) {
            AsyncExecutor.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        }
        Notification first = notifier.build(), second = notifier.build();
        hold.countDown();
        for (int i = 0; i < 50 && (memoryText(first).isEmpty() || memoryText(second).isEmpty()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("75%", memoryText(first));
        assertEquals("75%", memoryText(second));
    }

    private String memoryText(Notification notification) {
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.o2)).getText().toString();
    }

    @Test
    public void tickPostsRemindersWhenDueAndSwitchedOn() throws Exception {
        long longAgo = System.currentTimeMillis() - 2 * DateUtils.DAY_IN_MILLIS;
        PrefsUtils.putLong(app, AppConstants.lastCleanTimeKey, longAgo);
        PrefsUtils.putLong(app, AppConstants.lastJunkReminderTime, longAgo);
        PrefsUtils.putLong(app, AppConstants.lastBoostReminderTime, longAgo);
        PrefsUtils.putBoolean(app, KeepService.SMART_REMINDER_KEY, false);
        Robolectric.buildService(KeepService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KeepService.TICK_PERIOD));
        assertNull(shadowOf(nm).getNotification(100));

        PrefsUtils.putBoolean(app, KeepService.SMART_REMINDER_KEY, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KeepService.TICK_PERIOD));
        assertNotNull(shadowOf(nm).getNotification(101));
        assertNotNull(shadowOf(nm).getNotification(11));
        Notification junk = shadowOf(nm).getNotification(100);
        assertEquals(app.getString(R.string.aa), junk.extras.getString(Notification.EXTRA_TITLE));
        junk.contentIntent.send();
        assertEquals(RubbishCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
