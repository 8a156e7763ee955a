/*
 * Keeps a per-package, per-slot frequency cap in log_tb_af, where af_key holds the package and
 * af_slot holds the cid. insertOrUpdate creates or refreshes a row with its total and interval.
 * checkLimit reads that row to decide whether another use is allowed, incrementCount bumps the
 * counter after a use, and resetCount clears the counter and restarts the window. Each method
 * opens its statement or cursor on the shared LogDbHelper database, logs errors instead of
 * throwing them, and closes what it opened.
 */
package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import smt.bst.crush.sbcsdk.model.AdInfo;

public final class FrequencyTable {
    /**
     * af_s_time is a start time in milliseconds, af_i_time is an interval in seconds (default
     * 7200, two hours), af_total is the cap and af_count is the number of uses so far.
     */
    protected static final String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS log_tb_af (af_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,af_key varchar(100) NOT NULL,af_total INTEGER DEFAULT 0,af_count INTEGER DEFAULT 0,af_s_time LONG DEFAULT 0,af_i_time LONG DEFAULT 7200,af_slot varchar(30) NOT NULL);").toString();

    /**
     * Restarts the window for one row by setting af_count to zero and af_s_time to now. An empty
     * key or slot returns early, and finally still runs with a null statement, which
     * closeStatement accepts.
     */
    public static void resetCount(Context context, String key, String slot) {
        SQLiteStatement statement = null;
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(slot)) {
                return;
            }
            StringBuffer stringBuffer = new StringBuffer("update ");
            stringBuffer.append("log_tb_af set af_count=?,af_s_time=? where af_key=? and af_slot=?");
            statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
            statement.bindLong(1, 0L);
            statement.bindLong(2, System.currentTimeMillis());
            statement.bindString(3, key);
            statement.bindString(4, slot);
            statement.execute();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * The row is looked up by pkg and cid, the same pair that checkLimit and the counter methods
     * match on.
     */
    public static void insertOrUpdate(Context context, AdInfo adInfo) {
        SQLiteStatement statement = null;
        if (adInfo == null) {
            return;
        }
        try {
            if (!exists(context, adInfo.getPkg(), adInfo.getCid())) {
                // A new row starts with af_count at its default of 0 and a window that begins now.
                StringBuffer sb = new StringBuffer("insert into ").append("log_tb_af").append(" (af_key,af_total,af_s_time,af_i_time,af_slot) values(?,?,?,?,?)");
                statement = LogDbHelper.getInstance(context).compileStatement(sb.toString());
                statement.bindString(1, adInfo.getPkg());
                statement.bindLong(2, adInfo.getTotal());
                statement.bindLong(3, System.currentTimeMillis());
                statement.bindLong(4, adInfo.getInterval());
                statement.bindString(5, adInfo.getCid());
                statement.executeInsert();
            } else if (adInfo != null) {
                SQLiteStatement updateStatement = null;
                try {
                    // The update changes only the cap and the interval, so an existing row keeps
                    // its current count and window start.
                    StringBuffer sb2 = new StringBuffer("update ").append("log_tb_af set af_total=?,af_i_time=? where af_key=? and af_slot=?");
                    updateStatement = LogDbHelper.getInstance(context).compileStatement(sb2.toString());
                    updateStatement.bindLong(1, adInfo.getTotal());
                    updateStatement.bindLong(2, adInfo.getInterval());
                    updateStatement.bindString(3, adInfo.getPkg());
                    updateStatement.bindString(4, adInfo.getCid());
                    updateStatement.execute();
                } catch (Exception e) {
                    Logger.logException(e);
                } finally {
                    closeStatement(updateStatement);
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            closeStatement(statement);
        }
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Accepts null so that callers can call it from finally even when an early return left no
     * statement open.
     */
    private static void closeStatement(SQLiteStatement statement) {
        if (statement == null) {
            return;
        }
        try {
            statement.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns 2 when the interval has elapsed, 1 while the count is below the total, 3 otherwise
     * (also on missing rows or errors).
     */
    public static int checkLimit(Context context, AdInfo adInfo) {
        Cursor cursor = null;
        try {
            // A null adInfo throws here, and the catch then returns 3.
            String cid = adInfo.getCid();
            String pkg = adInfo.getPkg();
            StringBuffer stringBuffer = new StringBuffer("select * from ");
            stringBuffer.append("log_tb_af where af_key=? and af_slot=?;");
            cursor = LogDbHelper.getInstance(context).rawQuery(stringBuffer.toString(), new String[]{pkg, cid});
            if (cursor == null) {
                return 3;
            }
            cursor.moveToFirst();
            int total = cursor.getInt(cursor.getColumnIndex("af_total"));
            int count = cursor.getInt(cursor.getColumnIndex("af_count"));
            long startTime = cursor.getLong(cursor.getColumnIndex("af_s_time"));
            long interval = cursor.getLong(cursor.getColumnIndex("af_i_time"));
            // The interval is in seconds and the start time in milliseconds, hence the factor
            // 1000. With af_i_time 7200 and af_s_time set 7,200,001 ms ago, the window has passed,
            // so 2 is returned before the count is checked.
            if (System.currentTimeMillis() - startTime > interval * 1000L) {
                return 2;
            }
            // Within the window, total 5 with count 3 gives 1, while count 5 gives 3.
            if (count < total) {
                return 1;
            }
            return 3;
        } catch (Exception e) {
            Logger.logException(e);
            return 3;
        } finally {
            closeCursor(cursor);
        }
    }

    public static void incrementCount(Context context, String key, String slot) {
        SQLiteStatement statement = null;
        try {
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(slot)) {
                return;
            }
            StringBuffer stringBuffer = new StringBuffer("update ");
            // The increment happens in SQL, so no earlier read is needed. If no row matches,
            // nothing changes.
            stringBuffer.append("log_tb_af set af_count=af_count+1 where af_key=? and af_slot=?");
            statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
            statement.bindString(1, key);
            statement.bindString(2, slot);
            statement.execute();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            closeStatement(statement);
        }
    }

    /**
     * Counts the rows with this key and slot. On any query error it reports false, which makes
     * insertOrUpdate take the insert path.
     */
    private static boolean exists(Context context, String key, String slot) {
        SQLiteStatement statement = null;
        try {
            StringBuffer stringBuffer = new StringBuffer("select count(*) from ");
            stringBuffer.append("log_tb_af where af_key=? and af_slot=?");
            statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
            statement.bindString(1, key);
            statement.bindString(2, slot);
            return statement.simpleQueryForLong() > 0;
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        } finally {
            closeStatement(statement);
        }
    }
}
