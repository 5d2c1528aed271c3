/*
 * Signs a user in. The login button validates the two fields and sends them with the app-wide type
 * through the Retrofit login call. A 200 reply with data is stored in greenDAO, announced as an
 * "isLogin" EventBus event, and the screen then finishes through the handler. The other buttons
 * open the register or password-reset screen and close this one; onDestroy nulls activity and
 * handler, which the callbacks check first.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.greendao.gen.UserInfoDao;
import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.app.MyApp;
import com.evdeto.decemberone2019.app.UserInfo;
import com.evdeto.decemberone2019.bean.LoginBean;
import com.evdeto.decemberone2019.requst.MyRetrofit2;
import com.evdeto.decemberone2019.util.TipsUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.put_phone)
    EditText putPhone;
    @BindView(R.id.put_pw)
    EditText putPw;

    private Activity activity;
    private UserInfoDao dao;
    private String num;
    private String pw;
    /**
     * Read from MyApp once, when the activity object is constructed; later changes there are not
     * picked up by this screen.
     */
    private String type = MyApp.getType();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;
        ButterKnife.bind(this);
        // The DAO comes from MyApp's shared greenDAO session, so the row written below goes into
        // the same store other code using that session reads.
        dao=MyApp.getInstances().getmDaoSession().getUserInfoDao();
    }

    @OnClick({R.id.register_and_login,R.id.l_forget,R.id.l_go_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_and_login:
                requestNet();
                break;
            case R.id.l_go_register:
                startActivity(new Intent(activity, RegisterActivity.class));
                // Finishing here means back from the register screen does not return to this login
                // screen.
                activity.finish();
                break;
            case R.id.l_forget:
                startActivity(new Intent(activity, ForgetPWActivity.class));
                activity.finish();
                break;
        }
    }

    /**
     * Fills num and pw from the two fields and toasts only the first input check that fails:
     * account, phone format, then password. Returns false when one fails.
     */
    private boolean validateInput() {
        num = putPhone.getText().toString();
        pw = putPw.getText().toString();
        if (!TipsUtil.isNotBlank(num)) {
            TipsUtil.toast(activity, "请输入帐号 ");
            return false;
        } else if (!TipsUtil.isPhoneNum(num)) {
            TipsUtil.toast(activity, "请输入格式正确的号码");
            return false;
        } else if (!TipsUtil.isNotBlank(pw)) {
            TipsUtil.toast(activity, "请输入密码");
            return false;
        }
        return true;
    }

    private void requestNet() {
        // validateInput also fills num and pw, which the call below reads, so it has to run first.
        if (!validateInput()) return;
        MyRetrofit2.getInstance().getConn().login(num, pw, type).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // Returns early once onDestroy has run, which also keeps the handler, nulled at
                // the same time, from being used.
                if (activity == null) return;
                // An HTTP error status comes without a body.
                if (response.body() == null) {
                    TipsUtil.toast(activity, "网络异常");
                    return;
                }
                TipsUtil.log("code: "+response.body().getCode());
                // Only code 200 with a non-null data object logs the user in; any other code or
                // missing data leaves the screen open with no toast.
                if (response.body().getCode() == 200) {
                    LoginBean.DataBean bean = response.body().getData();
                    if (bean != null) {
                        TipsUtil.log("token: "+bean.getToken());
                        TipsUtil.log("userId: "+bean.getId());
                        TipsUtil.log("type: "+bean.getType());
                        // Built from the reply's name, id, token, type and phone with fixed values
                        // elsewhere; insertOrReplace overwrites a row with the same key instead of
                        // adding a second one.
                        UserInfo userInfo = new UserInfo(bean.getName(),"男","这个人很酷...",null,""+bean.getId(),bean.getToken(),bean.getType(),null,"1",bean.getPhone(),null,0,0,0,0);
                        dao.insertOrReplace(userInfo);
                        // Any EventBus subscriber taking String events receives "isLogin"; the
                        // finish then goes through the handler as message 1.
                        EventBus.getDefault().post("isLogin");
                        handler.sendEmptyMessage(1);
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable e) {
                if (activity == null) return;
                // The failure is sorted by the exception text: a JSON parse error gets the
                // not-registered hint, a timeout the timeout hint, anything else a generic network
                // error.
                if (e.toString().contains("JsonSyntaxException")) {
                    TipsUtil.toast(activity, "如未注册请先注册");
                } else if (e.toString().contains("timeout")) {
                    TipsUtil.toast(activity, "网络超时，请重新登录");
                } else {
                    TipsUtil.toast(activity, "网络异常");
                }
            }
        });
    }


    /**
     * Message 1 finishes the activity; onDestroy removes any pending message 1 before dropping the
     * handler, so finish is not run on a destroyed screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                TipsUtil.log("ffffffff");
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler!=null){
            handler.removeMessages(1);
            handler=null;
        }
        activity=null;
    }
}
