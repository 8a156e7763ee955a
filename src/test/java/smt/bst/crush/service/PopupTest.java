package smt.bst.crush.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.dao.AppModelDao;
import smt.bst.crush.manager.AppProcessScanner;
import smt.bst.crush.model.ItemInfo;
import smt.bst.crush.ui.activity.PkgPermissionActivity;
import smt.bst.crush.ui.activity.SettingActivity;
import smt.bst.crush.ui.extra.*;
import smt.bst.crush.utils.MiscUtils;

/** Pop-ups on system events, opened by KeepService (started at process start) and NotifiService (SMS). */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    private Application app;

    @Before
    public void startKeepService() {
        app = RuntimeEnvironment.getApplication();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KeepService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(KeepService.class, service).create();
    }

    @Test
    public void chargerShowsLevelThenBoostFinishPage() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40));
        Intent started = send(new Intent(Intent.ACTION_POWER_CONNECTED), ChargeActivity.class);
        Activity charge = Robolectric.buildActivity(ChargeActivity.class, started).setup().get();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 43));
        idle();
        assertEquals("Battery: 43%", text(charge, R.id.nu));
        assertEquals("3%", text(charge, R.id.nx));
        charge.findViewById(R.id.bd).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, charge.findViewById(R.id.aq).getVisibility());
    }

    @Test
    public void unlockShowsTheRunningAppsEvenFewerThanFive() throws Exception {
        // A fresh process: the scanner finds the two installed apps.
        ReflectionHelpers.setStaticField(AppProcessScanner.class, "instance", null);
        install("com.example.one");
        install("com.example.two");
        AppProcessScanner.getInstance(app).refresh();
        waitFor(() -> AppProcessScanner.getInstance(app).getPackageNames().size() == 2);

        Intent started = send(new Intent(Intent.ACTION_USER_PRESENT), UnlockCleanActivity.class);
        Activity unlock = Robolectric.buildActivity(UnlockCleanActivity.class, started).setup().get();
        assertEquals("2", text(unlock, R.id.ot));
        assertNotNull(((ImageView) unlock.findViewById(R.id.fa)).getDrawable());
        assertNull(((ImageView) unlock.findViewById(R.id.fb)).getDrawable());
    }

    @Test
    public void installShowsPermissionGroupsAndRemovalCleansLeftovers() throws Exception {
        install("com.example.cam", Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.example.cam", "Main"));
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.cam", "Main"),
                new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});

        Intent started = send(packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.cam"), PkgAddActivity.class);
        assertEquals("com.example.cam", started.getStringExtra(AppConstants.EXTRA_PACKAGE_NAME));
        assertEquals("0_2", started.getStringExtra(AppConstants.EXTRA_PERMISSION_LIST));
        assertTrue(AppModelDao.isAppExists("com.example.cam"));
        Activity add = Robolectric.buildActivity(PkgAddActivity.class, started).setup().get();
        assertEquals("This app asks for 2 permissions", text(add, R.id.ob));
        add.findViewById(R.id.bb).performClick();
        Intent next = shadowOf(add).getNextStartedActivity();
        Activity perms = Robolectric.buildActivity(PkgPermissionActivity.class, next).setup().visible().get();
        RecyclerView list = perms.findViewById(R.id.kr);
        assertEquals(2, list.getChildCount());
        assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(R.id.permission_name)).getText().toString());
        assertEquals("Contacts", ((TextView) list.getChildAt(1).findViewById(R.id.permission_name)).getText().toString());

        // Removed: the leftovers named after it, in the storage root and Download, are measured and cleaned;
        // another app's folder whose name contains it keeps its photo.
        File root = Environment.getExternalStorageDirectory();
        File log = new File(root, "com.example.cam.log");
        File apk = new File(root, Environment.DIRECTORY_DOWNLOADS + "/com.example.cam.apk");
        File camera = new File(root, "com.example.camera");
        File photo = new File(camera, "photos/holiday.jpg");
        write(log, 2048);
        write(apk, 1024);
        write(photo, 4096);
        shadowOf(app.getPackageManager()).removePackage("com.example.cam");
        started = send(packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.cam"), UnInsPkgActivity.class);
        assertEquals("com.example.cam", started.getStringExtra(AppConstants.EXTRA_PACKAGE_NAME));
        assertFalse(AppModelDao.isAppExists("com.example.cam"));
        Activity removed = Robolectric.buildActivity(UnInsPkgActivity.class, started).setup().get();
        TextView size = removed.findViewById(R.id.hl).findViewById(R.id.or);
        ItemInfo measured = MiscUtils.formatFileSize(3072 + camera.length());
        waitFor(() -> (measured.value + measured.unit).equals(size.getText().toString()));
        removed.findViewById(R.id.bc).performClick();
        assertEquals(UnInsPkgDetailActivity.class.getName(), shadowOf(removed).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> !log.exists() && !apk.exists());
        assertTrue(photo.exists());
    }

    @Test
    public void networkConnectedShowsWifi() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent started = send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), WifiActivity.class);
        ActivityController<WifiActivity> wifi = Robolectric.buildActivity(WifiActivity.class, started).setup();
        waitFor(() -> app.getString(R.string.h1).equals(text(wifi.get(), R.id.oe)));
        wifi.pause().stop().destroy();
    }

    @Test
    public void smsAppNotificationShowsSenderTextAndApp() {
        install("com.example.sms");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        Notification n = new Notification.Builder(app).setContentTitle("Ann").setContentText("See you at 8").build();
        NotifiService listener = Robolectric.buildService(NotifiService.class).create().get();
        listener.onNotificationPosted(new StatusBarNotification("com.example.sms", "com.example.sms", 1, null,
                0, 0, 0, n, Process.myUserHandle(), 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SMSActivity.class.getName(), started.getComponent().getClassName());
        Activity sms = Robolectric.buildActivity(SMSActivity.class, started).setup().get();
        assertEquals("Ann", text(sms, R.id.ol));
        assertEquals("See you at 8", text(sms, R.id.ok));
        assertEquals("com.example.sms", text(sms, R.id.mc));
    }

    @Test
    public void switchesOffInSettingsStartNothing() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : new int[]{R.id.m4, R.id.m5, R.id.br, R.id.bs}) {
            settings.findViewById(id).performClick();
            idle();
        }
        install("com.example.off");
        assertNull(send(new Intent(Intent.ACTION_POWER_CONNECTED), null));
        assertNull(send(new Intent(Intent.ACTION_USER_PRESENT), null));
        assertNull(send(packageEvent(Intent.ACTION_PACKAGE_ADDED, "com.example.off"), null));
        assertNull(send(packageEvent(Intent.ACTION_PACKAGE_REMOVED, "com.example.off"), null));
    }

    private Intent send(Intent event, Class<?> expected) {
        app.sendBroadcast(event);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        if (expected != null) {
            assertEquals(expected.getName(), started.getComponent().getClassName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
        return started;
    }

    private static Intent packageEvent(String action, String pname) {
        return new Intent(action, Uri.parse("package:" + pname));
    }

    private void install(String pname, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = pname;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pname;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        idle();   // runs what a click posted (ButterKnife re-enables clicks through a post)
        for (int i = 0; i < 50 && !done.call(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(done.call());
    }
}
