package com.evdeto.decemberone2019.requst;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the account server (password reset).
 */
public class MyRetrofit {

    private static MyRetrofit instance;
    private final ApiService conn;

    private MyRetrofit() {
        conn = create("http://account.example/");
    }

    public static synchronized MyRetrofit getInstance() {
        if (instance == null) {
            instance = new MyRetrofit();
        }
        return instance;
    }

    public ApiService getConn() {
        return conn;
    }

    /**
     * Callbacks run on the main thread, as Retrofit does on a phone, since callers toast and
     * touch views there.
     */
    static ApiService create(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(ApiService.class);
    }
}
