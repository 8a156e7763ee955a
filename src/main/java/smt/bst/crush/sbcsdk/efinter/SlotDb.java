/*
 * Limits and randomly samples ad shows for each slot name, using the log_tb_slot table. saveSlot
 * stores a slot's show limit (sl_total), period length in seconds (sl_i_time), window weights
 * (sl_mtime) and window percentages (sl_mper), and incrementCount adds one to sl_count after a
 * show. getSlotState reads the row and restarts the period once it has run out. Within a period it
 * returns 2 when the count has reached the limit, and otherwise calls toState, which finds the
 * weighted window that the elapsed time falls in and draws against that window's percentage. The
 * result is always 1 or 2, and a missing row or an error gives 2.
 */
package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

public final class SlotDb {
    /**
     * sl_s_time holds a millisecond timestamp, while sl_i_time is in seconds because getSlotState
     * multiplies it by 1000, so the default period is 7200 seconds.
     */
    protected static final String CREATE_SLOT_TABLE =
            new StringBuffer("CREATE TABLE IF NOT EXISTS log_tb_slot (sl_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,sl_mtime varchar(100) NOT NULL,sl_mper varchar(100) NOT NULL,sl_total INTEGER DEFAULT 0,sl_count INTEGER DEFAULT 0,sl_s_time LONG DEFAULT 0,sl_i_time LONG DEFAULT 7200,sl_slot varchar(30) NOT NULL);").toString();

    /**
     * Only code 120, a failed draw, maps to 2. Code 110, a passed draw, and code 100, an empty or
     * malformed setting, both map to 1, so a slot with bad window data is let through.
     */
    private static int toState(long total_time, long start_time, String str_mark_time, String str_mark_per) {
        return (computeState(total_time, start_time, str_mark_time, str_mark_per) != 120) ? 1 : 2;
    }

