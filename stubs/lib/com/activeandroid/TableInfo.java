// Part of the ActiveAndroid stand-in (see ActiveAndroid.java): the table of one Model class, read
// from its @Table and @Column annotations, created on first use, and the mapping of rows to objects.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.content.ContentProvider;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TableInfo {

    private static final Map<Class<?>, TableInfo> BY_TYPE = new HashMap<>();
    private static final Map<String, TableInfo> BY_NAME = new HashMap<>();

    private final Class<? extends Model> type;
    private final String name;
    private final String idName;
    private final Map<String, Field> columns = new LinkedHashMap<>();
    private volatile boolean created;

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column != null) {
                    sqlType(field.getType());
                    field.setAccessible(true);
                    columns.put(column.name().isEmpty() ? field.getName() : column.name(), field);
                }
            }
        }
    }

    public static synchronized TableInfo of(Class<? extends Model> type) {
        TableInfo info = BY_TYPE.get(type);
        if (info == null) {
            info = new TableInfo(type);
            BY_TYPE.put(type, info);
            BY_NAME.put(info.name, info);
        }
        return info;
    }

    /**
     * The table of a Model class already used in this process, or null.
     */
    public static synchronized TableInfo named(String table) {
        return BY_NAME.get(table);
    }

    static synchronized void forgetTables() {
        for (TableInfo info : BY_TYPE.values()) {
            info.created = false;
        }
    }

    public String getName() {
        return name;
    }

    public String getIdName() {
        return idName;
    }

    /**
     * The database, with this table in it. No lock is held around the SQL (a transaction on another
     * thread would deadlock it); two threads may both run the CREATE ... IF NOT EXISTS.
     */
    public SQLiteDatabase database() {
        // In this stub each table is created on first use of its Model class, unlike
        // ActiveAndroid, which creates the table of every model class when the database is first
        // created.
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (!created) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                Column column = entry.getValue().getAnnotation(Column.class);
                sql.append(", ").append(entry.getKey()).append(' ').append(sqlType(entry.getValue().getType()));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
            db.execSQL(sql.append(')').toString());
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                if (entry.getValue().getAnnotation(Column.class).index()) {
                    db.execSQL("CREATE INDEX IF NOT EXISTS index_" + name + "_" + entry.getKey()
                            + " ON " + name + " (" + entry.getKey() + ")");
                }
            }
            // A table made inside a transaction is made again after it, in case that rolled back.
            created = !db.inTransaction();
        }
        return db;
    }

    /**
     * Tells the provider's observers (CursorLoaders) that this table changed.
     */
    public void notifyChange() {
        ActiveAndroid.getContext().getContentResolver().notifyChange(ContentProvider.createUri(type, null), null);
    }

    /**
     * Every row of the cursor as an object; the cursor is closed.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> load(Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            Constructor<? extends Model> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = (T) constructor.newInstance();
                read(model, cursor);
                list.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to load " + name, e);
        } finally {
            cursor.close();
        }
        return list;
    }

    void read(Model model, Cursor cursor) {
        int idIndex = cursor.getColumnIndex(idName);
        if (idIndex >= 0 && !cursor.isNull(idIndex)) {
            model.id = cursor.getLong(idIndex);
        }
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                int i = cursor.getColumnIndex(entry.getKey());
                Field field = entry.getValue();
                Class<?> t = field.getType();
                if (i < 0 || (cursor.isNull(i) && t.isPrimitive())) {
                    continue;
                }
                Object value;
                if (cursor.isNull(i)) {
                    value = null;
                } else if (t == String.class) {
                    value = cursor.getString(i);
                } else if (t == boolean.class || t == Boolean.class) {
                    value = cursor.getLong(i) != 0;
                } else if (t == int.class || t == Integer.class) {
                    value = cursor.getInt(i);
                } else if (t == long.class || t == Long.class) {
                    value = cursor.getLong(i);
                } else if (t == float.class || t == Float.class) {
                    value = cursor.getFloat(i);
                } else {
                    value = cursor.getDouble(i);
                }
                field.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Map.Entry<String, Field> entry : columns.entrySet()) {
                Object value = entry.getValue().get(model);
                if (value == null) {
                    values.putNull(entry.getKey());
                } else if (value instanceof Boolean) {
                    values.put(entry.getKey(), (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(entry.getKey(), (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(entry.getKey(), ((Number) value).doubleValue());
                } else {
                    values.put(entry.getKey(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        } else if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        } else if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        // This stub has column types only for strings, whole numbers, booleans and floating-point
        // numbers, and any other field type throws. ActiveAndroid also stores Date fields through
        // its type serializers and Model references as ids.
        throw new IllegalArgumentException("No column type for " + t);
    }
}
