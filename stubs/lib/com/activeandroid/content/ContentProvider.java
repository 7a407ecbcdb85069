// Part of the ActiveAndroid stand-in (see com/activeandroid/ActiveAndroid.java): a provider over the
// Model tables, so that CursorLoaders can query content://<package>/<table> and reload when a table
// changes. Declared in the manifest with the app's package name as authority.
package com.activeandroid.content;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContentProvider extends android.content.ContentProvider {

    /**
     * content://<package>/<table>, or content://<package>/<table>/<id> for one row.
     */
    public static Uri createUri(Class<? extends Model> type, Long id) {
        Uri.Builder builder = new Uri.Builder().scheme("content")
                .authority(ActiveAndroid.getContext().getPackageName())
                .appendPath(TableInfo.of(type).getName());
        if (id != null) {
            builder.appendPath(id.toString());
        }
        return builder.build();
    }

    @Override
    public boolean onCreate() {
        ActiveAndroid.initialize(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        TableInfo table = table(uri);
        Cursor cursor = table.database().query(table.getName(), projection, selection(table, uri, selection),
                arguments(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // This stub gives null for every uri, while ActiveAndroid's provider answers a MIME type
        // for its table and item uris.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        TableInfo table = table(uri);
        long id = table.database().insert(table.getName(), null, values);
        table.notifyChange();
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        TableInfo table = table(uri);
        int count = table.database().update(table.getName(), values, selection(table, uri, selection),
                arguments(uri, selectionArgs));
        table.notifyChange();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        TableInfo table = table(uri);
        int count = table.database().delete(table.getName(), selection(table, uri, selection),
                arguments(uri, selectionArgs));
        table.notifyChange();
        return count;
    }

    private static TableInfo table(Uri uri) {
        TableInfo table = TableInfo.named(uri.getPathSegments().get(0));
        if (table == null) {
            throw new IllegalArgumentException("Unknown table: " + uri);
        }
        return table;
    }

    private static String selection(TableInfo table, Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        String byId = table.getIdName() + " = ?";
        return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
    }

    private static String[] arguments(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        args.add(uri.getLastPathSegment());
        return args.toArray(new String[0]);
    }
}
