/*
 * Stand-in for the Bmob SDK's cloud-function client (the SDK is not served here): callEndpoint
 * posts to the stand-in backend's cloud function of that name (stubs/backend) and calls done on
 * the main thread with the reply's text, or with a BmobException.
 */
package cn.bmob.v3;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class AsyncCustomEndpoints {

    private static final String FUNCTIONS = "http://bmob.example/1/functions/";

    public void callEndpoint(String name, JSONObject params, CloudCodeListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(FUNCTIONS + name).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((params == null ? "{}" : params.toString()).getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    if (code == 200) {
                        main.post(() -> listener.done(reply, null));
                    } else {
                        main.post(() -> listener.done(null, new BmobException(code + ": " + reply)));
                    }
                }
            } catch (Exception e) {
                main.post(() -> listener.done(null, new BmobException(e.toString())));
            }
        }).start();
    }
}
