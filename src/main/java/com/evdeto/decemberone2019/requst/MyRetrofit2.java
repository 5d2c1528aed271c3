/*
 * Lazily created singleton that reuses MyRetrofit.create with the app server's base URL, so its
 * callbacks also run on the main thread.
 */
package com.evdeto.decemberone2019.requst;

/**
 * Retrofit for the app server (login).
 */
public class MyRetrofit2 {

    private static MyRetrofit2 instance;
    private final ApiService conn = MyRetrofit.create("https://app-server.example/");

    public static synchronized MyRetrofit2 getInstance() {
        if (instance == null) {
            instance = new MyRetrofit2();
        }
        return instance;
    }

    public ApiService getConn() {
        return conn;
    }
}
