/*
 * Wraps the private preferences file named config. Every getInstance call builds a new wrapper
 * over the application context. url2 is written with apply, which saves in the background, and
 * reads give null until it has been saved once.
 */
package com.evdeto.decemberone2019.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the start screen's last web page (url2).
 */
public class SPUtil {

    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        return new SPUtil(context);
    }

    public void saveUrl2(String url2) {
        sp.edit().putString("url2", url2).apply();
    }

    public String getUrl2() {
        return sp.getString("url2", null);
    }
}
