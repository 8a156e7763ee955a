/*
 * Keeps one row per package name in tb_refer with the time it was last written and an integer
 * state. recordRefer asks hasRefer whether a row for the name exists, then either updates that row
 * or inserts a new one through statements compiled on the LogDbHelper singleton. Each helper
 * closes its own statement or cursor and logs failures instead of throwing them.
 */
package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public final class ReferDb {
    /**
     * rf_pname has no unique constraint, so one row per name depends on recordRefer checking with
     * hasRefer before it inserts.
     */
    public static final String CREATE_REFER_TABLE =
            "CREATE TABLE IF NOT EXISTS tb_refer (rf_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, rf_pname varchar(50) NOT NULL, rf_time long,rf_state int default 0)";

    /**
     * Updates or inserts the row for packageName, stamping the current time and storing state as
     * rf_state. Errors are logged and swallowed, so the caller cannot tell whether the write
     * happened.
     */
    public static void recordRefer(Context context, String packageName, int state) {
        SQLiteStatement statement = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // The two branches bind in different orders because their placeholders differ: the
            // update binds time, state, then name, and the insert binds name, time, then state.
            if (hasRefer(context, packageName)) {
                stringBuffer.append("update tb_refer set rf_time=?,rf_state=? where rf_pname=?");
                statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
                statement.bindLong(1, System.currentTimeMillis());
                statement.bindLong(2, state);
                statement.bindString(3, packageName);
                statement.execute();
            } else {
                stringBuffer.append("insert into tb_refer (rf_pname,rf_time,rf_state) values(?,?,?)");
                statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
                statement.bindString(1, packageName);
                statement.bindLong(2, System.currentTimeMillis());
                statement.bindLong(3, state);
                statement.executeInsert();
            }
            // This logs the SQL text with its placeholders, not the bound values, and only runs
            // when the write did not throw.
            Log.d("paxr.log", stringBuffer.toString());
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
     * Returns true only when at least one row matches; a null cursor or any query error gives
     * false, which sends recordRefer to the insert branch. String.valueOf turns a null name into
     * the text "null", so the query still runs.
     */
    private static boolean hasRefer(Context context, String packageName) {
        Cursor cursor = null;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("select rf_pname from tb_refer where rf_pname=?");
            cursor = LogDbHelper.getInstance(context).rawQuery(stringBuffer.toString(), new String[]{String.valueOf(packageName)});
            if (cursor == null) {
                closeCursor(cursor);
                return false;
            } else if (cursor.getCount() > 0) {
                closeCursor(cursor);
                return true;
            } else {
                closeCursor(cursor);
                return false;
            }
        } catch (Exception e) {
            Logger.logError(e);
            closeCursor(cursor);
            return false;
        } finally {
            closeCursor(cursor);
        }
    }
}
