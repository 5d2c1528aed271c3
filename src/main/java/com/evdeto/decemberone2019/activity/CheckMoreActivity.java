/*
 * Shows a paged news list for one of three channels, chosen by the "index" extra. Every request
 * goes through the shared OkUtil singleton, and this activity registers the single listener that
 * receives its replies as strings, which are parsed with Gson into ZiXunBean. The pager field is
 * shared state: refresh resets it to 1, load-more increments it, and request() reads it into the
 * form. A page-1 reply replaces the adapter, while a later page adds to the existing one.
 */
package com.evdeto.decemberone2019.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evdeto.decemberone2019.R;
import com.evdeto.decemberone2019.adapter.AdapterThree;
import com.evdeto.decemberone2019.bean.ZiXunBean;
import com.evdeto.decemberone2019.requst.OkUtil;
import com.evdeto.decemberone2019.requst.Presenter;
import com.evdeto.decemberone2019.util.TipsUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class CheckMoreActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.s_rl)
    RelativeLayout sRl;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.fresh_layout)
    SmartRefreshLayout freshLayout;
    @BindView(R.id.time_out)
    TextView timeOut;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.data_null)
    TextView dataNull;
    private String titleS;
    /**
     * 1 selects channel "today", 2 "news" and 3 "xyxw"; the default of -1, or any other value,
     * sends no request.
     */
    private int index;
    private Intent intent;
    /**
     * Cleared in onDestroy; both listener callbacks return early when it is null.
     */
    private Activity mActivity;
    /**
     * One-based page number sent with each request.
     */
    private int pager = 1;
    private Presenter presenter;
    /**
     * Replaced with a new instance whenever page 1 arrives, and reused for later pages.
     */
    private AdapterThree adapter;
    private String channel;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_more);
        ButterKnife.bind(this);
        mActivity = this;
        init();
        setupRefreshListeners();
    }


    @SuppressLint("WrongConstant")
    private void init() {
        intent = getIntent();
        // A missing "title" extra is treated as a bad launch: a toast is shown and the screen
        // closes without requesting anything.
        if (intent.hasExtra("title")) {
            titleS = intent.getStringExtra("title");
            title.setText(titleS);
            recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recycle.setHasFixedSize(true);
            index = intent.getIntExtra("index", -1);
            TipsUtil.log("index: " + index);
            switch (index) {
                case 1:
                    request("today");
                    break;
                case 2:
                    request("news");
                    break;
                case 3:
                    request("xyxw");
                    break;
            }
            // Registers the reply listener even when index matched no channel; in that case no
            // reply ever arrives.
            setData();
        } else {
            TipsUtil.toast(mActivity, "参数错误！");
            finish();
        }
    }

    private void setData() {
        // The listener is installed on the OkUtil singleton, and both callbacks end the refresh
        // and load-more animations so the layout stops spinning whichever way a request finishes.
        OkUtil.getUtil().setListener(new OkUtil.OnDataListener() {
            @Override
            public void onError(String error) {
                if (mActivity == null)
                    return;
                freshLayout.finishRefresh();
                freshLayout.finishLoadMore();
                timeOut.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // The match is case-sensitive, so only an error text containing "timeOut" with
                // that capitalisation gets the timeout wording.
                if (error.contains("timeOut")){
                    timeOut.setText("请求超时\n重新请求");
                }else {
                    timeOut.setText("请求出错\n重新请求");
                }
                // Retries the same channel at the current pager value, hiding the error and
                // showing the spinner again.
                timeOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timeOut.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        switch (index){
                            case 1:
                                request("today");
                                break;
                            case 2:
                                request("news");
                                break;
                            case 3:
                                request("xyxw");
                                break;
                        }
                    }
                });
            }

            @Override
            public void onResponse(String data) {
                if (mActivity == null)
                    return;
                progressBar.setVisibility(View.GONE);
                freshLayout.finishRefresh();
                freshLayout.finishLoadMore();
                Gson gson = new Gson();
                ZiXunBean object;
                try {
                    object = gson.fromJson(data, ZiXunBean.class);
                } catch (JsonSyntaxException e) {
                    object = null;
                }
                // an empty or unreadable reply is shown as a failure, with its retry
                if (object == null) {
                    onError("unreadable reply");
                    return;
                }
                List<ZiXunBean.DataBean> data1 = object.getData();
                // An empty page leaves the list as it is; after a load-more past the last page,
                // pager stays incremented.
                if (data1 == null || data1.isEmpty()) {
                    return;
                }
                TipsUtil.log("data1.size: " + data1.size());
                // Replies are applied only for index 1 to 3.
                switch (index) {
                    case 1:
                    case 2:
                    case 3:
                        // page 1 (first load or refresh) replaces the list; later pages append
                        if (pager == 1 || adapter == null) {
                            adapter = new AdapterThree(mActivity);
                            recycle.setAdapter(adapter);
                        }
                        adapter.setList(data1);
                        break;
                }
            }
        });

    }


    /**
     * Builds the form from the channel and the current pager, e.g. channel "news" with pager 3
     * sends by=pcgames, channel=news, page=3; the reply reaches the listener set in setData.
     */
    private void request(String channel) {
        RequestBody data = new FormBody.Builder()
                .add("by", "pcgames")
                .add("channel", channel)
                .add("page", pager + "")
                .build();
        Request request = new Request.Builder()
                .post(data)
                .url("http://news.example/api/mixed/getList")
                .build();
        OkUtil.getUtil().getData(request);
    }


    private void setupRefreshListeners() {
        freshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so the first load-more after the initial page
                // asks for page 2.
                pager++;
                switch (index) {
                    case 1:
                        request("today");
                        break;
                    case 2:
                        request("news");
                        break;
                    case 3:
                        request("xyxw");
                        break;
                }
            }
        });
        freshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset to 1 so that onResponse builds a new adapter and replaces the old rows.
                pager = 1;
                switch (index) {
                    case 1:
                        request("today");
                        break;
                    case 2:
                        request("news");
                        break;
                    case 3:
                        request("xyxw");
                        break;
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the OkUtil listener detect that the screen is gone.
        mActivity = null;
    }
}
