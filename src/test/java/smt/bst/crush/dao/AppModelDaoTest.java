package smt.bst.crush.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import smt.bst.crush.model.AppModel;

/** App rows through AppModelDao, stored in the app's database. */
@RunWith(RobolectricTestRunner.class)
public class AppModelDaoTest {

    private static final String PKG = "com.example.notes";

    @Test
    public void appRowIsSavedFoundUpdatedAndDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(app.getPackageManager()).installPackage(info);

        assertFalse(AppModelDao.isAppExists(PKG));
        assertNull(AppModelDao.findApp(PKG));

        AppModelDao.saveApp(app, PKG);
        AppModel row = AppModelDao.findApp(PKG);
        assertEquals(PKG, row.getPname());
        assertEquals("Notes", row.getName());
        assertTrue(row.isSystemApp());
        assertFalse(row.isLocked());

        // Saving a loaded row updates it instead of adding a copy.
        row.setLocked(true);
        row.setName("Notes 2");
        row.save();
        AppModel again = AppModelDao.findApp(PKG);
        assertTrue(again.isLocked());
        assertEquals("Notes 2", again.getName());

        AppModelDao.deleteApp(PKG);
        assertFalse(AppModelDao.isAppExists(PKG));
        assertNull(AppModelDao.findApp(PKG));
    }
}
