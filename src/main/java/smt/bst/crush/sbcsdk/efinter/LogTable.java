/*
 * Writes ad action events to log_tb_ac through the shared LogDbHelper database, one row per call,
 * holding the ad id, package, action name, pid and cid. A "click" action is instead passed to
 * RandomUtil.record and stores nothing here.
 */
package smt.bst.crush.sbcsdk.efinter;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import smt.bst.crush.sbcsdk.model.AdInfo;

public final class LogTable {
    /**
     * The database fills l_id, l_time and l_type itself (autoincrement, insert time, 0).
     */
    protected static final String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS log_tb_ac (l_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,l_adid varchar(50) NOT NULL,l_pkg varchar(100) NOT NULL,l_act varchar(20) NOT NULL,l_time TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,l_type int default 0,l_pid varchar(50),l_cid varchar(50))").toString();

    public static void insertLog(Context context, AdInfo adInfo, String action) {
        // A null adInfo or an empty action is ignored.
        if (adInfo == null || TextUtils.isEmpty(action)) {
            return;
        }
        SQLiteStatement statement = null;
        try {
            if ("click".equals(action)) {
                RandomUtil.record(context, adInfo);
                // Returning inside try still runs finally, where statement is still null and so is
                // not closed.
                return;
            }
            StringBuffer stringBuffer = new StringBuffer("insert into ");
            stringBuffer.append("log_tb_ac").append(" (l_adid,l_pkg,l_act,l_pid,l_cid) values(?,?,?,?,?)");
            statement = LogDbHelper.getInstance(context).compileStatement(stringBuffer.toString());
            statement.bindString(1, adInfo.getAdId());
            statement.bindString(2, adInfo.getPkg());
            statement.bindString(3, action);
            statement.bindString(4, adInfo.getPid());
            statement.bindString(5, adInfo.getCid());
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
