package smt.bst.crush.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.applocker.AppLockerGuideActivity;
import smt.bst.crush.manager.AppProcessScanner;
import smt.bst.crush.manager.MemoryCleaner;
import smt.bst.crush.utils.PrefsUtils;

/**
 * Phone boost, CPU cooler and battery saver as a user runs them: the scanned apps are stopped, the
 * screen ends on the finish page, and a second opening goes straight to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostCoolSaveTest.KillRecorder.class)
public class BoostCoolSaveTest {
    private static final List<String> APPS = Arrays.asList("com.example.mail", "com.example.maps", "com.example.game");

    /** The phone's ActivityManager, recording every package whose background processes are killed. */
    @Implements(ActivityManager.class)
    public static class KillRecorder extends ShadowActivityManager {
        static final List<String> killed = Collections.synchronizedList(new ArrayList<String>());

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phoneWithRunningApps() throws Exception {
        for (String name : APPS) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 315));
        // A fresh process: the singletons start over, and the app's start scans the running apps.
        for (Class<?> singleton : new Class<?>[]{AppProcessScanner.class, MemoryCleaner.class}) {
            java.lang.reflect.Field field = singleton.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        AppProcessScanner.getInstance(app).refresh();
        for (int i = 0; i < 100 && AppProcessScanner.getInstance(app).getPackageNames().size() < APPS.size(); i++) {
            Thread.sleep(20);
        }
        KillRecorder.killed.clear();
    }

    @Test
    public void boostStopsAppsAndFinishes() throws Exception {
        Activity boost = runToFinish(BoostActivity.class);
        assertTrue(((TextView) boost.findViewById(R.id.c1)).getText().toString().endsWith("MB freed"));
        // The finish page's shortcuts: app lock (its guide, with no pattern saved) and the private browser.
        boost.findViewById(R.id.dd).performClick();
        assertEquals(AppLockerGuideActivity.class.getName(), shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
        boost.findViewById(R.id.dc).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(boost).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void batterySaverStopsAppsAndFinishes() throws Exception {
        runToFinish(BatteryActivity.class);
    }

    @Test
    public void cpuCoolerShowsChosenUnitStopsAppsAndFinishes() throws Exception {
        Activity setTemp = Robolectric.buildActivity(SetTempActivity.class).setup().get();
        setTemp.findViewById(R.id.kl).performClick();
        setTemp.findViewById(R.id.oo).performClick();

        Activity cpu = runToFinish(CPUActivity.class);
        // 31 ℃ from the battery is 87.8 ℉; the shown temperature and the reported drop add up to it.
        String shown = ((TextView) cpu.findViewById(R.id.o0)).getText().toString();
        String info = ((TextView) cpu.findViewById(R.id.c1)).getText().toString();
        assertTrue(shown + " / " + info, shown.endsWith("℉") && info.startsWith("CPU Cooling ") && info.endsWith(" ℉"));
        float drop = Float.parseFloat(info.substring(12, info.length() - 2));
        assertEquals(87.8f, Float.parseFloat(shown.substring(0, shown.length() - 1)) + drop, 0.02f);
    }

    @Test
    public void cpuCoolerLeftDuringItsScanStopsNothingAndLetsTheBatteryGo() throws Exception {
        ShadowChoreographer.setPaused(true);   // the animations move the clock no further than the test says
        ActivityController<CPUActivity> cpu = Robolectric.buildActivity(CPUActivity.class, new Intent(app, CPUActivity.class)).setup().visible();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        assertEquals(1, shadowOf(app).getReceiversForIntent(battery).size());   // no CPU file: the battery's reading
        cpu.get().findViewById(R.id.nf).performClick();
        cpu.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Thread.sleep(50);
        assertTrue(KillRecorder.killed.toString(), KillRecorder.killed.isEmpty());
        assertEquals(0, PrefsUtils.getLong(app, AppConstants.lastCoolTime));
        assertEquals(0, shadowOf(app).getReceiversForIntent(battery).size());
    }

    private Activity runToFinish(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().visible().get();
        View ads = activity.findViewById(R.id.a2);
        for (int i = 0; i < 300 && ads.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dd).getVisibility());
        assertTrue(KillRecorder.killed.toString(), KillRecorder.killed.containsAll(APPS));

        // Opened again, it shows the finish page at once and stops nothing.
        KillRecorder.killed.clear();
        open(screen);
        Thread.sleep(50);
        assertTrue(KillRecorder.killed.toString(), Collections.disjoint(KillRecorder.killed, APPS));
        return activity;
    }

    private Activity open(Class<? extends Activity> screen) {
        Activity again = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.aq).getVisibility());
        return again;
    }
}
