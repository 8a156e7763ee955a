package smt.bst.crush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.crush.constant.AppConstants;
import smt.bst.crush.applocker.AppLockerGuideActivity;
import smt.bst.crush.applocker.AppLockerSelfActivity;
import smt.bst.crush.ui.activity.GuideAcitivty;
import smt.bst.crush.ui.activity.LoadingActivity;
import smt.bst.crush.utils.PrefsUtils;

/**
 * Home screen and splash rules beyond AppStartTest's start: the drawer, the gauge colour, back twice
 * to leave, and the splash's dialog when storage is refused for good.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void drawerAppLockOpensGuideWithoutPatternElseCheck_feedbackOpensMailChooser() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Menu menu = ((NavigationView) home.findViewById(R.id.ju)).getMenu();
        menu.performIdentifierAction(R.id.jk, 0);
        assertEquals(AppLockerGuideActivity.class.getName(), next(home).getComponent().getClassName());
        PrefsUtils.putString(home, AppConstants.StringKeysA.patternKey, "0124");
        menu.performIdentifierAction(R.id.jk, 0);
        assertEquals(AppLockerSelfActivity.class.getName(), next(home).getComponent().getClassName());

        // Feedback starts from the application context: a chooser, not the "no e-mail app" toast.
        menu.performIdentifierAction(R.id.jm, 0);
        assertEquals(Intent.ACTION_CHOOSER, next(home).getAction());
        assertNull(ShadowToast.getLatestToast());

        // No browser takes the blank hidden addresses: the links fail quietly, the screen stays.
        shadowOf(app).checkActivities(true);
        menu.performIdentifierAction(R.id.jq, 0);
        menu.performIdentifierAction(R.id.jt, 0);
        assertNull(next(home));
        assertFalse(home.isFinishing());
    }

    @Test
    public void gaugeMidColourAt70Percent_backTwiceLeaves() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 10L << 30;
        memory.availMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView percent = home.findViewById(R.id.iv);
        for (int i = 0; i < 50 && !percent.getText().toString().endsWith("%"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("70%", percent.getText().toString());
        assertEquals(0xFFFF7715, percent.getCurrentTextColor());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.dispatchKeyEvent(back);
        assertEquals(home.getString(R.string.f8), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void giftTappedTwiceKeepsOneAnimationEndListener() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            home.findViewById(R.id.f0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object animator = ReflectionHelpers.getField(ReflectionHelpers.getField(home.findViewById(R.id.f1), "lottieDrawable"), "animator");
        assertEquals(1, ((java.util.Set<?>) ReflectionHelpers.getField(animator, "listeners")).size());
    }

    @Test
    public void splashStorageRefusedForGood_dialogOpensAppSettingsOrHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LoadingActivity splash = refuseAll(Robolectric.buildActivity(LoadingActivity.class, launch).setup().get());
        assertEquals("V1.0", ((TextView) splash.findViewById(R.id.ou)).getText().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
        // Back from the app's settings the first run goes on to the guide.
        shadowOf(splash).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(GuideAcitivty.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        splash = refuseAll(Robolectric.buildActivity(LoadingActivity.class, launch).setup().get());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The phone's answer to the splash's request: every permission refused, "don't ask again". */
    private static LoadingActivity refuseAll(LoadingActivity splash) {
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        shadowOf(splash).getNextStartedActivityForResult(); // the system's permission prompt
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return splash;
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
