/*
 * A single OkHttp client, shared by all callers, with one listener field. getData enqueues the
 * request, and OkHttp reports on its own thread. The result is posted to the main looper, and the
 * listener is read only when that posted task runs. So whichever listener is set at delivery gets
 * the result, even if it was set after the call started.
 */
package com.evdeto.decemberone2019.requst;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One OkHttpClient for the list requests. Results reach the listener set last, on the main
 * thread; a timeout's error text contains "timeOut".
 */
public class OkUtil {

    private static OkUtil util;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnDataListener listener;

    public static synchronized OkUtil getUtil() {
        if (util == null) {
            util = new OkUtil();
        }
        return util;
    }

    public void setListener(OnDataListener listener) {
        this.listener = listener;
    }

    public void getData(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A timeout keeps its message after the timeOut prefix. Other failures use
                // toString, which also names the exception class.
                String error = e instanceof SocketTimeoutException ? "timeOut: " + e.getMessage() : e.toString();
                handler.post(() -> listener.onError(error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread before the status check, so an error
                // reply's body is read and then dropped; string() also closes the body.
                String data = response.body().string();
                // isSuccessful means a code from 200 to 299; for example, a 404 reaches onError as
                // HTTP 404.
                if (response.isSuccessful()) {
                    handler.post(() -> listener.onResponse(data));
                } else {
                    handler.post(() -> listener.onError("HTTP " + response.code()));
                }
            }
        });
    }

    public interface OnDataListener {
        void onError(String error);

        void onResponse(String data);
    }
}