    /**
     * Returns 110 when the value from RandomUtil.nextInt(100) is below the parsed percentage and
     * 120 when it is not. An empty or non-numeric string gives 100. For example, with per "30" the
     * draws 0 through 29 give 110.
     */
    private static int matchPer(String per) {
        if (TextUtils.isEmpty(per)) {
            return 100;
        }
        try {
            int percent = Integer.parseInt(per);
            int draw = RandomUtil.nextInt(100);
            Logger.log("per int:" + percent);
            Logger.log("per random:" + draw);
            if (draw < percent) {
                return 110;
            }
            return 120;
        } catch (Exception e) {
            Logger.log("get mark state error,per:" + per);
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
        // "1-1-2" splits into three weights. Empty parts, as in "1--2", are skipped by the loop
        // below.
        String[] timeParts = str_mark_time.split("-");
        String[] perParts = str_mark_per.split("-");
        if (timeParts != null && timeParts.length > 0) {
            if (perParts == null || perParts.length <= 0) {
                return 100;
            }
            // Each time part needs a percentage at the same index; extra percentages are ignored.
            if (perParts.length < timeParts.length) {
                return 100;
            }
            Logger.log("get mark state total time:" + total_time);
            Logger.log("get mark state start time:" + startTime);
            Logger.log("get mark state mark time:" + str_mark_time);
            Logger.log("get mark state mark per:" + str_mark_per);
            // Weights that do not parse add nothing to timeTotal. If the total comes to zero, the
            // division in the loop throws, and getSlotState catches that and returns 2.
            int timeTotal = 0;
            for (String str_mark_timetotal : timeParts) {
                try {
                    timeTotal += Integer.parseInt(str_mark_timetotal.trim());
                } catch (Exception e) {
                    Logger.logError(e);
                }
            }
            int timeSum = 0;
            // elapsed is in milliseconds and total_time is in seconds, which is why both
            // comparisons multiply by 1000.
            long elapsed = System.currentTimeMillis() - startTime;
            // Once the whole period has passed, the last window's percentage applies.
            if (elapsed > 1000 * total_time) {
                try {
                    return matchPer(perParts[timeParts.length - 1]);
                } catch (Exception e2) {
                    Logger.logError(e2);
                }
            }
            for (int index = 0; index < timeParts.length; index++) {
                String timePart = timeParts[index];
                if (!TextUtils.isEmpty(timePart)) {
                    int weight;
                    try {
                        weight = Integer.parseInt(timePart.trim());
                    } catch (Exception e3) {
                        Logger.log("get mark state error,time:" + timePart);
                        continue;
                    }
                    timeSum += weight;
                    // Example: weights "1-1-2" and a period of 3600 seconds give timeTotal 4 and
                    // window ends at 900, 1800 and 3600 seconds. An elapsed time of 1,000,000 ms
                    // is past 900,000 but within 1,800,000, so perParts[1] is used. Integer
                    // division truncates each window end to whole seconds.
                    if (elapsed <= 1000 * ((timeSum * total_time) / timeTotal)) {
                        return matchPer(perParts[index]);
                    }
                }
            }
            return 100;
        }
        return 100;
    }

    /**
     * Only the first matching row is read. saveSlot checks whether the slot exists before
     * inserting, which normally keeps one row per slot.
     */
    public static int getSlotState(Context context, String slot) {
        Cursor cursor = null;
        try {
            String markPer;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("select * from ").append("log_tb_slot").append(" where sl_slot=?");
            cursor = LogDbHelper.getInstance(context).rawQuery(stringBuffer.toString(), new String[]{String.valueOf(slot)});
            if (cursor == null || cursor.getCount() <= 0) {
                closeCursor(cursor);
                return 2;
            }
            cursor.moveToFirst();
            int total = cursor.getInt(cursor.getColumnIndex("sl_total"));
            // A limit of zero or less closes the slot whatever the count is.
            if (total <= 0) {
                Logger.log("slot :" + slot + ",slot total = 0");
                closeCursor(cursor);
                return 2;
            }
            int state;
            int count = cursor.getInt(cursor.getColumnIndex("sl_count"));
            long startTime = cursor.getLong(cursor.getColumnIndex("sl_s_time"));
            long interval = cursor.getLong(cursor.getColumnIndex("sl_i_time"));
            Logger.log("get solt ad state,slot id :" + slot);
            String markTime = cursor.getString(cursor.getColumnIndex("sl_mtime"));
            markPer = cursor.getString(cursor.getColumnIndex("sl_mper"));
            // The period runs for sl_i_time seconds from sl_s_time. This check comes before the
            // count check, so a slot that has run out of shows opens again as soon as its period
            // has passed.
            if (System.currentTimeMillis() - startTime >= 1000 * interval) {
                // The interval has passed: reset the counter and restart the period
                SQLiteStatement statement = null;
                try {
                    // An empty slot skips the reset write but still gets a state as if the reset
                    // had happened.
                    if (!TextUtils.isEmpty(slot)) {
                        stringBuffer = new StringBuffer();
                        stringBuffer.append("update ").append("log_tb_slot").append(" set sl_count=?,sl_s_time=? where sl_slot=?");
                        statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
                        statement.bindLong(1, 0);
                        statement.bindLong(2, System.currentTimeMillis());
                        statement.bindString(3, slot);
                        statement.execute();
                    }
                } catch (Exception e) {
                    Logger.logError(e);
                } finally {
                    closeStatement(statement);
                }
                // toState gets the restarted period's start, so its first window applies. The
                // count limit is not checked on this path.
                state = toState(interval, System.currentTimeMillis(), markTime, markPer);
            } else if (count >= total) {
                Logger.log("slot :" + slot + ",slot count >= total,count = " + count);
                closeCursor(cursor);
                return 2;
            } else {
                state = toState(interval, startTime, markTime, markPer);
            }
            closeCursor(cursor);
            return state;
        } catch (Exception e2) {
            Logger.logError(e2);
            return 2;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * The increment runs in SQL, so no read is needed first. A slot with no row updates zero rows,
     * and the limit is not checked here; getSlotState compares the two.
     */
    public static void incrementCount(Context context, String slot) {
        SQLiteStatement statement = null;
        try {
            if (TextUtils.isEmpty(slot)) {
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("update ").append("log_tb_slot").append(" set sl_count=sl_count+1 where sl_slot=?");
            statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
            statement.bindString(1, slot);
            statement.execute();
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            closeStatement(statement);
        }
    }

    private static void closeStatement(SQLiteStatement statement) {
        if (statement != null) {
            try {
                statement.close();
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
     * The count comes from simpleQueryForLong. Any error gives false, which would make saveSlot
     * try an insert.
     */
    public static boolean slotExists(Context context, String slot) {
        SQLiteStatement statement = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("select count(*) from ").append("log_tb_slot").append(" where sl_slot=?");
            statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
            statement.bindString(1, slot);
            return statement.simpleQueryForLong() > 0;
        } catch (Exception e) {
            Logger.logError(e);
            return false;
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * An insert starts a new period now, and sl_count takes its default of 0. An update changes
     * only the limit, interval, weights and percentages, and keeps the count and start time, so
     * the new settings apply to the period already running.
     */
    public static void saveSlot(Context context, SlotInfo slotInfo) {
        SQLiteStatement statement = null;
        if (slotInfo != null) {
            try {
                if (!slotExists(context, slotInfo.slot)) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("insert into ").append("log_tb_slot").append(" (sl_mtime,sl_total,sl_s_time,sl_i_time,sl_mper,sl_slot) values(?,?,?,?,?,?)");
                    statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
                    statement.bindString(1, slotInfo.mtime);
                    statement.bindLong(2, slotInfo.total);
                    statement.bindLong(3, System.currentTimeMillis());
                    statement.bindLong(4, slotInfo.interval);
                    statement.bindString(5, slotInfo.mper);
                    statement.bindString(6, slotInfo.slot);
                    statement.executeInsert();
                } else if (slotInfo == null) {
                    closeStatement(null);
                } else {
                    // Update errors are caught and logged here, so the outer catch sees only
                    // errors from the existence check or the insert.
                    SQLiteStatement updateStatement = null;
                    try {
                        StringBuffer stringBuffer2 = new StringBuffer();
                        stringBuffer2.append("update ").append("log_tb_slot").append(" set sl_total=?,sl_i_time=?,sl_mtime=?,sl_mper=? where sl_slot=?");
                        updateStatement = LogDbHelper.getInstance(context).compileStatement(stringBuffer2.toString());
                        updateStatement.bindLong(1, slotInfo.total);
                        updateStatement.bindLong(2, slotInfo.interval);
                        updateStatement.bindString(3, slotInfo.mtime);
                        updateStatement.bindString(4, slotInfo.mper);
                        updateStatement.bindString(5, slotInfo.slot);
                        updateStatement.execute();
                    } catch (Exception e) {
                        Logger.logError(e);
                    } finally {
                        closeStatement(updateStatement);
                    }
                }
            } catch (Exception e2) {
                Logger.logError(e2);
            } finally {
                // This closes the insert statement. On the update path it is still null, which
                // closeStatement ignores.
                closeStatement(statement);
            }
        }
    }
}
