// Part of the ActiveAndroid stand-in (see ActiveAndroid.java): the FROM part of a Select or Delete,
// with its conditions. Values are always passed to SQLite as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {

    private final TableInfo table;
    private final boolean distinct;
    private final boolean delete;
    private final StringBuilder where = new StringBuilder();
    private final List<String> arguments = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> type, boolean distinct, boolean delete) {
        this.table = TableInfo.of(type);
        this.distinct = distinct;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        return condition(" AND ", clause, args);
    }

    public From or(String clause, Object... args) {
        return condition(" OR ", clause, args);
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    /**
     * The matching rows as objects; a Delete removes them and returns null.
     */
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = table.database();
        if (delete) {
            db.delete(table.getName(), where.length() > 0 ? where.toString() : null, args());
            table.notifyChange();
            return null;
        }
        return table.load(db.rawQuery(sql("*", null), args()));
    }

    public <T extends Model> T executeSingle() {
        // This stub always selects here, with LIMIT 1, even for a From made by Delete, so nothing
        // is removed; ActiveAndroid's From deletes the matching row in that case and returns null.
        List<T> list = table.load(table.database().rawQuery(sql("*", "1"), args()));
        return list.isEmpty() ? null : list.get(0);
    }

    public int count() {
        Cursor cursor = table.database().rawQuery(sql("COUNT(*)", null), args());
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private From condition(String join, String clause, Object... args) {
        where.append(where.length() > 0 ? join : "").append('(').append(clause).append(')');
        for (Object arg : args) {
            // Each argument is bound as its String.valueOf text. ActiveAndroid turns a Boolean
            // into 1 or 0 first; this stub does not, so true is passed as the text "true".
            arguments.add(String.valueOf(arg));
        }
        return this;
    }

    private String sql(String columns, String limit) {
        StringBuilder sql = new StringBuilder("SELECT ").append(distinct ? "DISTINCT " : "").append(columns)
                .append(" FROM ").append(table.getName());
        if (where.length() > 0) {
            sql.append(" WHERE ").append(where);
        }
        if (orderBy != null) {
            sql.append(" ORDER BY ").append(orderBy);
        }
        if (limit != null) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private String[] args() {
        return arguments.toArray(new String[0]);
    }
}
