package smt.bst.crush.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.dao.AppModelDao;
import smt.bst.crush.model.NotifiIngoreModel;
import smt.bst.crush.model.NotifiInterModel;
import smt.bst.crush.notify.HiddenNotifier;
import smt.bst.crush.service.NotifiService;

/** The notification cleaner: the listener holds other apps' notifications, the screen lists and cleans them. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {
    private static final String OTHER = "com.example.chat";
    private Application app;
    private NotifiService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A fresh process: no notifier holds an earlier test's context.
        ReflectionHelpers.setStaticField(HiddenNotifier.class, "instance", null);
        // The phone's part: another app with a launcher screen.
        ComponentName main = new ComponentName(OTHER, OTHER + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        service = Robolectric.buildService(NotifiService.class).create().get();
    }

    private void post(String title) {
        Notification n = new NotificationCompat.Builder(app, "c").setSmallIcon(R.drawable.b4)
                .setContentTitle(title).setContentText("text").build();
        shadowOf(service).addActiveNotification(OTHER, title.hashCode(), n);
        service.onNotificationPosted(service.getActiveNotifications()[service.getActiveNotifications().length - 1]);
    }

    private static void waitFor(RecyclerView list, int count) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();   // runs what a click posted (ButterKnife re-enables clicks through a post)
        for (int i = 0; i < 50 && (list.getAdapter() == null || list.getAdapter().getItemCount() != count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void heldNotificationsAreListedOpenedAndCleaned() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotifiService.class).flattenToString());
        post("Hello");
        post("Again");
        assertEquals(0, service.getActiveNotifications().length);
        assertEquals(2, LitePal.findAll(NotifiInterModel.class).size());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(12));

        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.ko);
        waitFor(list, 2);
        assertEquals("Hello", ((TextView) list.getChildAt(0).findViewById(R.id.notifi_title)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(OTHER, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        // A second tap while cleaning runs starts no second clean: one row goes per 200 ms. (The
        // phone's animations are off, so the clock moves only as the test says.)
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", ClassParameter.from(float.class, 0f));
        View clean = activity.findViewById(R.id.bf);
        clean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clean.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, LitePal.findAll(NotifiInterModel.class).size());
        assertNull(shadowOf(nm).getNotification(12));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aq).getVisibility());
    }

    @Test
    public void untickedAppKeepsItsNotifications() throws Exception {
        AppModelDao.saveApp(app, OTHER);
        ActivityController<NotificationAppActivity> opening = Robolectric.buildActivity(NotificationAppActivity.class).create();
        RecyclerView list = opening.get().findViewById(R.id.kq);
        Thread.sleep(300);
        assertEquals(0, list.getAdapter().getItemCount());   // the stored app joins the list on the main thread
        opening.start().resume().visible();
        waitFor(list, 1);
        CheckBox tick = list.getChildAt(0).findViewById(R.id.bn);
        // With an empty ignore list every app is ticked.
        assertTrue(tick.isChecked());
        tick.performClick();
        assertEquals(OTHER, LitePal.findAll(NotifiIngoreModel.class).get(0).getPname());

        post("Kept");
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals(0, LitePal.findAll(NotifiInterModel.class).size());
    }

    @Test
    public void withoutAccessTheGuideOpensListenerSettings() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gn).getVisibility());
        activity.findViewById(R.id.bg).performClick();
        assertEquals(AppConstants.notifySettingsAction, shadowOf(app).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthDialogActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(30, guide.getIntExtra(AppConstants.Keys.authGuideType, 0));
    }
}
