package smt.bst.crush.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import smt.bst.crush.listener.VoidListener;

/** The finish page's check mark tells its listener once, when its drawing ends. */
@RunWith(RobolectricTestRunner.class)
public class MarkOKViewTest {

    @Test
    public void listenerRunsOnceWhenTheAnimationEnds() {
        final List<Long> calls = new ArrayList<>();
        MarkOKView mark = new MarkOKView(RuntimeEnvironment.getApplication());
        mark.setVisibility(View.GONE);
        mark.setAnimListener(new VoidListener() {
            @Override
            public void onTrigger() {
                calls.add(SystemClock.uptimeMillis());
            }
        });
        long start = SystemClock.uptimeMillis();
        mark.startMarkAnimation();
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, calls.size());
        assertTrue(calls.get(0) - start >= 800);
    }
}
