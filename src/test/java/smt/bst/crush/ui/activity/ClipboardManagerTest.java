package smt.bst.crush.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import smt.bst.crush.R;
import smt.bst.crush.model.ClipBoardModel;
import smt.bst.crush.service.KeepService;

/** Clipboard manager as a user runs it: KeepService records what is copied, the screen lists and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ClipboardManager clipboard;
    private ActivityController<ClipboardActivity> opened;

    @Before
    public void runKeepService() {
        // The app's start asks for its background service; the phone runs it.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KeepService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(KeepService.class, service).create().startCommand(0, 1);
        clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void copiedTextsListNewestFirstAndTickedOneIsDeleted() throws Exception {
        copy("first text");
        copy("second text");
        copy("second text");
        copy("first text");   // copied again: one row, moved to the top

        Activity activity = open();
        RecyclerView list = activity.findViewById(R.id.em);
        assertEquals(2, list.getChildCount());
        assertEquals("first text|just now", row(list, 0));
        assertEquals("second text|just now", row(list, 1));

        // The rows a reload on resume brings, and those a delete takes, change on the main thread.
        copy("third text");
        opened.pause().resume();
        Thread.sleep(300);
        assertEquals(2, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second text|just now", row(list, 2));

        list.getChildAt(2).findViewById(R.id.c9).performClick();
        TextView delete = activity.findViewById(R.id.el);
        assertEquals("Delete (1)", delete.getText().toString());
        delete.performClick();
        Thread.sleep(300);
        assertEquals(3, list.getAdapter().getItemCount());
        waitFor(activity.findViewById(R.id.aq));
        assertEquals(2, LitePal.findAll(ClipBoardModel.class).size());
        assertEquals("first text", LitePal.findAll(ClipBoardModel.class).get(0).getClipBoardContent());
    }

    @Test
    public void tappedEntryIsShownAndDeletedThenTheListIsEmpty() throws Exception {
        copy("only text");
        Activity activity = open();
        ((RecyclerView) activity.findViewById(R.id.em)).getChildAt(0).performClick();
        assertEquals("only text", ((TextView) activity.findViewById(R.id.c5)).getText().toString());

        activity.findViewById(R.id.c6).performClick();
        waitFor(activity.findViewById(R.id.aq));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The finish page stays alone: the list does not come back over it.
        assertEquals(View.GONE, activity.findViewById(R.id.c2).getVisibility());
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        waitFor(open().findViewById(R.id.cb));
    }

    private void copy(String text) {
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity open() throws Exception {
        opened = Robolectric.buildActivity(ClipboardActivity.class, new Intent(app, ClipboardActivity.class)).setup().visible();
        Activity activity = opened.get();
        RecyclerView list = activity.findViewById(R.id.em);
        for (int i = 0; i < 100 && list.getChildCount() == 0 && activity.findViewById(R.id.cb).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static void waitFor(View view) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();   // runs what a click posted (ButterKnife re-enables clicks through a post)
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    private static String row(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        return ((TextView) row.findViewById(R.id.c_)).getText() + "|" + ((TextView) row.findViewById(R.id.ca)).getText();
    }
}
