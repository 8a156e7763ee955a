/*
 * Holds the app's shared constants: runtime-permission lists, string resource id tables, intent
 * extra names and preference keys that other classes use to pass values between activities and to
 * store feature timestamps and settings. Many string constants are built when the class
 * initializes, through decodeBytes or decodeChars, instead of being written as literals. The
 * char[][] tables keep their rows as raw char arrays and are not turned into strings here. All
 * fields are static and final, so their values are fixed once the class loads, and any field that
 * reads another field depends on the order in which they are declared.
 */
package app.crush.constant;

import android.Manifest;

import smt.bst.crush.R;

public class AppConstants {

    public static final String keyA4 = decodeBytes(new byte[]{});

    public static final String keyB = decodeBytes(new byte[]{});

    public static final String keyC = decodeBytes(new byte[]{});

    public static final String keyD = decodeBytes(new byte[]{});

    public static final String keyE = decodeBytes(new byte[]{});

    public static final String keyF = decodeBytes(new byte[]{});

    public static final String keyG = decodeBytes(new byte[]{});

    /**
     * Seven consecutive positions, 0 through 6, in ascending order.
     */
    public static final int[] indexes = new int[]{0, 1, 2, 3, 4, 5, 6};

    /**
     * Storage write, phone state and outgoing-call permissions requested as one set; each of the
     * three also appears in one of the groups of permissionGroups.
     */
    public static final String[] storagePhonePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS};

    public static final String[] defaultIgnoredPackages = {};

    public static final String keyK = decodeBytes(new byte[]{});

    public static final String keyL = decodeBytes(new byte[]{});

    public static final String keyM = decodeBytes(new byte[]{});

    public static final String keyN = decodeBytes(new byte[]{});

    public static final String keyO = decodeBytes(new byte[]{});

    public static final String keyP = decodeBytes(new byte[]{});

    public static final String keyQ = decodeBytes(new byte[]{});

    public static final String keyR = decodeBytes(new byte[]{});

    public static final String keyS = decodeBytes(new byte[]{});

    public static final String keyT = decodeBytes(new byte[]{});

    public static final String keyU = decodeBytes(new byte[]{});

    public static final String keyV2 = decodeBytes(new byte[]{});

    public static final String keyW = decodeBytes(new byte[]{});

    /**
     * Four string resource ids in a fixed order, so a caller can pick one by position 0 to 3.
     */
    public static final int[] titleIds = new int[]{
            R.string.g1,
            R.string.gn,
            R.string.fz,
            R.string.es
    };

    public static final String keyY = decodeBytes(new byte[]{});

    public static final String keyZ = decodeBytes(new byte[]{});

    public static final String keyUA = decodeBytes(new byte[]{});

    public static final String keyUB = decodeBytes(new byte[]{});

    public static final String keyUC = decodeBytes(new byte[]{});

    public static final String keyUD = decodeBytes(new byte[]{});

    /**
     * Nine string resource ids, the same count as the groups in permissionGroups, so any valid
     * group index is also a valid position in this array.
     */
    public static final int[] PERMISSION_NAME_RES = new int[]{
            R.string.dp,
            R.string.dr,
            R.string.dq,
            R.string.ds,
            R.string.dn,
            R.string.du,
            R.string.dv,
            R.string.dw,
            R.string.dx
    };

    /**
     * Turns a char array into a String and returns the empty string for null, so callers never
     * receive null; the String constructor copies the array, so later changes to the array do not
     * change the result.
     */
    static String decodeChars(char[] chars) {
        String result = "";
        if (chars != null) {
            result = new String(chars);
        }
        return result;
    }

    /**
     * Handles null the same way as decodeChars, but decodes the bytes with the platform default
     * charset, so the same bytes can give different text where that default is not UTF-8.
     */
    static String decodeBytes(byte[] bytes) {
        String result = "";
        if (bytes != null) {
            result = new String(bytes);
        }
        return result;
    }

    /**
     * Built from char arrays through decodeChars instead of decodeBytes, so no charset takes part
     * in producing the text.
     */
    public static final String keyUE = decodeChars(new char[]{});

    public static final String keyUF = decodeChars(new char[]{});

    public static final String keyUG = decodeChars(new char[]{});

    public static final String keyUH = decodeChars(new char[]{});

    public static final String keyUI = decodeChars(new char[]{});

    public static class StringKeysA {

        public static final String key = decodeBytes(new byte[]{});

        public static final String keyB = decodeBytes(new byte[]{});

        public static final String keyC = decodeBytes(new byte[]{});

        public static final String keyD = decodeBytes(new byte[]{});

        /**
         * Rows stay as raw char arrays; nothing in this class turns them into strings.
         */
        public static final char[][] keyE = new char[][]{

        };

        public static final char[][] keyF = new char[][]{

        };

        // pref key of the app-lock pattern (written by PatternUnlockPanel, read by the app-lock entries,
        // AppLockMonitor and AppLockAdapter)
        public static final String patternKey = "app_lock_pattern";

        // intent extra: package of the locked app (AppLockMonitor -> AppLockerActivity)
        public static final String packageNameExtra = "extra_locked_package";

        /**
         * Kept as char arrays, like keyE and keyF, and not decoded when the class loads.
         */
        public static final char[][] defaultPackages = new char[][]{

        };

    }

    public static class Keys {

        public static final char[][] encodedPackages = new char[][]{

        };

        public static final char[][] keyTable = new char[][]{

        };

        public static final char[][] valueTable = new char[][]{

        };

        public static final String authGuideType = "extra_auth_guide_type";

    }

    // extras of AppLockerSetPwdActivity: the set-pattern mode it reads, the result it returns
    public static class IntentKeys {

        public static final String KEY_MODE = "extra_set_pattern_mode";

        public static final String KEY_PWD_SET = "extra_pattern_set";

    }

    public static class DefaultCleanItems {

        public static final String[] entries = {};

    }

    public static class StringKeysB {

        public static final String key = decodeBytes(new byte[]{});

    }

    public static class StringKeysC {

        public static final String key = decodeBytes(new byte[]{});

    }

    /**
     * Nine groups of dangerous runtime permissions, matching Android's camera, calendar, contacts,
     * location, microphone, phone, sensors, SMS and storage groups, in that order.
     * EXTRA_PERMISSION_LIST carries indexes into this outer array; for example, camera and
     * location together give "0_3". The trailing comma after GET_ACCOUNTS is legal in a Java array
     * initializer.
     */
    public static final String[][] permissionGroups = {
            {Manifest.permission.CAMERA},
            {Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR},
            {Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS,
                    Manifest.permission.GET_ACCOUNTS,},
            {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION},
            {Manifest.permission.RECORD_AUDIO},
            {Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.WRITE_CALL_LOG,
                    Manifest.permission.USE_SIP,
                    Manifest.permission.PROCESS_OUTGOING_CALLS},
            {Manifest.permission.BODY_SENSORS},
            {Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS,
                    Manifest.permission.RECEIVE_WAP_PUSH,
                    Manifest.permission.RECEIVE_MMS},
            {Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}
    };

    /**
     * Private values that are used only inside this class; keyV is read by defaultNames below.
     */
    private static final String keyV = decodeBytes(new byte[]{});

    private static final String keyW2 = decodeBytes(new byte[]{});

    private static final String keyX = decodeBytes(new byte[]{});

    private static final String keyY2 = decodeBytes(new byte[]{});

    private static final String keyZ2 = decodeBytes(new byte[]{});

    private static final String keyAa = decodeBytes(new byte[]{});

    private static final String keyAb = decodeBytes(new byte[]{});

    /**
     * Must stay below keyV, because static fields initialize in declaration order; if keyV were
     * declared after this line, the array would hold null.
     */
    public static final String[] defaultNames = {keyV};

    public static final String keyM2 = decodeBytes(new byte[]{});

    public static final String keyN2 = decodeBytes(new byte[]{});

    public static final String keyO2 = decodeBytes(new byte[]{});

    public static final String keyP2 = decodeBytes(new byte[]{});

    public static final String keyQ2 = decodeBytes(new byte[]{});

    public static final String keyR2 = decodeBytes(new byte[]{});

    public static final String keyS2 = decodeBytes(new byte[]{});

    public static final String keyT2 = decodeBytes(new byte[]{});

    public static final String[] cpuTempPaths = {};

    public static final String FEEDBACK_EMAIL = decodeBytes(new byte[]{});

    public static final String menuUrlOne = decodeBytes(new byte[]{});

    public static final String menuUrlTwo = decodeBytes(new byte[]{});

    public static final String POLICY_URL = decodeBytes(new byte[]{});

    /**
     * Settings screen where the user grants notification listener access; it is used as an Intent
     * action.
     */
    public static final String notifySettingsAction = android.provider.Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS;

    /**
     * Resolved once, when this class first loads, so it keeps the primary external storage path as
     * it was at that moment, even if storage changes later.
     */
    public static final String pathPrefix = android.os.Environment.getExternalStorageDirectory().getPath();

    // intent extras and bundle keys
    public static final String EXTRA_TYPE = "extra_entry_type";

    public static final String EXTRA_PACKAGE_NAME = "extra_package_name";

    // "_"-joined permission-group indexes (PkgAddActivity -> PkgPermissionActivity)
    public static final String EXTRA_PERMISSION_LIST = "extra_permission_list";

    public static final String EXTRA_APP_CACHE_SIZE = "extra_app_cache_size";

    public static final String EXTRA_AD_SIZE = "extra_ad_size";

    public static final String EXTRA_MEMORY_SIZE = "extra_memory_size";

    public static final String EXTRA_SMS_NAME = "extra_sms_name";

    public static final String EXTRA_SMS_CONTENT = "extra_sms_content";

    public static final String EXTRA_SMS_PACKAGE = "extra_sms_package";

    public static final String EXTRA_BOOKMARK_URL = "extra_bookmark_url";

    public static final String KEY_TX_BYTES = "tx_bytes";

    public static final String KEY_RX_BYTES = "rx_bytes";

    public static final String temperatureExtraKey = "extra_temperature_unit_label";

    // pref keys: last clean time of each feature (written by the feature, read by BaseActivity)
    public static final String lastCleanTimeKey = "last_junk_clean_time";

    public static final String lastCoolTime = "last_cpu_cool_time";

    public static final String lastBoostTime = "last_boost_time";

    public static final String batteryCleanTime = "last_battery_save_time";

    /**
     * The reminder timestamps use keys separate from the last-clean keys above, so writing one
     * never overwrites the other.
     */
    public static final String lastCpuReminderTime = "last_cpu_reminder_time";

    public static final String lastJunkReminderTime = "last_junk_reminder_time";

    public static final String lastBoostReminderTime = "last_boost_reminder_time";

    public static final String appsScannedKey = "installed_apps_scanned";

    public static final String apkCleanKey = "apk_clean_reminder";

    public static final String uninstallKey = "uninstall_reminder";

    // pref key of the temperature unit and its two values (SetTempActivity, SettingActivity,
    // CPUActivity, KeepNotifier, CpuNotifier)
    public static final String TEMP_UNIT_KEY = "temperature_unit";

    /**
     * Both unit values are lowercase literals, so a saved preference matches them only if its case
     * is exactly the same.
     */
    public static final String TEMP_UNIT_DEFAULT = "celsius";

    public static final String TEMP_UNIT_FAHRENHEIT = "fahrenheit";

}
