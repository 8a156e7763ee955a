// Replacement for LitePal's org.litepal.FluentQuery (LitePal is not served): a query built with
// where and run by find, over org.litepal.crud.SQLiteStore.
package org.litepal;

import org.litepal.crud.SQLiteStore;

import java.util.List;

public class FluentQuery {

    private String[] conditions;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return SQLiteStore.find(modelClass, conditions);
    }
}
