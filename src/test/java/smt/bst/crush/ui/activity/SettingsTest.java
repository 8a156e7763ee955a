package smt.bst.crush.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.service.KeepService;
import smt.bst.crush.utils.PrefsUtils;

/** Settings: the temperature unit chosen in SetTempActivity, and the switches KeepService reads. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void fahrenheitChosenShowsInSettingsAndCpuScreen() throws Exception {
        // A unit picked, then cancelled, is not kept.
        Activity cancelled = Robolectric.buildActivity(SetTempActivity.class).setup().get();
        cancelled.findViewById(R.id.kl).performClick();
        click(cancelled.findViewById(R.id.nt));
        assertEquals(AppConstants.TEMP_UNIT_DEFAULT, PrefsUtils.getString(app, AppConstants.TEMP_UNIT_KEY, AppConstants.TEMP_UNIT_DEFAULT));

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView unit = settings.findViewById(R.id.op);
        assertEquals("℃", unit.getText().toString());
        click(settings.findViewById(R.id.hh));
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        SetTempActivity temp = Robolectric.buildActivity(SetTempActivity.class, asked.intent).setup().get();
        temp.findViewById(R.id.kl).performClick();
        click(temp.findViewById(R.id.oo));
        assertTrue(temp.isFinishing());
        shadowOf(settings).receiveResult(asked.intent, shadowOf(temp).getResultCode(), shadowOf(temp).getResultIntent());
        assertEquals("℉", unit.getText().toString());
        assertEquals("℉", ((TextView) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .findViewById(R.id.op)).getText().toString());

        // The CPU screen reads the same unit: 30 ℃ from the battery, lowered by its cooling ticks.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("temperature", 300));
        CPUActivity cpu = Robolectric.buildActivity(CPUActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        TextView value = cpu.findViewById(R.id.o0);
        for (int i = 0; i < 30 && value.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        String shown = value.getText().toString();
        assertTrue(shown, shown.endsWith("℉"));
        // Three ticks lower it by 3 to 12 degrees at most.
        float celsius = (Float.parseFloat(shown.substring(0, shown.length() - 1)) - 32) / 1.8f;
        assertTrue(shown, celsius > 17.5f && celsius < 30.5f);
    }

    @Test
    public void switchesTurnedOffAreStoredForKeepServiceAndShownOffOnReopen() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] ids = {R.id.m4, R.id.m5, R.id.br, R.id.bs};
        String[] keys = {AppConstants.apkCleanKey, AppConstants.uninstallKey,
                KeepService.CHARGE_MONITOR_KEY, KeepService.SMART_REMINDER_KEY};
        for (int i = 0; i < ids.length; i++) {
            assertTrue(((CheckBox) settings.findViewById(ids[i])).isChecked());
            click(settings.findViewById(ids[i]));
            assertFalse(keys[i], PrefsUtils.getBoolean(app, keys[i], true));
        }
        settings.finish();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        for (int id : ids) {
            assertFalse(((CheckBox) settings.findViewById(id)).isChecked());
        }
    }

    /** A tap, then the main loop turn that lets ButterKnife take the next one. */
    private static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
