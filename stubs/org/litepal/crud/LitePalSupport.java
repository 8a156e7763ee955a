// Replacement for LitePal's model base class org.litepal.crud.LitePalSupport (LitePal is not served).
// Only what the app calls: save() inserts a new row, or updates the row this object was loaded from or
// saved to before; delete() removes that row. Rows live in a real SQLite database (see SQLiteStore).
package org.litepal.crud;

public class LitePalSupport {

    /** Row id of this object in its table, 0 while it is not stored. */
    long baseObjId;

    public boolean save() {
        try {
            SQLiteStore.save(this);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = SQLiteStore.delete(getClass(), baseObjId);
        SQLiteStore.setId(this, 0);
        return rows;
    }
}
