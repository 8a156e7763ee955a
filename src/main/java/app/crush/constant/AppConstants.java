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

    public static final int[] indexes = new int[]{0, 1, 2, 3, 4, 5, 6};

    public static final String[] storagePhonePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.PROCESS_OUTGOING_CALLS};

    public static final String[] emptyPermissions = {};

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

    public static final int[] groupTitleIds = new int[]{
            R.string.dp,
            2131558563,
            R.string.dq,
            R.string.ds,
            R.string.dn,
            R.string.du,
            R.string.dv,
            R.string.dw,
            R.string.dx
    };

    static String decodeChars(char[] chars) {
        String result = "";
        if (chars != null) {
            result = new String(chars);
        }
        return result;
    }

    static String decodeBytes(byte[] bytes) {
        String result = "";
        if (bytes != null) {
            result = new String(bytes);
        }
        return result;
    }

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

        public static final char[][] keyE = new char[][]{

        };

        public static final char[][] keyF = new char[][]{

        };

    }

    public static class StringKeysB {

        public static final String key = decodeBytes(new byte[]{});

    }

    public static class StringKeysC {

        public static final String key = decodeBytes(new byte[]{});

    }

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

    private static final String keyV = decodeBytes(new byte[]{});

    private static final String keyW2 = decodeBytes(new byte[]{});

    private static final String keyX = decodeBytes(new byte[]{});

    private static final String keyY2 = decodeBytes(new byte[]{});

    private static final String keyZ2 = decodeBytes(new byte[]{});

    private static final String keyAa = decodeBytes(new byte[]{});

    private static final String keyAb = decodeBytes(new byte[]{});

    public static final String[] defaultNames = {keyV};

    public static final String keyM2 = decodeBytes(new byte[]{});

    public static final String keyN2 = decodeBytes(new byte[]{});

    public static final String keyO2 = decodeBytes(new byte[]{});

    public static final String keyP2 = decodeBytes(new byte[]{});

    public static final String keyQ2 = decodeBytes(new byte[]{});

    public static final String keyR2 = decodeBytes(new byte[]{});

    public static final String keyS2 = decodeBytes(new byte[]{});

    public static final String keyT2 = decodeBytes(new byte[]{});

    public static final String[] emptyStrings = {};

}
