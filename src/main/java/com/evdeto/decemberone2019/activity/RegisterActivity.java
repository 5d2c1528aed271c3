/*
 * Runs the phone-number sign-up screen. One button asks the server to send a verification code;
 * the other posts phone, password, code and type to the register endpoint. Both requests are sent
 * with OkHttp's enqueue, so replies arrive off the main thread and are passed to the Handler as
 * message codes: 2 for a code-request reply held in data, 3 for a failure described in error, and
 * 1 for a once-a-second countdown tick on the get-code button. phone() runs first on both paths
 * because it fills num, which both request bodies read.
 */
package com.evdeto.decemberone2019.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.app.MyApp;
import com.evdeto.decemberone2019.bean.RegisterBean;
import com.evdeto.decemberone2019.util.TipsUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {

    @BindView(R.id.put_phone)
    EditText putPhone;
    /**
     * 验证码
     */
    @BindView(R.id.put_key)
    EditText putKey;
    /**
     * 获取验证码
     */
    @BindView(R.id.get_key)
    TextView getKey;
    /**
     * 密码
     */
    @BindView(R.id.put_pw)
    EditText putPw;
    /**
     * Set in onCreate and cleared in onDestroy; every toast uses it as its context.
     */
    private Activity activity;
    private String pw;
    private String code;
    private String num;
    /**
     * Text of the last failure, written by a callback or the JSON catch before message 3 is
     * posted, then read by message 3 to pick the toast.
     */
    private String error;
    /**
     * Raw body of the last code-request reply, written on OkHttp's thread and parsed by handler
     * message 2.
     */
    private String data;
    /**
     * Read from MyApp once, when the activity object is built, and sent as the type field of both
     * requests.
     */
    private String type = MyApp.getType();
    /**
     * Countdown start value. The first tick decrements before showing, so the button first reads
     * 60s; the value goes back to 61 when the count reaches 0.
     */
    private int time = 61;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        activity = this;
        ButterKnife.bind(this);
    }

    /**
     * Both buttons route here; any other view id falls through the switch and does nothing.
     */
    @OnClick({R.id.get_key, R.id.register_and_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_key:
                getCode();
                break;
            case R.id.register_and_login:
                register();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // phone() shows its own toast on bad input and stores the valid number in num, which the
        // form below sends.
        if (!phone()) {
            return;
        }
        OkHttpClient client = new OkHttpClient();
        RequestBody build = new FormBody.Builder()
                .add("mode", "1")
                .add("phone", num)
                .add("type", type)
                .add("sign", "15")
                .build();
        Request request = new Request.Builder()
                .url("https://app-server.example/api/user/getyzm")
                .post(build)
                .build();
        // The callbacks only store text in a shared field and post a message code; the handler, on
        // the main thread, does the UI work.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error = e.toString();
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into data before message 2 is posted, so the handler sees
                // the complete reply.
                data = response.body().string();
                handler.sendEmptyMessage(2);
            }
        });

    }

    /**
     * Checks the phone, then the password, then the code, and stops at the first failure with its
     * own toast. The request is sent only when all three pass.
     */
    private void register() {
        if (!phone()) {
            return;
        }
        pw = putPw.getText().toString();
        code = putKey.getText().toString();

        if (!TipsUtil.isNotBlank(pw)) {
            TipsUtil.toast(activity, "请输密码");
            return;
        }

        if (!TipsUtil.isNotBlank(code)) {
            TipsUtil.toast(activity, "请输入验证码");
            return;
        }


        regist();
    }

    /**
     * Reads the phone field into num. It returns false with a toast when the number is blank or
     * fails TipsUtil.isPhoneNum; callers stop on false.
     */
    private boolean phone() {
        num = putPhone.getText().toString();
        if (!TipsUtil.isNotBlank(num)) {
            TipsUtil.toast(activity, "请输入手机号");
            return false;
        }
        if (!TipsUtil.isPhoneNum(num)) {
            TipsUtil.toast(activity, "请输入格式正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Sends the values that register() and phone() stored in pw, code and num, so it must run
     * after them.
     */
    private void regist() {
        OkHttpClient client = new OkHttpClient();
        RequestBody build = new FormBody.Builder()
                .add("phone", num)
                .add("pwd", pw)
                .add("code", code)
                .add("type", type)
                .build();
        Request request = new Request.Builder()
                .post(build)
                .url("https://app-server.example/api/user/register")
                .build();
        // Only reply code 200 moves on to the login screen. Any other code leaves this screen
        // unchanged; a reply that is not JSON is told as a failure (message 3).
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error = e.toString();
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                RegisterBean registerBean;
                try {
                    // Gson throws JsonSyntaxException on malformed text and returns null for an
                    // empty body; both cases reach the null branch.
                    registerBean = new Gson().fromJson(s, RegisterBean.class);
                } catch (JsonSyntaxException e) {
                    registerBean = null;
                }
                if (registerBean == null) {
                    error = "unreadable reply";
                    handler.sendEmptyMessage(3);
                } else if (registerBean.getCode() == 200) {
                    // This runs directly on OkHttp's callback thread, not through the handler.
                    startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Created on the main thread during construction, so handleMessage runs there and may touch
     * the views.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick lowers time and posts itself again one second later. For example,
                    // 61 becomes 60 and shows 60s后可重发; when time reaches 0 the label resets and no
                    // further tick is posted.
                    time--;
                    getKey.setText(time + "s后可重发");
                    if (time <= 0) {
                        handler.removeMessages(1);
                        getKey.setText("获取验证码");
                        time = 61;
                    } else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    // Clears queued messages first, which also stops a running countdown. A new
                    // 200 reply then resumes ticking from the current time value, not from 61.
                    handler.removeMessages(2);
                    handler.removeMessages(1);
                    handler.removeMessages(3);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // optInt gives 0 when code is missing, so such a reply takes the else
                        // branch; optString gives an empty message when msg is absent.
                        int code = jsonObject.optInt("code");
                        if (code == 200) {
                            handler.sendEmptyMessage(1);
                        } else {
                            String msg1 = jsonObject.optString("msg");
                            TipsUtil.toast(activity, msg1);
                        }
                    } catch (JSONException e) {
                        // a malformed response is told as a failure
                        error = "unreadable reply";
                        handler.sendEmptyMessage(3);
                    }
                    break;
                case 3:
                    handler.removeMessages(3);
                    // error holds either an IOException's toString or the literal "unreadable
                    // reply". Text containing "timeout" gets the timeout toast, and anything else
                    // gets the generic network toast.
                    if (error.contains("timeout")) {
                        TipsUtil.toast(activity, "网络请求超时");
                    } else {
                        TipsUtil.toast(activity, "网络异常--");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the activity reference and removes queued messages so a pending countdown tick
        // does not run after the screen is gone.
        activity = null;
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }
}
