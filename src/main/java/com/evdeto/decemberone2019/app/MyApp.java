package com.evdeto.decemberone2019.app;

import android.app.Application;

import com.greendao.gen.DaoMaster;
import com.greendao.gen.DaoSession;

/**
 * Holds the greenDAO session of the local user database and the app type that every account
 * request sends.
 */
public class MyApp extends Application {

    private static MyApp instances;
    /**
     * The app's type at the account servers.
     */
    private static String type = "1";
    private DaoSession mDaoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instances = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "user.db");
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static MyApp getInstances() {
        return instances;
    }

    public DaoSession getmDaoSession() {
        return mDaoSession;
    }

    public static String getType() {
        return type;
    }
}
