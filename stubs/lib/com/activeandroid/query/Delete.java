// Part of the ActiveAndroid stand-in (see ActiveAndroid.java): deletes rows, e.g.
// new Delete().from(FavoritesItem.class).where("owner_id = ?", userId).execute().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, false, true);
    }
}
