package com.evdeto.decemberone2019;

import static com.evdeto.decemberone2019.Device.next;
import static com.evdeto.decemberone2019.Device.started;
import static com.evdeto.decemberone2019.Device.tap;
import static com.evdeto.decemberone2019.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.webkit.WebView;

import com.evdeto.decemberone2019.activity.MainActivity;
import com.evdeto.decemberone2019.activity.MyWebview;
import com.evdeto.decemberone2019.activity.StartActivity;
import com.evdeto.decemberone2019.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start screen, launched as the launcher does, asks the channels for its
 * config, enters MainActivity after 1.5 s, and a tap on start_tiem follows the config.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        Device.backend();
    }

    private StartActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    /** Points the manifest's channel meta-data at ids the backend does not know. */
    private void unknownChannels(String... keys) {
        Bundle metaData = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        for (String key : keys) metaData.putString(key, "no-such-" + key);
    }

    /** Taps start_tiem until the start screen leaves for another one. */
    private Intent tapUntilItLeaves(StartActivity start) throws InterruptedException {
        waitFor(() -> {
            tap(start, R.id.start_tiem);
            return started() != null;
        });
        return started();
    }

    @Test
    public void entersMainAfterDelay() throws Exception {
        launch();
        Device.pass(1400);
        assertNull(started());
        Device.pass(100);
        next(MainActivity.class);
    }

    @Test
    public void withoutNetworkAsksToRestart() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
        launch();
        assertEquals("请检查网络后重新启动", ShadowToast.getTextOfLatestToast());
        Device.pass(2000);
        assertNull(started());
    }

    @Test
    public void tapWithStateZeroConfigOpensUrl1() throws Exception {
        Intent web = tapUntilItLeaves(launch());
        assertEquals(MyWebview.class.getName(), web.getComponent().getClassName());
        assertEquals("http://web.example/activity.html", web.getStringExtra("url"));
        assertEquals("http://web.example/activity.html", SPUtil.getInstance(app).getUrl2());
        WebView page = next(MyWebview.class).findViewById(R.id.webview);
        assertEquals("http://web.example/activity.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void fallsBackToLaowangThenBmob() throws Exception {
        unknownChannels("SERVICES_CHANNEL");
        assertEquals(MainActivity.class.getName(), tapUntilItLeaves(launch()).getComponent().getClassName());

        shadowOf(app).clearNextStartedActivities();
        unknownChannels("LAOWANG_CHANNEL");
        Intent web = tapUntilItLeaves(launch());
        assertEquals("http://web.example/bmob.html", web.getStringExtra("url"));
    }

    @Test
    public void tapWithoutConfigAsksToWait() throws Exception {
        unknownChannels("SERVICES_CHANNEL", "LAOWANG_CHANNEL", "BMOB_CHANNEL");
        StartActivity start = launch();
        Thread.sleep(500);
        Device.waitFor(() -> true);
        tap(start, R.id.start_tiem);
        assertEquals("正在启动中，请稍等...", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }
}
