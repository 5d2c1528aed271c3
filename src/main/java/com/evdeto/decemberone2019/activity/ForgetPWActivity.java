/*
 * Resets a password by phone number. phone() validates the number field and stores it in num.
 * getCode POSTs an SMS request with OkHttp and, on a 200 reply, starts a countdown on the handler.
 * sendReset then sends the number, the numeric code and the new password through Retrofit, and on
 * a 200 reply the stored user record is updated and the screen closes. The handler's message codes
 * are 1 for a countdown tick, 2 for an SMS reply stored in data, and 3 for a network error stored
 * in error.
 */
package com.evdeto.decemberone2019.activity;

import android.annotation.SuppressLint;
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

import com.greendao.gen.UserInfoDao;
import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.app.MyApp;
import com.evdeto.decemberone2019.app.UserInfo;
import com.evdeto.decemberone2019.bean.FogetBean;
import com.evdeto.decemberone2019.requst.MyRetrofit;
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

public class ForgetPWActivity extends AppCompatActivity {

    @BindView(R.id.f_put_account)
    EditText fPutAccount;
    @BindView(R.id.f_put_pw)
    EditText fPutPw;
    @BindView(R.id.f_verification_code)
    EditText fVerificationCode;
    @BindView(R.id.f_get_the_verification_code)
    TextView fGetTheVerificationCode;
    /**
     * Starts at 61 so that the first tick shows 60; after the count reaches 0 it is set back to
     * 61.
     */
    private int time = 61;
    /**
     * num is filled by phone() and reused by getCode and sendReset, so phone() must run before
     * either request.
     */
    private String error, num;
    /**
     * Written on the OkHttp thread before message 2 is sent.
     */
    private String data;
    private String pw;
    private String codeText;
    private UserInfoDao dao;
    private long code;
    /**
     * The current user record; it may be null, in which case a successful reset only closes the
     * screen.
     */
    private UserInfo info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw);
        ButterKnife.bind(this);
        dao = MyApp.getInstances().getmDaoSession().getUserInfoDao();
        info = TipsUtil.getUserinfo();
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // A tick every 1000 ms counts 60, 59 … 1, then 0, at which point the label
                    // goes back to its initial text.
                    time--;
                    fGetTheVerificationCode.setText(time + "秒后可重发");
                    if (time <= 0) {
                        handler.removeMessages(1);
                        fGetTheVerificationCode.setText("获取验证码");
                        time = 61;
                    } else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;

                case 2:
                    handler.removeMessages(2);
                    // a repeat request's reply must not start a second countdown chain
                    handler.removeMessages(1);
                    try {
                        JSONObject object = new JSONObject(data);
                        // optInt yields 0 when "code" is absent, so only an explicit 200 starts
                        // the countdown; other codes show nothing.
                        int code = object.optInt("code");
                        if (code == 200) {
                            // Because time is not reset here, a repeat request continues the count
                            // from its current value, e.g. 45, rather than restarting at 60.
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JSONException e) {
                        error = "unreadable reply";
                        handler.sendEmptyMessage(3);
                    }
                    break;

                case 3:
                    handler.removeMessages(3);
                    // error holds either the exception text from onFailure or "unreadable reply"
                    // from case 2.
                    if (error.contains("timeout")) {
                        TipsUtil.toast(ForgetPWActivity.this, "网络请求超时");
                    } else {
                        TipsUtil.toast(ForgetPWActivity.this, "网络异常--");
                    }
                    break;
            }
        }
    };

    @OnClick({R.id.f_get_the_verification_code, R.id.f_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.f_get_the_verification_code:
                getCode();
                break;
            case R.id.f_register:
                reset();
                break;
        }
    }

    /**
     * Checks for blank input first, then for phone format, and shows a separate toast for each
     * failure.
     */
    private boolean phone() {
        num = fPutAccount.getText().toString();
        if (!TipsUtil.isNotBlank(num)) {
            TipsUtil.toast(this, "请输入手机号");
            return false;
        } else if (!TipsUtil.isPhoneNum(num)) {
            TipsUtil.toast(this, "请输入格式正确的手机号");
            return false;
        }
        return true;
    }


    private void getCode() {
        if (!phone()) return;
        OkHttpClient client = new OkHttpClient();
        // forgetPwd=1 marks the SMS request as part of a password reset; type comes from MyApp.
        RequestBody body = new FormBody.Builder()
                .add("service", "App.User_User.Sms")
                .add("phone", num)
                .add("type", MyApp.getType())
                .add("forgetPwd", "1")
                .build();
        Request request = new Request.Builder()
                .url("http://account.example/api/")
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error = e.toString();
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                data = response.body().string();
                handler.sendEmptyMessage(2);
            }
        });
    }

    private void reset() {
        if (!phone()) return;
        pw = fPutPw.getText().toString();
        codeText = fVerificationCode.getText().toString();
        // The password is checked before the verification code, so only the first empty field is
        // reported.
        if (!TipsUtil.isNotBlank(pw)) {
            TipsUtil.toast(this, "请输密码");
            return;
        } else if (!TipsUtil.isNotBlank(codeText)) {
            TipsUtil.toast(this, "请输入验证码");
            return;
        }
        code = Long.parseLong(codeText);
        sendReset();
    }

    private void sendReset() {
        // Retrofit on Android delivers these callbacks on the main thread, which is why they show
        // toasts directly.
        MyRetrofit.getInstance().getConn().forget(num, code, pw, MyApp.getType()).enqueue(new retrofit2.Callback<FogetBean>() {
            @Override
            public void onResponse(retrofit2.Call<FogetBean> call, retrofit2.Response<FogetBean> response) {
                FogetBean bean = response.body();
                // An HTTP error status comes without a body.
                if (bean == null) {
                    TipsUtil.toast(ForgetPWActivity.this, "网络异常");
                    return;
                }
                // The server's message is shown for any reply with a body, whether it reports
                // success or failure.
                TipsUtil.toast(ForgetPWActivity.this, bean.getMsg());
                int code = bean.getCode();
                if (code == 200) {
                    resetSucceeded(num, pw);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<FogetBean> call, Throwable t) {
                TipsUtil.toast(ForgetPWActivity.this, "网络异常");
            }
        });
    }

    /**
     * Marks the stored user as logged in with this phone number, then closes the screen.
     */
    private void resetSucceeded(String phone, String pw) {
        if (info != null) {
            info.setPhone(phone);
            info.setIsLogin("1");
            dao.update(info);
        }
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown ticks so the handler stops touching views after the screen is
        // gone.
        handler.removeMessages(1);
    }

}
