package smt.bst.crush.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import smt.bst.crush.R;
import smt.bst.crush.listener.RubbishListener;
import smt.bst.crush.listener.ToggleListener;
import smt.bst.crush.model.AppModel;
import smt.bst.crush.model.LockModel;
import smt.bst.crush.model.RubbishFile;
import smt.bst.crush.model.RubbishType;

/** The junk list and the app-lock list in a RecyclerView, as their screens attach them. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();

    private RecyclerView list(RecyclerView.Adapter adapter) {
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static String row(View row) {
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.rubbish_title, R.id.rubbish_path, R.id.rubbish_size}) {
            TextView view = row.findViewById(id);
            if (view != null) text.append(view.getText()).append('|');
        }
        return text.toString();
    }

    private static List<String> rows(RecyclerView view) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) rows.add(row(view.getChildAt(i)));
        return rows;
    }

    private static RubbishFile file(String path, long size) {
        RubbishFile file = new RubbishFile();
        file.setPath(path);
        file.setName(path.substring(path.lastIndexOf('/') + 1));
        file.setSize(size);
        return file;
    }

    @Test
    public void junkListShowsCategoriesThenTheirFilesWithSizes() {
        final RubbishFile game = file("/sdcard/Download/game.apk", 3L << 20);
        RubbishType apk = new RubbishType("apk", Arrays.asList(game, file("/sdcard/old.apk", 2048)), "APK files", false, 0);
        apk.setSize((3L << 20) + 2048);
        RubbishType log = new RubbishType("log", new ArrayList<RubbishFile>(), "Log files", false, 2);
        RubbishAdapter adapter = new RubbishAdapter(Arrays.asList(apk, log));
        final List<Object> ticks = new ArrayList<>();
        RubbishListener listener = new RubbishListener() {
            public void onModeChanged(int mode, boolean shouldSelectNone) {
                ticks.add(mode);
            }

            public void onRubbishChecked(RubbishFile rubbishFile, int index) {
                ticks.add(rubbishFile);
            }
        };
        adapter.setListener(listener);
        adapter.setCheckListener(listener);
        RecyclerView view = list(adapter);

        assertEquals(Arrays.asList("APK files|3.0MB|", "Log files|0.0B|"), rows(view));
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList("APK files|3.0MB|", "game.apk|/sdcard/Download/game.apk|3.0MB|",
                "old.apk|/sdcard/old.apk|2.0KB|", "Log files|0.0B|"), rows(view));

        // Ticks report the category's status and the file to the screen.
        view.getChildAt(3).findViewById(R.id.rubbish_check).performClick();
        view.getChildAt(1).findViewById(R.id.rubbish_check).performClick();
        assertEquals(Arrays.<Object>asList(2, game), ticks);

        view.getChildAt(0).performClick();
        assertEquals(2, rows(view).size());
    }

    @Test
    public void lockTickAddsAndRemovesTheLockRow() {
        AppModel app = new AppModel();
        app.setPname("com.example.chat");
        app.setName("Chat");
        AppLockAdapter adapter = new AppLockAdapter(activity, Arrays.asList(app));
        final List<Boolean> states = new ArrayList<>();
        adapter.setChangeListener(new ToggleListener() {
            @Override
            public void onToggle(boolean state) {
                states.add(state);
            }
        });
        RecyclerView view = list(adapter);
        View row = view.getChildAt(0);
        assertEquals("Chat", ((TextView) row.findViewById(R.id.fp)).getText().toString());

        row.findViewById(R.id.fm).performClick();
        List<LockModel> locks = LitePal.where("pname = ?", "com.example.chat").find(LockModel.class);
        assertEquals(1, locks.size());
        assertEquals(0, locks.get(0).getLockState());
        assertTrue(app.isLocked());

        row.findViewById(R.id.fm).performClick();
        assertTrue(LitePal.where("pname = ?", "com.example.chat").find(LockModel.class).isEmpty());
        assertFalse(app.isLocked());
        assertEquals(Arrays.asList(true, false), states);
        List<AppModel> stored = LitePal.where("pname = ?", "com.example.chat").find(AppModel.class);
        assertEquals(1, stored.size());
        assertFalse(stored.get(0).isLocked());
    }
}
