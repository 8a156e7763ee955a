package smt.bst.crush.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import smt.bst.crush.model.ItemInfo;

/** Rules of the core layer: size units, "time ago" texts, and the junk scanner's file categories. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private static String size(long bytes, boolean gb) {
        ItemInfo info = MiscUtils.formatFileSize(bytes, gb);
        return info.value + " " + info.unit;
    }

    @Test
    public void sizesTakeTheLargestWholeUnit() {
        assertEquals("1023.0 B", size(1023, true));
        assertEquals("1.0 KB", size(1024, true));
        assertEquals("5.0 MB", size(5L << 20, true));
        assertEquals("1.465 GB", size(1572864000L, true));
        // Without GB, a size of a gigabyte or more stays in MB.
        assertEquals("1500.0 MB", size(1572864000L, false));
    }

    @Test
    public void randomFloatsKeepTheirFraction() {
        boolean fraction = false;
        for (int i = 0; i < 20; i++) {
            float value = MiscUtils.randomFloat(0, 1);
            assertTrue(value >= 0 && value <= 1);
            fraction |= value > 0 && value < 1;
        }
        assertTrue(fraction);
    }

    @Test
    public void timeAgoPicksUnitAndSingular() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        long min = 60_000L, hour = 60 * min, day = 24 * hour;
        assertEquals("just now", TimeAgoFormatter.formatTimeAgo(context, now - 10_000));
        assertEquals("1 minute ago", TimeAgoFormatter.formatTimeAgo(context, now - min - 5_000));
        assertEquals("5 minutes ago", TimeAgoFormatter.formatTimeAgo(context, now - 5 * min - 5_000));
        assertEquals("1 hour ago", TimeAgoFormatter.formatTimeAgo(context, now - hour - min));
        assertEquals("23 hours ago", TimeAgoFormatter.formatTimeAgo(context, now - 23 * hour - min));
        assertEquals("3 days ago", TimeAgoFormatter.formatTimeAgo(context, now - 3 * day - hour));
        assertEquals("1 month ago", TimeAgoFormatter.formatTimeAgo(context, now - 45 * day));
        assertEquals("11 months ago", TimeAgoFormatter.formatTimeAgo(context, now - 359 * day));
        assertEquals("2 years ago", TimeAgoFormatter.formatTimeAgo(context, now - 800 * day));
    }

    @Test
    public void junkFilesAreSortedByNameMimeAndSize() throws Exception {
        assertTrue(FileUtils.isInstallFile(dir.newFile("game.apk")));
        assertTrue(FileUtils.isInstallFile(dir.newFile("game.apk.crdownload")));
        assertFalse(FileUtils.isInstallFile(dir.newFile("apk.txt")));
        assertTrue(FileUtils.isTempFile(dir.newFile("a.tmp")));
        assertTrue(FileUtils.isTempFile(dir.newFile("b.temp")));
        assertTrue(FileUtils.isLogFile(dir.newFile("crash.log")));
        assertFalse(FileUtils.isLogFile(dir.newFile("log.txt")));

        // Video goes by MIME type, whatever the case of the extension; folders and other types are not.
        assertTrue(FileUtils.isVideo(dir.newFile("clip.MP4")));
        assertTrue(FileUtils.isVideo(dir.newFile("film.mkv")));
        assertFalse(FileUtils.isVideo(dir.newFile("song.mp3")));
        assertFalse(FileUtils.isVideo(dir.newFile("noext")));
        assertFalse(FileUtils.isVideo(dir.newFolder("movie.mp4")));

        // Large means more than 100 MiB.
        File file = dir.newFile("disk.img");
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(100L << 20);
            assertFalse(FileUtils.isLargeFile(file));
            raf.setLength((100L << 20) + 1);
        }
        assertTrue(FileUtils.isLargeFile(file));
    }
}
