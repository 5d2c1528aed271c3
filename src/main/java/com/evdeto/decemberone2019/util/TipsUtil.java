package com.evdeto.decemberone2019.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.evdeto.decemberone2019.app.MyApp;
import com.evdeto.decemberone2019.app.UserInfo;
import com.greendao.gen.UserInfoDao;

public class TipsUtil {

    private static final String TAG = "decemberone2019";

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * True when the text has content.
     */
    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * An 11-digit mobile number starting with 1.
     */
    public static boolean isPhoneNum(String num) {
        return num != null && num.matches("1\\d{10}");
    }

    /**
     * A string meta-data value of the application in the manifest, or null.
     */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The user stored by the latest login (a new login of a user replaces that user's row), or
     * null when nobody has logged in.
     */
    public static UserInfo getUserinfo() {
        return MyApp.getInstances().getmDaoSession().getUserInfoDao().queryBuilder()
                .orderDesc(UserInfoDao.Properties.Id).limit(1).unique();
    }
}
