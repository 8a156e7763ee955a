// Replacement for LitePal's entry class org.litepal.LitePal (LitePal is not served): the static calls the
// app makes, over the SQLite store in org.litepal.crud.SQLiteStore. Conditions are LitePal-style: a where
// clause with "?" placeholders followed by its arguments, e.g. where("pname = ?", pkg).
package org.litepal;

import android.content.Context;

import org.litepal.crud.SQLiteStore;

import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        SQLiteStore.init(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    /** All rows, in id order. */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return SQLiteStore.find(modelClass, null);
    }

    public static int delete(Class<?> modelClass, long id) {
        return SQLiteStore.delete(modelClass, id);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return SQLiteStore.deleteAll(modelClass, conditions);
    }
}
