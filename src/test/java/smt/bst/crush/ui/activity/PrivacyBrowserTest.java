package smt.bst.crush.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import smt.bst.crush.R;
import smt.bst.crush.applocker.AppLockTest;
import smt.bst.crush.model.BookMarkModel;

/**
 * Issue 12: the private browser's pattern lock (set on first use, checked later), an address typed
 * in the box, and a bookmark added in MarkActivity that comes back to the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyBrowserTest {

    @Test
    public void firstOpeningSetsThePatternAndLaterOpeningsCheckIt() {
        PrivacyActivity first = open();
        View panel = first.findViewById(R.id.au);
        assertEquals(View.VISIBLE, panel.getVisibility());
        draw(first, 0, 1, 2);                         // under four dots: not taken
        draw(first, 0, 3, 6, 7);
        assertEquals(first.getString(R.string.af), text(first, R.id.kd));
        draw(first, 0, 3, 6, 7);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.gy).getVisibility());

        PrivacyActivity later = open();
        draw(later, 0, 3, 6, 8);
        assertEquals(View.VISIBLE, later.findViewById(R.id.au).getVisibility());
        assertEquals(later.getString(R.string.cs), text(later, R.id.kc));
        draw(later, 0, 3, 6, 7);
        assertEquals(View.GONE, later.findViewById(R.id.au).getVisibility());
    }

    @Test
    public void typedAddressAndPickedBookmarkLoadInTheWebView() throws Exception {
        PrivacyActivity browser = open();
        draw(browser, 0, 4, 8, 5);
        draw(browser, 0, 4, 8, 5);
        ((EditText) browser.findViewById(R.id.d9)).setText("cute cats");   // no search address: nothing loads
        click(browser, R.id.ga);
        assertNull(shadowOf(webView(browser)).getLastLoadedUrl());
        ((EditText) browser.findViewById(R.id.d9)).setText("example.com");
        click(browser, R.id.ga);
        assertEquals("http://example.com", shadowOf(webView(browser)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, browser.findViewById(R.id.gu).getVisibility());

        click(browser, R.id.f2);
        click(browser, R.id.av);
        Intent markIntent = shadowOf(browser).getNextStartedActivityForResult().intent;
        MarkActivity mark = Robolectric.buildActivity(MarkActivity.class, markIntent).setup().visible().get();
        Thread.sleep(300);                            // its (empty) load runs on a worker thread
        frame();
        click(mark, R.id.iy);
        ((EditText) mark.findViewById(R.id.j2)).setText("Example");
        ((EditText) mark.findViewById(R.id.j3)).setText("http://example.org/");
        click(mark, R.id.oj);

        // Selection mode, left through the title bar, takes its ticks and its "Delete (n)" along.
        click(mark, R.id.iz);
        row(mark).findViewById(R.id.j4).performClick();
        assertEquals(mark.getString(R.string.et, "1"), text(mark, R.id.iy));
        click(mark, R.id.nf);
        assertEquals(View.GONE, row(mark).findViewById(R.id.j4).getVisibility());
        assertEquals(mark.getString(R.string.aj), text(mark, R.id.iy));

        row(mark).performClick();
        assertTrue(mark.isFinishing());
        ShadowActivity shadowMark = shadowOf(mark);
        shadowOf(browser).receiveResult(markIntent, shadowMark.getResultCode(), shadowMark.getResultIntent());
        assertEquals("http://example.org/", shadowOf(webView(browser)).getLastLoadedUrl());

        // The stored bookmark's load, and its delete, reach the list on the main thread only.
        ActivityController<MarkActivity> again = Robolectric.buildActivity(MarkActivity.class, markIntent).create();
        RecyclerView list = again.get().findViewById(R.id.kn);
        Thread.sleep(300);
        assertEquals(0, list.getAdapter().getItemCount());
        mark = again.start().resume().visible().get();
        frame();
        click(mark, R.id.iz);
        row(mark).findViewById(R.id.j4).performClick();
        mark.findViewById(R.id.iy).performClick();
        Thread.sleep(300);
        assertEquals(1, list.getAdapter().getItemCount());
        frame();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, LitePal.findAll(BookMarkModel.class).size());
    }

    private static PrivacyActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class);
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().visible().get();
        frame();
        return activity;
    }

    /** Draws through the dots (0..8, row by row) with the finger, as a user does. */
    static void draw(Activity activity, int... dots) {
        AppLockTest.draw(activity, R.id.kb, dots);
        frame();
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per frame). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        frame();
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(MarkActivity mark) {
        return ((RecyclerView) mark.findViewById(R.id.kn)).getChildAt(0);
    }

    private static WebView webView(PrivacyActivity browser) {
        ViewGroup page = browser.findViewById(R.id.gv);
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof WebView) return (WebView) page.getChildAt(i);
        }
        throw new AssertionError("no WebView");
    }
}
