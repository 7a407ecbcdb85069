// Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry here serves: a small
// working ORM over SQLiteOpenHelper with only the parts that the app calls. This class holds the
// database ("<package>.db") and runs the transactions.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {

    private static Context context;
    private static SQLiteOpenHelper helper;

    private ActiveAndroid() {
    }

    /**
     * Opens the database of this application; a new application (as each Robolectric test has)
     * gets a new one.
     */
    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app == context) {
            return;
        }
        if (helper != null) {
            helper.close();
        }
        context = app;
        helper = new SQLiteOpenHelper(app, app.getPackageName() + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Each table is created when its Model class is first used (TableInfo).
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        TableInfo.forgetTables();
    }

    /**
     * The application context, for the stand-in's own parts (provider authority, notifications).
     */
    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    public static void beginTransaction() {
        getDatabase().beginTransaction();
    }

    public static void setTransactionSuccessful() {
        getDatabase().setTransactionSuccessful();
    }

    public static void endTransaction() {
        getDatabase().endTransaction();
    }
}
