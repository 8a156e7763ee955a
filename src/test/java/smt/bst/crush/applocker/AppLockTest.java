package smt.bst.crush.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import app.crush.constant.AppConstants;
import smt.bst.crush.MainActivity;
import smt.bst.crush.R;
import smt.bst.crush.manager.AppLockMonitor;
import smt.bst.crush.manager.CameraCapturer;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.model.LockModel;
import smt.bst.crush.model.SdcardMediaModel;
import smt.bst.crush.utils.AsyncExecutor;
import smt.bst.crush.utils.CameraUtils;
import smt.bst.crush.utils.PrefsUtils;

/**
 * Issue 17: set the app-lock pattern, lock an app, the monitor's lock screen and its pattern, the
 * intruder photo after four wrong patterns and the photo list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    private static final String CHAT = "com.example.chat";
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopMonitor() {
        AppLockMonitor.getInstance(app).stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)                  // the grid's colours are drawn
    public void patternDrawnTwiceIsSavedOpensTheHomeAndIsAskedForNextTime() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppLockerGuideActivity guide = Robolectric.buildActivity(AppLockerGuideActivity.class, appLock(main)).setup().get();
        guide.findViewById(R.id.a9).performClick();
        ShadowActivity.IntentForResult set = shadowOf(guide).getNextStartedActivityForResult();
        AppLockerSetPwdActivity setPwd = Robolectric.buildActivity(AppLockerSetPwdActivity.class, set.intent).setup().visible().get();
        draw(setPwd, R.id.ig, 0, 1, 2, 5);
        frame();
        assertEquals(setPwd.getString(R.string.fu), ((TextView) setPwd.findViewById(R.id.ie)).getText().toString());
        draw(setPwd, R.id.ig, 0, 1, 2, 5);
        assertTrue(setPwd.isFinishing());
        assertEquals("0125", PrefsUtils.getString(app, AppConstants.StringKeysA.patternKey, ""));
        assertEquals(AppLockerHomeActivity.class.getName(), shadowOf(setPwd).getNextStartedActivity().getComponent().getClassName());
        shadowOf(guide).receiveResult(set.intent, shadowOf(setPwd).getResultCode(), shadowOf(setPwd).getResultIntent());
        assertTrue(guide.isFinishing());

        // Saved: App lock asks for it; a wrong one turns the grid red, the right one opens the home.
        AppLockerSelfActivity self = Robolectric.buildActivity(AppLockerSelfActivity.class, appLock(main)).setup().visible().get();
        draw(self, R.id.i_, 0, 1, 2, 4);
        assertEquals(0xFFFF4133, colorOfDot(self.findViewById(R.id.i_), 0));
        frame();
        assertNull(shadowOf(self).getNextStartedActivity());
        draw(self, R.id.i_, 0, 1, 2, 5);
        assertEquals(AppLockerHomeActivity.class.getName(), shadowOf(self).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void monitorLocksTheTickedAppWhenItComesToFrontAndTheRightPatternLetsTheUserIn() throws Exception {
        PrefsUtils.putString(app, AppConstants.StringKeysA.patternKey, "0125");
        install();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        long now = System.currentTimeMillis();
        usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(CHAT).setFirstTimeStamp(now - 60000).setLastTimeStamp(now).build());
        AppLockMonitor.getInstance(app).stop();
        setStatic(AppLockMonitor.class, "instance", null);    // a fresh process
        AppModel model = new AppModel();
        model.setPname(CHAT);
        model.setName("Chat");
        model.save();

        AppLockerHomeActivity home = Robolectric.buildActivity(AppLockerHomeActivity.class).setup().visible().get();
        assertEquals(View.GONE, home.findViewById(R.id.hw).getVisibility());
        firstRow(home, R.id.hx).findViewById(R.id.fm).performClick();
        assertEquals(0, lockRow().getLockState());

        toFront(usage, CHAT);
        Intent lock = waitForLockScreen();
        assertEquals(CHAT, lock.getStringExtra(AppConstants.StringKeysA.packageNameExtra));
        AppLockerActivity lockScreen = Robolectric.buildActivity(AppLockerActivity.class, lock).setup().visible().get();
        assertEquals("Chat", ((TextView) lockScreen.findViewById(R.id.ht)).getText().toString());
        toFront(usage, app.getPackageName());                  // the lock screen is in front
        draw(lockScreen, R.id.i0, 0, 1, 2, 5);
        assertTrue(lockScreen.isFinishing());
        for (int i = 0; i < 50 && lockRow().getLockState() != 1; i++) {
            Thread.sleep(100);
        }
        toFront(usage, CHAT);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once the app has left the front, its next opening is locked again.
        toFront(usage, "com.example.launcher");
        toFront(usage, CHAT);
        assertEquals(CHAT, waitForLockScreen().getStringExtra(AppConstants.StringKeysA.packageNameExtra));
    }

    @Test
    public void fourWrongPatternsTakeAFrontPhotoThatThePhotoScreenListsAndDeletes() throws Exception {
        PrefsUtils.putString(app, AppConstants.StringKeysA.patternKey, "0125");
        install();
        LockModel locked = new LockModel();
        locked.setPname(CHAT);
        locked.save();
        // The phone's part: a front camera and the camera permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(front).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21 /* BLOB: JPEG */, new Size(640, 480)).build());
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("1", front);
        setStatic(CameraCapturer.class, "instance", null);    // a fresh process

        Intent lock = new Intent(app, AppLockerActivity.class).putExtra(AppConstants.StringKeysA.packageNameExtra, CHAT);
        AppLockerActivity lockScreen = Robolectric.buildActivity(AppLockerActivity.class, lock).setup().visible().get();
        frame();
        for (int i = 0; i < 3; i++) {
            draw(lockScreen, R.id.i0, 0, 1, 2, 4);
            frame();
        }
        Field device = CameraCapturer.class.getDeclaredField("cameraDevice");
        device.setAccessible(true);
        assertNull(device.get(CameraCapturer.getInstance(app)));
        draw(lockScreen, R.id.i0, 0, 1, 2, 4);
        frame();
        assertNotNull(device.get(CameraCapturer.getInstance(app)));   // the front camera is open
        assertEquals(0, lockRow().getErrorCount());

        // Robolectric's camera2 delivers no frame: from here on the image as the capturer receives it.
        CameraUtils.saveBitmap(app, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888), "Chat_" + CHAT);
        AppLockerPhotoActivity photos = Robolectric.buildActivity(AppLockerPhotoActivity.class).setup().visible().get();
        View row = firstRow(photos, R.id.i7);
        assertEquals("Chat_" + CHAT, ((TextView) row.findViewById(R.id.photo_name)).getText().toString());
        row.findViewById(R.id.photo_delete).performClick();
        assertEquals(View.VISIBLE, photos.findViewById(R.id.i4).getVisibility());
        photos.findViewById(R.id.oo).performClick();
        frame();
        assertEquals(0, LitePal.where("type = ?", "10").find(SdcardMediaModel.class).size());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.i6).getVisibility());
    }

    @Test
    public void appListsChangeOnlyWhenTheMainThreadIsTold() throws Exception {
        AppModel model = new AppModel();
        model.setPname(CHAT);
        model.setName("Chat");
        model.save();
        // Every pool thread is held, so the screens' loaders run only once both screens are up.
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 10; i++) {
            AsyncExecutor.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        }
        AppLockerGuideActivity guide = Robolectric.buildActivity(AppLockerGuideActivity.class).setup().get();
        AppLockerHomeActivity home = Robolectric.buildActivity(AppLockerHomeActivity.class).setup().get();
        hold.countDown();
        Handler guideLoaded = ReflectionHelpers.getField(guide, "handler");
        Handler homeLoaded = ReflectionHelpers.getField(home, "handler");
        for (int i = 0; i < 50 && !(guideLoaded.hasMessages(100) && homeLoaded.hasMessages(100)); i++) {
            Thread.sleep(100);
        }
        // Loaded, but not yet handed to the main thread: the lists still have the rows they were told of.
        RecyclerView guideList = guide.findViewById(R.id.a_), homeList = home.findViewById(R.id.hx);
        assertEquals(0, guideList.getAdapter().getItemCount());
        assertEquals(0, homeList.getAdapter().getItemCount());
        frame();
        assertEquals(2, guideList.getAdapter().getItemCount());   // the app and the blank last row
        assertEquals(1, homeList.getAdapter().getItemCount());
    }

    /** The drawer's App lock item, as MainActivity handles it: the screen it starts. */
    private static Intent appLock(MainActivity main) {
        shadowOf(main).clearNextStartedActivities();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.ju)).getMenu().findItem(R.id.jk));
        return shadowOf(main).getNextStartedActivity();
    }

    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = CHAT;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = CHAT;
        info.applicationInfo.nonLocalizedLabel = "Chat";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static LockModel lockRow() {
        return LitePal.where("pname = ?", CHAT).find(LockModel.class).get(0);
    }

    /** Usage events bring the package to the front; the monitor's 300 ms poll then sees it. */
    private static void toFront(ShadowUsageStatsManager usage, String pkg) throws InterruptedException {
        usage.addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        Thread.sleep(1000);
    }

    private Intent waitForLockScreen() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && AppLockerActivity.class.getName().equals(next.getComponent().getClassName())) return next;
            Thread.sleep(100);
        }
        throw new AssertionError("no lock screen");
    }

    /** Draws through the dots (0..8, row by row) with the finger. */
    public static void draw(Activity activity, int viewId, int... dots) {
        PatternLockView view = activity.findViewById(viewId);
        long t = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            x = view.getWidth() * (dots[i] % 3 + 0.5f) / 3;
            y = view.getHeight() * (dots[i] / 3 + 0.5f) / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int colorOfDot(View view, int dot) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) (view.getWidth() * (dot % 3 + 0.5f) / 3), (int) (view.getHeight() * (dot / 3 + 0.5f) / 3));
    }

    /** The list's first row, once the screen's loader has filled it. */
    private static View firstRow(Activity activity, int listId) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            frame();
        }
        return list.getChildAt(0);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
