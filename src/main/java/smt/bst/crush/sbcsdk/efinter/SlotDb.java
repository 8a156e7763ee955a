package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

public final class SlotDb {
    /**
     * sl_s_time holds epoch milliseconds and sl_i_time a period in seconds, two hours by default.
     * sl_mtime and sl_mper are dash-separated lists read by computeState.
     */
    protected static final String CREATE_SLOT_TABLE =
            new StringBuffer("CREATE TABLE IF NOT EXISTS log_tb_slot (sl_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,sl_mtime varchar(100) NOT NULL,sl_mper varchar(100) NOT NULL,sl_total INTEGER DEFAULT 0,sl_count INTEGER DEFAULT 0,sl_s_time LONG DEFAULT 0,sl_i_time LONG DEFAULT 7200,sl_slot varchar(30) NOT NULL);").toString();

    /**
     * Only 120 maps to 2. Both 110 and the 100 fallback map to 1.
     */
    private static int toState(long total_time, long start_time, String str_mark_time, String str_mark_per) {
        return (computeState(total_time, start_time, str_mark_time, str_mark_per) != 120) ? 1 : 2;
    }

    /**
     * Returns 100 for an empty or unparsable percentage, 110 when the random draw is below it, and
     * 120 otherwise. The text is not trimmed, so " 30" counts as unparsable.
     */
    private static int matchPer(String str) {
        if (TextUtils.isEmpty(str)) {
            return 100;
        }
        try {
            int parseInt = Integer.parseInt(str);
            int a = RandomUtil.nextInt(100);
            Logger.log("per int:" + parseInt);
            Logger.log("per random:" + a);
            if (a < parseInt) {
                return 110;
            }
            return 120;
        } catch (Exception e) {
            Logger.log("get mark state error,per:" + str);
            return 100;
        }
    }

