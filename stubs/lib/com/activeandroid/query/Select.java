// Part of the ActiveAndroid stand-in (see ActiveAndroid.java): starts a query, e.g.
// new Select().from(NewsCategory.class).where("cate_id = ?", id).executeSingle().
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {

    private boolean distinct;

    public Select distinct() {
        distinct = true;
        return this;
    }

    public From from(Class<? extends Model> table) {
        return new From(table, distinct, false);
    }
}
