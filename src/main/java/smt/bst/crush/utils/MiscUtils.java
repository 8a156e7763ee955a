/*
 * Unrelated Android helpers with no shared state. They cover unit conversion and rounding, random
 * numbers, formatting a byte count into an ItemInfo unit and value, system queries (installed
 * packages, the running NotifiService, the clipboard), and intents that open settings, a mail
 * composer or a URL. Several helpers catch exceptions, log them and return a neutral value such as
 * -1, "" or false, so the caller gets no error signal.
 */
package smt.bst.crush.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

import smt.bst.crush.R;
import app.crush.constant.AppConstants;
import smt.bst.crush.model.ItemInfo;
import smt.bst.crush.service.NotifiService;

public class MiscUtils {

    /**
     * Converts dpi to pixel value
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.625 is 26.25, plus 0.5 is 26.75, which becomes 26.
        return (int) (dp * scale + 0.5f);
    }

    public static float dpToPxDefault(float dp) {
        // This uses the system resources' density instead of a context and returns the float with
        // 0.5 added but not truncated. For example, 10 dp at density 2 gives 20.5.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    /**
     * Rounds out the specified numeric value <code>value</code> to the
     * specified number of decimal places <code>places</code>
     */
    public static float roundTo(final float value, final int places) {
        BigDecimal bigDecimal = new BigDecimal(value);
        // Half-up rounding to the given number of places, so roundTo(3.14159f, 2) gives 3.14.
        bigDecimal = bigDecimal.setScale(places, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    public static int randomInt(int min, int max) {
        // The range runs from min inclusive to max exclusive, so randomInt(5, 8) gives 5, 6 or 7.
        // If max is not greater than min, nextInt throws IllegalArgumentException.
        return min + new SecureRandom().nextInt(max - min);
    }

    public static float randomFloat(float min, float max) {
        // The result runs from min up to, but not including, max.
        return min + (float) (new Random().nextDouble() * (max - min));
    }

    /**
     * 格式化文件显示大小
     */
    public static ItemInfo formatFileSize(final long fileSize, boolean isGB) {
        ItemInfo ii = new ItemInfo();

        // Thresholds are powers of 1024. With isGB false, sizes of a gigabyte or more fall into
        // the MB branch, so 3 GiB reports 3072 MB.
        if (fileSize >= 1024L * 1024L * 1024L && isGB) {
            ii.unit = "GB";
            // Only the GB branch keeps a fraction: 1,610,612,736 bytes gives 1.5. The other
            // branches use integer division, so 1,572,864 bytes gives 1 MB.
            ii.value = roundToThreeDecimals(fileSize * (1F) / (1024L * 1024L * 1024L));
        } else if (fileSize >= 1024L * 1024L) {
            ii.unit = "MB";
            ii.value = truncateLong(fileSize / (1024L * 1024L));
        } else if (fileSize >= 1024L) {
            ii.unit = "KB";
            ii.value = truncateLong(fileSize / (1024L));
        } else {
            ii.unit = "B";
            ii.value = truncateLong(fileSize);
        }

        return ii;
    }

    public static ItemInfo formatFileSize(final long fileSize) {
        // Calls without the flag allow the GB unit.
        return formatFileSize(fileSize, true);
    }

    public static long truncateLong(final long fileSize) {
        BigDecimal bigDecimal = new BigDecimal(fileSize);
        // The scaled result is not assigned, and a long has no fraction anyway, so the input comes
        // back unchanged.
        bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.longValue();
    }

    public static float roundToThreeDecimals(final float value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(3, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.floatValue();
    }

    /**
     * Returns index of the first element of <code>value</code>
     * that contains <code>target</code>, -1 if none
     */
    public static int findIndexContaining(final char[][] value, final String target) {
        try {
            // A null or empty array, or an empty target, gives -1. Null or empty rows are skipped,
            // and the first row whose text contains target wins. For example, rows "abc" and
            // "xbcy" with target "bc" give 0.
            if (value == null || value.length <= 0) {
                return -1;
            }
            if (TextUtils.isEmpty(target)) {
                return -1;
            }
            for (int i = 0; i < value.length; i++) {
                final char[] cvalue = value[i];
                if (cvalue == null || cvalue.length <= 0) {
                    continue;
                }
                String svalue = new String(cvalue);
                if (svalue.contains(target)) {
                    return i;
                }
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }
        return -1;
    }

    /**
     * 判断字符串包名 packageName 是否安装了指定的应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {

        try {
            // Any exception, including the one thrown for an unknown package, makes the method
            // return false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openUsageAccessSettings(Context context) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS);

            // NEW_TASK allows a non-activity context to start the screen. Together with
            // CLEAR_TASK, any existing task for that activity is cleared before it starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 判断NotifiService是否处于打开状态
     */

    public static boolean isNotifServiceRunning(Context context) {
        ComponentName componentName = new ComponentName(context, NotifiService.class);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service. The result is true if any of them
        // matches this app's NotifiService component.
        List<ActivityManager.RunningServiceInfo> serviceList = manager.getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null) {
            return false;
        }

        boolean isRunning = false;
        for (ActivityManager.RunningServiceInfo serviceInfo : serviceList) {
            // The loop keeps scanning after a match. The result only records whether at least one
            // match was seen.
            if (serviceInfo.service.equals(componentName))
                isRunning = true;
        }

        return isRunning;
    }

    /**
     * 清除指定的内容
     */
    public static void clearClipboardIfMatches(Context context, String target) {
        try {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = manager.getPrimaryClip();
            if (clipData == null) {
                return;
            }

            if (clipData.getItemCount() == 0) {
                return;
            }

            CharSequence charSequence = clipData.getItemAt(0).getText();
            if (charSequence == null) {
                return;
            }

            if (!charSequence.toString().equals(target)) {
                return;
            }

            // The clip is replaced with empty plain text only when the first item's text equals
            // target exactly; any other clipboard content is left alone.
            clipData = ClipData.newPlainText("", "");
            manager.setPrimaryClip(clipData);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * 获取当前时间的绝对显示时间
     *
     * @return java.lang.String
     */
    public static String getCurrentDateTime() {
        try {
            // The format uses the device's default locale and time zone, and puts a dash between
            // the date and the hour.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
            Date d = new Date();
            return sdf.format(d);
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return "";
    }

    public static void hideKeyboard(Context context, View editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the given view, so the view must be attached to a window for
        // the keyboard to close.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 跳转至功能建议向邮箱
     */
    public static void sendFeedbackEmail(Context context) {
        try {
            Uri uri = Uri.parse("mailto:" + AppConstants.FEEDBACK_EMAIL);
            String[] email = {AppConstants.FEEDBACK_EMAIL};

            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // The feedback address is both in the mailto URI and in CC.
            intent.putExtra(Intent.EXTRA_CC, email);
            // The same string resource serves as the subject, the body and the chooser title.
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.f9));
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.f9));
            // If no app handles the mailto intent, a toast is shown instead of letting the
            // exception escape.
            // NEW_TASK, since callers may pass the application context.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.f9)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.bk), Toast.LENGTH_LONG).show();
        }
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Index 0 is the width and index 1 the height, in pixels taken from the current display
        // metrics.
        return new int[]{width, height};
    }

    public static void openUrl(Activity activity, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // Any exception, such as no app handling the URI, is logged instead of thrown.
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }
}