    // Splits the total time into weighted windows and applies the percentage of the window the elapsed time falls into
    private static int computeState(long total_time, long startTime, String str_mark_time, String str_mark_per) {
        if (TextUtils.isEmpty(str_mark_time)) {
            return 100;
        }
        if (TextUtils.isEmpty(str_mark_per)) {
            return 100;
        }
        // Weights and percentages pair by index. Extra percentages are ignored, and fewer
        // percentages than weights returns 100.
        String[] split = str_mark_time.split("-");
        String[] split2 = str_mark_per.split("-");
        if (split != null && split.length > 0) {
            if (split2 == null || split2.length <= 0) {
                return 100;
            }
            if (split2.length < split.length) {
                return 100;
            }
            Logger.log("get mark state total time:" + total_time);
            Logger.log("get mark state start time:" + startTime);
            Logger.log("get mark state mark time:" + str_mark_time);
            Logger.log("get mark state mark per:" + str_mark_per);
            int i = 0;
            for (String str_mark_timetotal : split) {
                try {
                    // Unparsable weights are left out of the sum, and the window loop skips them
                    // too.
                    i += Integer.parseInt(str_mark_timetotal.trim());
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
            int i2 = 0;
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            // total_time is in seconds and the elapsed time is in milliseconds. Past the whole
            // period, the last window's percentage applies.
            if (currentTimeMillis > 1000 * total_time) {
                try {
                    return matchPer(split2[split.length - 1]);
                } catch (Exception e2) {
                    Logger.logError(e2);
                }
            }
            for (int i4 = 0; i4 < split.length; i4++) {
                String str = split[i4];
                if (!TextUtils.isEmpty(str)) {
                    int parseInt;
                    try {
                        parseInt = Integer.parseInt(str.trim());
                    } catch (Exception e3) {
                        Logger.log("get mark state error,time:" + str);
                        continue;
                    }
                    i2 += parseInt;
                    // A window ends at its cumulative share of total_time. With total_time 7200
                    // and weights "1-2-3", the windows end at 1200 s, 3600 s and 7200 s, so 2000 s
                    // elapsed uses the second percentage. A weight sum of zero throws
                    // ArithmeticException here.
                    if (currentTimeMillis <= 1000 * ((i2 * total_time) / i)) {
                        return matchPer(split2[i4]);
                    }
                }
            }
            return 100;
        }
        return 100;
    }

    /**
     * Returns 2 when the slot has no row, its total is not positive, its count has reached the
     * total, or on any error. Otherwise it returns the time-weighted state from toState.
     */
    public static int getSlotState(Context context, String str) {
        Cursor cursor = null;
        try {
            String string;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("select * from ").append("log_tb_slot").append(" where sl_slot=?");
            cursor = LogDbHelper.getInstance(context).rawQuery(stringBuffer.toString(), new String[]{String.valueOf(str)});
            if (cursor == null || cursor.getCount() <= 0) {
                closeCursor(cursor);
                return 2;
            }
            cursor.moveToFirst();
            int i = cursor.getInt(cursor.getColumnIndex("sl_total"));
            if (i <= 0) {
                Logger.log("slot :" + str + ",slot total = 0");
                closeCursor(cursor);
                return 2;
            }
            int i2;
            int i3 = cursor.getInt(cursor.getColumnIndex("sl_count"));
            long j = cursor.getLong(cursor.getColumnIndex("sl_s_time"));
            long j2 = cursor.getLong(cursor.getColumnIndex("sl_i_time"));
            Logger.log("get solt ad state,slot id :" + str);
            String string2 = cursor.getString(cursor.getColumnIndex("sl_mtime"));
            string = cursor.getString(cursor.getColumnIndex("sl_mper"));
            // sl_i_time is both the reset period here and the total_time that computeState splits
            // into windows.
            if (System.currentTimeMillis() - j >= 1000 * j2) {
                // The interval has passed: reset the counter and restart the period
                SQLiteStatement compileStatement = null;
                try {
                    if (!TextUtils.isEmpty(str)) {
                        stringBuffer = new StringBuffer();
                        stringBuffer.append("update ").append("log_tb_slot").append(" set sl_count=?,sl_s_time=? where sl_slot=?");
                        compileStatement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
                        compileStatement.bindLong(1, 0);
                        compileStatement.bindLong(2, System.currentTimeMillis());
                        compileStatement.bindString(3, str);
                        compileStatement.execute();
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                } finally {
                    closeStatement(compileStatement);
                }
                // toState gets the restarted period's start, so its first window applies. The
                // count limit is not checked on this path.
                i2 = toState(j2, System.currentTimeMillis(), string2, string);
            } else if (i3 >= i) {
                Logger.log("slot :" + str + ",slot count >= total,count = " + i3);
                closeCursor(cursor);
                return 2;
            } else {
                i2 = toState(j2, j, string2, string);
            }
            closeCursor(cursor);
            return i2;
        } catch (Exception e2) {
            Logger.logError(e2);
            return 2;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Adds one use to the slot's count. An empty name or a missing row changes nothing. The limit
     * is enforced only in getSlotState.
     */
    public static void incrementCount(Context context, String str) {
        SQLiteStatement sQLiteStatement = null;
        try {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("update ").append("log_tb_slot").append(" set sl_count=sl_count+1 where sl_slot=?");
            sQLiteStatement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
            sQLiteStatement.bindString(1, str);
            sQLiteStatement.execute();
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            closeStatement(sQLiteStatement);
        }
    }

    private static void closeStatement(SQLiteStatement sQLiteStatement) {
        if (sQLiteStatement != null) {
            try {
                sQLiteStatement.close();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Any error returns false, which leads saveSlot to try an insert.
     */
    public static boolean slotExists(Context context, String str) {
        SQLiteStatement sQLiteStatement = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("select count(*) from ").append("log_tb_slot").append(" where sl_slot=?");
            sQLiteStatement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
            sQLiteStatement.bindString(1, str);
            return sQLiteStatement.simpleQueryForLong() > 0;
        } catch (Exception e) {
            Logger.logError(e);
            return false;
        } finally {
            closeStatement(sQLiteStatement);
        }
    }

    /**
     * A new slot starts its period now, with count 0 from the column default. An existing slot
     * takes the new limits but keeps sl_count and sl_s_time, so its current period continues.
     */
    public static void saveSlot(Context context, SlotInfo slotInfo) {
        SQLiteStatement sQLiteStatement = null;
        if (slotInfo != null) {
            try {
                if (!slotExists(context, slotInfo.slot)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("insert into ").append("log_tb_slot").append(" (sl_mtime,sl_total,sl_s_time,sl_i_time,sl_mper,sl_slot) values(?,?,?,?,?,?)");
                    sQLiteStatement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
                    sQLiteStatement.bindString(1, slotInfo.mtime);
                    sQLiteStatement.bindLong(2, slotInfo.total);
                    sQLiteStatement.bindLong(3, System.currentTimeMillis());
                    sQLiteStatement.bindLong(4, slotInfo.interval);
                    sQLiteStatement.bindString(5, slotInfo.mper);
                    sQLiteStatement.bindString(6, slotInfo.slot);
                    sQLiteStatement.executeInsert();
                } else if (slotInfo == null) {
                    closeStatement(null);
                } else {
                    SQLiteStatement sQLiteStatement2 = null;
                    try {
                        StringBuffer stringBuffer2 = new StringBuffer();
                        stringBuffer2.append("update ").append("log_tb_slot").append(" set sl_total=?,sl_i_time=?,sl_mtime=?,sl_mper=? where sl_slot=?");
                        sQLiteStatement2 = LogDbHelper.getInstance(context).compileStatement(stringBuffer2.toString());
                        sQLiteStatement2.bindLong(1, slotInfo.total);
                        sQLiteStatement2.bindLong(2, slotInfo.interval);
                        sQLiteStatement2.bindString(3, slotInfo.mtime);
                        sQLiteStatement2.bindString(4, slotInfo.mper);
                        sQLiteStatement2.bindString(5, slotInfo.slot);
                        sQLiteStatement2.execute();
                    } catch (Exception e) {
                        Logger.logError(e);
                    } finally {
                        closeStatement(sQLiteStatement2);
                    }
                }
            } catch (Exception e2) {
                Logger.logError(e2);
            } finally {
                closeStatement(sQLiteStatement);
            }
        }
    }
}
