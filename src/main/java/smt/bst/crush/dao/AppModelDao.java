/*
 * Stores and queries AppModel rows in the LitePal database by package name. saveApp fills the name
 * and system flag from the installed package, deleteApp removes matching rows, and both lookups
 * query the same pname column.
 */
package smt.bst.crush.dao;

import android.content.Context;

import java.util.List;

import org.litepal.LitePal;

import smt.bst.crush.model.AppModel;
import smt.bst.crush.utils.AppInfoUtils;
import smt.bst.crush.utils.LogUtils;

/**
 * 应用相关
 */
public class AppModelDao {

    /**
     * No existence check is made, so saving the same package twice adds a second row; any failure
     * is only logged.
     */
    public static void saveApp(Context context, String pname) {
        try {
            String appname = AppInfoUtils.getAppName(context, pname);
            boolean isSystem = AppInfoUtils.isSystemApp(context, pname);
            AppModel appModel = new AppModel();
            appModel.setPname(pname);
            appModel.setName(appname);
            appModel.setSystemApp(isSystem);
            appModel.save();
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    public static void deleteApp(String pname) {
        try {
            LitePal.deleteAll(AppModel.class, "pname=?", pname);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * Unlike saveApp and deleteApp, the lookups have no try block, so database errors reach the
     * caller.
     */
    public static boolean isAppExists(String pname) {
        List<AppModel> apps = LitePal.where("pname=?", pname).find(AppModel.class);
        if (apps != null && apps.size() > 0) {
            return true;
        }
        return false;
    }


    public static AppModel findApp(String pname) {
        List<AppModel> apps = LitePal.where("pname=?", pname).find(AppModel.class);
        if (apps != null && apps.size() > 0) {
            return apps.get(0);
        }
        return null;
    }
}
