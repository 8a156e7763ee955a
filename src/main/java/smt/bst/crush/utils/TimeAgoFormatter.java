/*
 * Turns a past timestamp in milliseconds into a localized "time ago" string. It picks one unit
 * from the elapsed seconds: under a minute, minutes, hours, days, 30-day months or 360-day years.
 * It then puts the whole count into that unit's resource format string, and for counts of 1 or
 * less it changes the English plural word to singular. Any exception leaves the result as "".
 */
package smt.bst.crush.utils;

import android.content.Context;

import smt.bst.crush.R;

public class TimeAgoFormatter {

    /**
     * @param timeMls thời gian tính bằng mili giây
     *
     * @return một chuỗi yêu cầu ghi thời gian, ví dụ:
     * 　　5 phút trước, 23 phút trước, 6 giờ trước, 1 ngày trước, 2 tháng trước, 7 năm trước, vân vân...
     */
    public static String formatTimeAgo(Context context, long timeMls) {
        String returnStr = "";
        try {
            // Integer division drops partial seconds. A timestamp in the future gives a negative
            // count, which falls into the first branch.
            final long seconds = (System.currentTimeMillis() - timeMls) / 1000L;
            if (seconds < 60) {
                returnStr = context.getString(R.string.gi);
            } else if (seconds < 3600) {
                final long minutes = seconds / 60L;
                String string = context.getString(R.string.gg);
                // The replacement only takes effect when the resource text contains the English
                // word "minutes". Counts of 0 and 1 both take the singular.
                if (minutes <= 1) {
                    string = string.replace("minutes", "minute");
                }
                // The count is passed as a String, so the resource placeholder must accept one,
                // such as %s. A %d placeholder would throw, and the catch would leave "".
                returnStr = String.format(string, String.valueOf(minutes));
            } else if (seconds < 86400) {
                final long hours = seconds / 3600L;
                String string = context.getString(R.string.gf);
                if (hours <= 1) {
                    string = string.replace("hours", "hour");
                }
                returnStr = String.format(string, String.valueOf(hours));
            } else if (seconds < 30 * 24 * 3600) {
                final long days = seconds / 86400L;
                String string = context.getString(R.string.ge);
                if (days <= 1) {
                    string = string.replace("days", "day");
                }
                returnStr = String.format(string, String.valueOf(days));
            } else if (seconds < 30 * 24 * 3600 * 12) {
                // For example, 75 days is 6,480,000 seconds, which divides to 2 months.
                final long months = seconds / 2592000L;
                String string = context.getString(R.string.gh);
                if (months <= 1) {
                    string = string.replace("months", "month");
                }
                returnStr = String.format(string, String.valueOf(months));
            } else if (seconds >= 30 * 24 * 3600 * 12) {
                final long years = seconds / 31104000L;
                String string = context.getString(R.string.gj);
                if (years <= 1) {
                    string = string.replace("years", "year");
                }
                returnStr = String.format(string, String.valueOf(years));
            }
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return returnStr;
    }
}
