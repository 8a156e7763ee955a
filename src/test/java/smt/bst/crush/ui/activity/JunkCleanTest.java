package smt.bst.crush.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.crush.constant.AppConstants;
import smt.bst.crush.R;
import smt.bst.crush.utils.PrefsUtils;

/** Junk clean as a user runs it: scan, list by category, untick one file, clean, finish page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class JunkCleanTest {

    @Test
    public void scanListsJunkByCategoryAndCleanDeletesTheTickedFiles() throws Exception {
        // The phone's part: junk of every kind in external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File apk = write(new File(dir, "game.apk"), 3000);
        File video = write(new File(dir, "clip.mkv"), 5000);
        File log = write(new File(dir, "app.log"), 2048);
        File tmp = write(new File(dir, "cache.tmp"), 1024);
        File big = new File(dir, "backup.bin");
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            raf.setLength(101L << 20);
        }

        RubbishCleanActivity activity = Robolectric.buildActivity(RubbishCleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RubbishCleanActivity.class)).setup().visible().get();
        View results = activity.findViewById(R.id.la);
        for (int i = 0; i < 100 && results.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals("101.0MB", ((TextView) activity.findViewById(R.id.lj)).getText().toString()
                + ((TextView) activity.findViewById(R.id.lm)).getText());

        RecyclerView list = activity.findViewById(R.id.lk);
        for (int g = 3; g >= 0; g--) {
            row(list, g).performClick(); // opens the category
        }
        assertEquals(asList("APK files|2.0KB", "game.apk|2.0KB", "Video files|4.0KB", "clip.mkv|4.0KB",
                "Log files|3.0KB", "app.log|2.0KB", "cache.tmp|1.0KB", "Large files|101.0MB", "backup.bin|101.0MB"), texts(list));

        // Tick every category, then untick the log file, and clean.
        for (String title : new String[]{"APK files", "Video files", "Log files", "Large files"}) {
            check(list, title).performClick();
            idle();
        }
        check(list, "app.log").performClick();
        idle();
        assertFalse(((CheckBox) check(list, "app.log")).isChecked() || ((CheckBox) check(list, "Log files")).isChecked());
        assertTrue(((CheckBox) check(list, "cache.tmp")).isChecked() && ((CheckBox) check(list, "game.apk")).isChecked());
        TextView clean = activity.findViewById(R.id.li);
        assertEquals("Clean  101.0MB", clean.getText().toString());
        clean.performClick();
        for (int i = 0; i < 50 && activity.findViewById(R.id.aq).getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aq).getVisibility());
        assertEquals("101.0MB freed", ((TextView) activity.findViewById(R.id.c1)).getText().toString());
        assertFalse(apk.exists() || video.exists() || tmp.exists() || big.exists());
        assertTrue(log.exists());
        assertTrue(System.currentTimeMillis() - PrefsUtils.getLong(activity, AppConstants.lastCleanTimeKey) < 60_000);
    }

    private static File write(File file, int size) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** "title|size" of every row. */
    private static List<String> texts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            out.add(((TextView) row.findViewById(R.id.rubbish_title)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.rubbish_size)).getText());
        }
        return out;
    }

    private static View check(RecyclerView list, String title) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(R.id.rubbish_title)).getText().toString().equals(title)) {
                return row.findViewById(R.id.rubbish_check);
            }
        }
        throw new AssertionError(title);
    }

    private static List<String> asList(String... items) {
        return java.util.Arrays.asList(items);
    }
}
