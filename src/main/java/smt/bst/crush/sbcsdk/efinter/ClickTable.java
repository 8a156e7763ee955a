/*
 * Records one row per ad click in the click_tb_ac table, taking the ad id, package, pid and cid
 * from an AdInfo and writing them through the shared database that LogDbHelper opens, which also
 * runs createTableSql when it builds the schema.
 */
package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import smt.bst.crush.sbcsdk.model.AdInfo;

public final class ClickTable {
    /**
     * The database fills c_id, c_time and c_type itself (autoincrement, insert time, 0), so the
     * insert names only the other four columns.
     */
    protected static final String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS click_tb_ac (c_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,c_adid varchar(50) NOT NULL,c_pkg varchar(100) NOT NULL,c_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,c_type int default 0,c_pid varchar(50),c_cid varchar(50))").toString();

    /**
     * A null adInfo is ignored, and any exception while inserting is logged rather than thrown.
     */
    public static void insertClick(Context context, AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        SQLiteStatement statement = null;
        try {
            StringBuffer sb = new StringBuffer("insert into ").append("click_tb_ac").append(" (c_adid,c_pkg,c_pid,c_cid) values(?,?,?,?)");
            statement = LogDbHelper.getInstance(context).compileStatement(sb.toString());
            statement.bindString(1, adInfo.getAdId());
            statement.bindString(2, adInfo.getPkg());
            statement.bindString(3, adInfo.getPid());
            statement.bindString(4, adInfo.getCid());
            statement.executeInsert();
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }
}
