package smt.bst.crush.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.crush.constant.AdValues;
import smt.bst.crush.sbcsdk.efinter.AdLoader;
import smt.bst.crush.sbcsdk.efinter.AdRequestStore;
import smt.bst.crush.sbcsdk.efinter.LogDbHelper;

/**
 * One page's ads through the app's own ad layer: the stored server response names the stand-in
 * networks for the home page's slots (and the boost page's native and banner), or there is none and the default keys are blank.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoadTest {
    private final List<Integer> messages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            messages.add(msg.what);
        }
    };

    /** The response as the SDK stores it: prefs "ad_sdk", key prefix + "ad_server_data", Base64; also used by PageAdsTest. */
    public static void storeResponse(Context context) {
        String json = "{\"A21100\":{\"ads\":[{\"net\":\"admob\",\"id\":\"n1\",\"value\":\"0.25\"}]},"
                + "\"A21028\":{\"ads\":[{\"net\":\"facebook\",\"id\":\"i1\",\"value\":\"0.75\"}]},"
                + "\"A21035\":{\"ads\":[{\"net\":\"facebook\",\"id\":\"b1\",\"value\":\"0.5\"}]},"
                + "\"A21087\":{\"ads\":[{\"net\":\"facebook\",\"id\":\"n2\"}]},\"A21037\":{\"ads\":[{\"net\":\"admob\",\"id\":\"b2\"}]}}";
        context.getSharedPreferences("ad_sdk", Context.MODE_PRIVATE).edit().putString("A4543ad_server_data",
                Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).commit();
    }

    @Before
    public void freshProcess() {
        freshAdLayer();
    }

    /** A fresh process for the ad layer's singletons, which keep the first test's application; also used by PageAdsTest. */
    public static void freshAdLayer() {
        for (Class<?> singleton : new Class<?>[]{AdLoader.class, AdRequestStore.class, LogDbHelper.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
    }

    private AdManager loadHomeAds() {
        AdManager adManager = new AdManager(RuntimeEnvironment.getApplication(), AdValues.PAGES.HOME);
        adManager.setHandler(handler);
        adManager.loadNativeAd(0);
        adManager.loadInterstitialAd(1);
        adManager.loadBannerAd(2);
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idle();
        return adManager;
    }

    @Test
    public void storedResponseLoadsPageAdsAndClickReachesAnalytics() {
        Application app = RuntimeEnvironment.getApplication();
        storeResponse(app);
        AdManager adManager = loadHomeAds();
        assertTrue(messages.toString(), messages.contains(6000) && messages.contains(7000) && messages.contains(8000));
        assertTrue(adManager.isNativeLoaded() && adManager.isBannerLoaded() && adManager.getInterstitialAd().isLoaded());

        ShadowLog.clear();
        ((ViewGroup) adManager.getNativeAd()).getChildAt(0).performClick();
        View bannerBox = ((ViewGroup) adManager.getBannerAd()).getChildAt(0);
        bannerBox.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.toString(), messages.contains(6010) && messages.contains(8010));
        assertTrue(logged("LOG CLICK VALUE:0.25") && logged("purchase 0.25 USD") && logged("purchase 0.5 USD"));

        adManager.getInterstitialAd().show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(messages.toString(), messages.contains(7030));

        adManager.release();
        assertNull(adManager.getNativeAd());
    }

    @Test
    public void noResponseAndBlankKeysGiveFailures() {
        AdManager adManager = loadHomeAds();
        assertEquals("[6020, 7020, 8020]", messages.toString());
        assertEquals(0, adManager.getNativeAd().getChildCount());
        adManager.release();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
