/*
 * Owns the single SQLite database that holds the log, click, refer, frequency and slot tables, and
 * creates them on first open and again on a version change.
 */
package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LogDbHelper extends SQLiteOpenHelper {
    private static LogDbHelper instance = null;

    private LogDbHelper(Context context) {
        super(context, context != null ? context.getPackageName() + "mol" : "mul.log.db", (SQLiteDatabase.CursorFactory) null, 3);
    }

    /**
     * The first call creates the helper with its context. Later calls reuse that helper and ignore
     * the context passed in.
     */
    public static SQLiteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LogDbHelper(context);
            return instance.getReadableDatabase();
        }
        return instance.getReadableDatabase();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase db) {
        try {
            db.execSQL(LogTable.createTableSql);
            db.execSQL(ClickTable.createTableSql);
            db.execSQL(ReferDb.CREATE_REFER_TABLE);
            db.execSQL(FrequencyTable.createTableSql);
            db.execSQL(SlotDb.CREATE_SLOT_TABLE);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade reruns the create statements. For the CREATE TABLE IF NOT EXISTS tables shown
        // here, existing tables keep their data and only missing ones are added.
        onCreate(db);
    }
}
