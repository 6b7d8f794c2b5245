/*
 * Prepares preferences, toasts and the greenDAO session at app start, before any activity uses
 * these statics.
 */
package com.welroren.app.base;

import android.app.Application;

import com.welroren.app.utils.PreferenceUtil;
import com.welroren.app.utils.ToastUtils;
import com.welroren.db.DaoMaster;
import com.welroren.db.DaoSession;

import org.greenrobot.greendao.database.Database;

public class MyApplication extends Application {
    public static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        PreferenceUtil.init(this);
        ToastUtils.init(this);
        // greenDAO's DevOpenHelper drops and recreates its tables when the schema version changes.
        Database db = new DaoMaster.DevOpenHelper(this, "home_service.db").getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }
}
