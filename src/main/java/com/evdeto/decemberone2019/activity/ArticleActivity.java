/*
 * Loads and shows one article, looked up by the numeric "id" extra, by POSTing that id to the
 * article endpoint with OkHttp. The network callback runs off the main thread, so it only stores
 * the reply or error text in fields and posts a message code to the handler. The handler then
 * updates the views on the main thread: 0 shows a failure with a tap-to-retry, 1 renders the
 * reply's "data" string as HTML, and 3 shows a data error with no retry. The activity field is
 * cleared in onDestroy, and the handler drops any message that arrives after that.
 */
package com.evdeto.decemberone2019.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.util.MImageGetter;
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

public class ArticleActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.time_out)
    TextView timeOut;

    /**
     * Written on the OkHttp callback thread just before the matching message is posted, then read
     * by the handler when that message is handled.
     */
    private String reply;
    private String error;
    private String id;

    /**
     * Non-null only between onCreate and onDestroy; the handler treats null as "screen gone" and
     * ignores late replies.
     */
    private Activity activity;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (activity == null)
                return;
            // Hidden for every message code, whether it reports success or failure.
            progressBar.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    timeOut.setVisibility(View.VISIBLE);
                    // error holds e.toString() from onFailure; only an exception text containing
                    // "timeout" gets the timeout wording, and anything else gets the generic error
                    // wording.
                    if (error.contains("timeout")) {
                        timeOut.setText("请求超时\n重新请求");
                    } else {
                        timeOut.setText("请求出错\n重新请求");
                    }
                    timeOut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retries with the same id; the reply comes back through this handler
                            // again.
                            request();
                        }
                    });
                    break;

                case 1:
                    // Html.fromHtml calls the image getter for each img tag in the HTML, and the
                    // getter is given the content view it draws into.
                    MImageGetter imageGetter = new MImageGetter(content, activity);
                    try {
                        JSONObject jsonObject = new JSONObject(reply);
                        // optString yields "" when "data" is missing, so such a reply renders as
                        // empty text; only malformed JSON reaches case 3.
                        String data = jsonObject.optString("data");
                        content.setText(Html.fromHtml(data, imageGetter, null));
                    } catch (JSONException e) {
                        // Reroutes to code 3 so that a parse failure uses the same error display
                        // as an unreadable reply.
                        handler.sendEmptyMessage(3);
                    }
                    break;

                case 3:
                    // Disabled because a data error offers no retry, unlike case 0.
                    timeOut.setEnabled(false);
                    timeOut.setText("数据出错");
                    timeOut.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        activity = this;
        Intent intent = getIntent();
        // The title extra is optional; without it a fixed heading is shown.
        String title1 = intent.getStringExtra("title");
        if (title1 != null) {
            title.setText(title1);
        } else {
            title.setText("文章内容");
        }
        // The int extra defaults to 1 and is turned into text for the form body, e.g. an id of 42
        // is sent as "42".
        id = intent.getIntExtra("id", 1) + "";
        request();
    }

    private void request() {
        RequestBody body = new FormBody.Builder()
                .add("id", id)
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url("http://news.example/api/mixed/art")
                .build();
        OkHttpClient client = new OkHttpClient();
        // enqueue runs the callbacks on an OkHttp worker thread, so neither callback touches views
        // directly.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error = e.toString();
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String datas = response.body().string();
                TipsUtil.log("data: " + datas);
                if (datas != null) {
                    // Stored before the message is sent so that case 1 reads this reply.
                    reply = datas;
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(3);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes the handler ignore any request still in flight when the screen closes.
        activity = null;
    }
}
