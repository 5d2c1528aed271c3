/*
 * Splash screen that checks for a network, then asks remote sources for a start configuration and
 * picks the next screen from it. The request first posts the services channel id; on a failure, a
 * non-200 code or unparsable JSON it retries with the LaoWang channel id, and when that id fails
 * too it calls a Bmob cloud endpoint instead. Each source fills the shared fields url1, url2,
 * share, kfqq and state. A tap on startTiem reads them in skip to open MainActivity or MyWebview.
 * A delayed message opens MainActivity after 1.5 seconds unless skip or onDestroy removes it
 * first.
 */
package com.evdeto.decemberone2019.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.util.SPUtil;
import com.evdeto.decemberone2019.util.TipsUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {

    @BindView(R.id.start_tiem)
    TextView startTiem;

    private int time = 6;
    // 服务渠道
    private String appMetaDataServices = null;
    // BMOB渠道
    private String appMetaDataBmob = null;
    // 老王渠道
    private String appMetaDataLaoWang = null;

    // 1 进入主页，其他值进入网页
    private int state = 1;

    /**
     * Start links from the configuration reply; optString yields an empty string for a missing
     * key, so a reply without links leaves these empty rather than null.
     */
    private String url1;
    private String url2;
    /**
     * Share value and the value sent as the kfqq extra; both are filled only by a code-200 reply
     * from the channel server.
     */
    private String share;
    private String kfqq;

    /**
     * Message what 1 is the delayed jump to the main screen; skip and onDestroy remove it so it
     * cannot start MainActivity after the activity has already moved on.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) goToMain();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent reaching a non-root instance means the task is already running,
        // so this copy closes and the user returns to the existing screens instead of a second
        // splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        // 获取服务渠道
         appMetaDataServices = TipsUtil.getAppMetaData(this, "SERVICES_CHANNEL");
        // 获取老王渠道
         appMetaDataLaoWang = TipsUtil.getAppMetaData(this, "LAOWANG_CHANNEL");
        // 获取BMOB渠道
         appMetaDataBmob = TipsUtil.getAppMetaData(this, "BMOB_CHANNEL");

        // Without a network only a toast is shown; no request and no delayed jump are set up, so
        // the splash stays open.
        if (!netState()) {
            TipsUtil.toast(this, "请检查网络后重新启动");
        } else {
            handler.sendEmptyMessageDelayed(1, 1500);
            connService(appMetaDataServices, "http://api.example/index.php/Admin/interface/get");
        }


        // 点击跳过启动页
        startTiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the label text contains "0秒", a tap shows a network error toast and does
                // nothing else.
                if (startTiem.getText().toString().contains("0秒")) {
                    TipsUtil.toast(StartActivity.this, "网络异常，请退出重新登录！");
                    return;
                }

                // Until a reply has set either link, taps only ask the user to wait; a reply with
                // both links empty keeps this branch too.
                if ((url1 != null && !url1.isEmpty()) || (url2 != null && !url2.isEmpty())) {
                    skip(url1, url2, state, share);
                } else {
                    TipsUtil.toast(StartActivity.this, "正在启动中，请稍等...");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
    }

    /**
     * 向渠道服务器请求启动配置
     */
    private void connService(String appid, String url) {
        // A new client is built per request; the channel id goes out as the form parameter appid.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("appid", appid);

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before JSON parsing.
                String str = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code");
                    JSONObject data = jsonObject.optJSONObject("data");

                    // Only code 200 counts as success; any other code moves on to the next source.
                    if (code == 200) {
                        share = data.optString("manage_app_share");
                        String manage_app_state = data.optString("manage_app_state");
                        url1 = data.optString("manage_app_url1");
                        url2 = data.optString("manage_app_url2");
                        kfqq = data.optString("kfqq");

                        // state 1 leads to MainActivity in skip, any other number to the web page.
                        state = Integer.valueOf(manage_app_state);
                    } else {
                        // Example: a services channel reply with code 500 retries with the LaoWang
                        // id; a second failure under the LaoWang id goes to Bmob.
                        if (appid.equals(appMetaDataLaoWang)) connError();
                        else connService(appMetaDataLaoWang, "http://api.example/index.php/Admin/interface/get");
                    }
                } catch (JSONException e) {
                    if (appid.equals(appMetaDataLaoWang)) connError();
                    else connService(appMetaDataLaoWang, "http://api.example/index.php/Admin/interface/get");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // 老王渠道也失败时改用BMOB，否则改用老王渠道
                if (appid.equals(appMetaDataLaoWang)) connError();
                else {
                    connService(appMetaDataLaoWang, "http://api.example/index.php/Admin/interface/get");
                }
            }
        });
    }

    /**
     * 渠道请求失败，改从BMOB获取链接
     */
    private void connError() {
        AsyncCustomEndpoints cloudManager = new AsyncCustomEndpoints();

        // Without a Bmob channel id there is no source left, so the activity closes.
        if (appMetaDataBmob == null) {
            finish();
            return;
        }
        cloudManager.callEndpoint(appMetaDataBmob, null, new CloudCodeListener() {
            @Override
            public void done(Object o, BmobException e) {
                // An error or empty result leaves every field as it was.
                if (e != null || o == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    int code = jsonObject.optInt("code");
                    url1 = jsonObject.optString("url1");
                    url2 = jsonObject.optString("url2");

                    // url2 is persisted so that skip can fall back to it when both links are
                    // empty.
                    SPUtil.getInstance(StartActivity.this).saveUrl2(url2);
                    // Here the meaning is inverted relative to the channel reply: code 0 selects
                    // the web page (state 0), every other code selects the main screen.
                    if (code == 0) state = 0;
                    else state = 1;

                } catch (JSONException jsonException) {

                }
            }
        });
    }

    private void skip(String url1, String url2, int state, String share) {
        String value = String.valueOf(state);
        // The delayed main-screen jump is cancelled first so it cannot race the screen chosen
        // below.
        handler.removeMessages(1);
        if (value == null || value.equals("")) {
            TipsUtil.toast(StartActivity.this,"请检查网络后，退出重新登录");
            return;
        }
        if (state == 1) {
            goToMain();
            return;
        }else {
            // url1 wins over url2 when both are set.
            if (!TextUtils.isEmpty(url1)) {
                goToWeb(url1,share);
                return;
            }

            if (!TextUtils.isEmpty(url2)) {
                goToWeb(url2,share);
                return;
            }

        }
            // Reached only when state is not 1 and both links are empty; the last saved link is
            // used, and if none exists nothing opens.
            String url = SPUtil.getInstance(this).getUrl2();
            if (!TextUtils.isEmpty(url)) {
                goToWeb(url, share);
            }
    }

    void goToMain(){
        Intent intent = new Intent(StartActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void goToWeb(String url,String share) {
        // Whichever link is opened is saved as url2 so a later launch with empty links can reuse
        // it.
        SPUtil.getInstance(this).saveUrl2(url);
        Intent intent = new Intent(StartActivity.this, MyWebview.class);
        intent.putExtra("url", url);
        intent.putExtra("share", share);
        intent.putExtra("kfqq", kfqq);
        intent.putExtra("from_bmob","from_bmob");
        startActivity(intent);
        finish();
    }

    // 判断网络是否可用
    public boolean netState() {
        boolean isSuccess_WIFI = false;
        boolean isSuccess_MOBILE = false;
        boolean isNetSuccess = false;

        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        // Before Android 6.0 the Wi-Fi and mobile connections are checked separately by type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 获取WIFI网络的连接情况（设备没有该网络时为null）
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            isSuccess_WIFI = wifi != null && wifi.isConnected();
            // 获取MOBILE移动网络的连接情况
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            isSuccess_MOBILE = mobile != null && mobile.isConnected();
        } else {
            // android 6.0以上
            Network[] networks = connectivityManager.getAllNetworks();

            for (int i = 0; i < networks.length; i++) {
                //获取ConnectivityManager对象对应的NetworkInfo对象
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                // Any connected network, Wi-Fi included, sets the mobile flag here.
                if (networkInfo != null && networkInfo.isConnected()) isSuccess_MOBILE = true;
            }
        }

        // 使用上面连接情况进行逻辑判断
        // 网络连接失败，返回false
        if (!(isSuccess_MOBILE || isSuccess_WIFI || isNetSuccess))
            isNetSuccess = false;
            // 网络连接成功，返回true
        else isNetSuccess = true;
        return isNetSuccess;
    }
}
