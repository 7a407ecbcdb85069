// Part of the ActiveAndroid stand-in (see com/activeandroid/ActiveAndroid.java): an application
// that opens the ORM's database when it starts.
package com.activeandroid.app;

import com.activeandroid.ActiveAndroid;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ActiveAndroid.initialize(this);
    }
}
