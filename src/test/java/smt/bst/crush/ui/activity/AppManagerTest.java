package smt.bst.crush.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ThreadPoolExecutor;

import org.litepal.LitePal;

import smt.bst.crush.R;
import smt.bst.crush.manager.AppScanner;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.utils.AsyncExecutor;

/** App manager as a user runs it: the installed apps listed, two ticked and uninstalled. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void listsInstalledAppsAndUninstallsTheTickedOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The phone's part: three launchable user apps.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            String pkg = "com.example." + name.toLowerCase();
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.nonLocalizedLabel = name;
            pm.installPackage(info);
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(main);
            pm.addIntentFilterForActivity(main, filter);
        }
        // A process start with these apps installed: the start's own background work done, then
        // BaseApplication's AppScanner run, from a fresh singleton.
        waitForBackgroundWork();
        Field instance = AppScanner.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppScanner.getInstance(app).scanInstalledApps();
        waitForBackgroundWork();
        assertEquals(3, LitePal.findAll(AppModel.class).size());

        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(app, AppManagerActivity.class)).setup().visible();
        AppManagerActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.app_manager_list);
        waitForBackgroundWork();
        assertEquals(new HashSet<>(Arrays.asList("Alpha", "Beta", "Gamma")), names(list));

        rowOf(list, "Alpha").findViewById(R.id.bn).performClick();
        rowOf(list, "Gamma").findViewById(R.id.bn).performClick();
        activity.findViewById(R.id.app_manager_uninstall).performClick();
        HashSet<String> deleted = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            Intent request = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DELETE, request.getAction());
            deleted.add(request.getData().getSchemeSpecificPart());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(new HashSet<>(Arrays.asList("com.example.alpha", "com.example.gamma")), deleted);

        // A row tap opens the app's details; an app the system removed is gone on return.
        rowOf(list, "Beta").performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("com.example.beta", details.getData().getSchemeSpecificPart());
        pm.deletePackage("com.example.alpha");
        controller.pause().resume();
        waitForBackgroundWork();
        assertEquals(new HashSet<>(Arrays.asList("Beta", "Gamma")), names(list));
    }

    /** Bounded wait for AsyncExecutor's threads, then the main looper. */
    private static void waitForBackgroundWork() throws Exception {
        Field field = AsyncExecutor.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        for (int i = 0; i < 100 && executor.getCompletedTaskCount() < executor.getTaskCount(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static HashSet<String> names(RecyclerView list) {
        HashSet<String> names = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.oc)).getText().toString());
        }
        return names;
    }

    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.oc)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name);
    }
}
