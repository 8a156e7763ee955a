package smt.bst.crush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import smt.bst.crush.manager.AdLoadTest;
import smt.bst.crush.sbcsdk.api.UnionBanner;
import smt.bst.crush.sbcsdk.api.UnionNativeAd;
import smt.bst.crush.ui.activity.BoostActivity;

/**
 * The ad slots of the screens: the home screen and the boost finish page place the stand-in ads of
 * a stored response in their containers; with none they carry on with empty containers.
 */
@RunWith(RobolectricTestRunner.class)
public class PageAdsTest {
    @Before
    public void freshProcess() {
        AdLoadTest.freshAdLayer();
    }

    @Test
    public void storedResponseShowsHomeAdsAndGiftInterstitial() {
        AdLoadTest.storeResponse(RuntimeEnvironment.getApplication());
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle(home, R.id.mx, 2);
        assertTrue(((ViewGroup) home.findViewById(R.id.mx)).getChildAt(0) instanceof UnionNativeAd);
        assertTrue(((ViewGroup) home.findViewById(R.id.mw)).getChildAt(0) instanceof UnionBanner);

        ShadowLog.clear();
        home.findViewById(R.id.f0).performClick();
        idle(home, R.id.mx, 5);
        assertTrue(logged("onInterstitialDisplayed"));

        Activity boost = runBoostToFinish().get();
        assertEquals(1, ((ViewGroup) boost.findViewById(R.id.a1)).getChildCount());
        assertEquals(1, ((ViewGroup) boost.findViewById(R.id.a0)).getChildCount());
    }

    @Test
    public void withoutResponseScreensRunToTheirEndWithEmptyContainers() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle(main.get(), R.id.mx, 2);
        assertEquals(0, ((ViewGroup) main.get().findViewById(R.id.mx)).getChildCount());
        assertEquals(0, ((ViewGroup) main.get().findViewById(R.id.mw)).getChildCount());
        main.get().findViewById(R.id.f0).performClick();
        idle(main.get(), R.id.mx, 5);
        main.pause().stop().destroy();

        ActivityController<BoostActivity> boost = runBoostToFinish();
        assertEquals(0, ((ViewGroup) boost.get().findViewById(R.id.a1)).getChildCount());
        assertEquals(0, ((ViewGroup) boost.get().findViewById(R.id.a0)).getChildCount());
        boost.get().onBackPressed();
        boost.pause().stop().destroy();
    }

    /** The boost runs its scan and clean animations, then the finish page shows its ad area (a2). */
    private static ActivityController<BoostActivity> runBoostToFinish() {
        ActivityController<BoostActivity> boost = Robolectric.buildActivity(BoostActivity.class).setup().visible();
        for (int i = 0; i < 120 && !boost.get().findViewById(R.id.a2).isShown(); i++) idle(boost.get(), R.id.a2, 0);
        assertTrue(boost.get().findViewById(R.id.a2).isShown());
        return boost;
    }

    private static void idle(Activity activity, int id, int seconds) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500 + 1000L * seconds));
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
