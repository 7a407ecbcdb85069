// Part of the ActiveAndroid stand-in (see ActiveAndroid.java): the base of the stored classes. A
// row's id is kept here; the @Column fields of the subclass are the other columns.
package com.activeandroid;

import android.database.Cursor;

public abstract class Model {

    /**
     * Transient, so that Gson neither writes nor reads it.
     */
    transient Long id;

    public Long getId() {
        return id;
    }

    /**
     * Inserts the row, or updates it when it has an id. Returns the id, or null when the insert
     * failed (a unique column that fails on conflict).
     */
    public Long save() {
        TableInfo info = TableInfo.of(getClass());
        if (id == null) {
            long rowId = info.database().insert(info.getName(), null, info.values(this));
            id = rowId >= 0 ? rowId : null;
        } else {
            info.database().update(info.getName(), info.values(this), info.getIdName() + " = ?",
                    new String[]{id.toString()});
        }
        info.notifyChange();
        return id;
    }

    public void delete() {
        TableInfo info = TableInfo.of(getClass());
        info.database().delete(info.getName(), info.getIdName() + " = ?", new String[]{String.valueOf(id)});
        info.notifyChange();
    }

    public void loadFromCursor(Cursor cursor) {
        TableInfo.of(getClass()).read(this, cursor);
    }
}
