/*
 * Drives MainActivity under Robolectric: the consent dialog shown on start, the bottom tabs with
 * their fragments, and the side drawer's menu. Each test gets a fresh activity through the fields,
 * already created, started and resumed, so the dialog is up when a test begins. Screens that the
 * activity asks for are read through Device.started or opened with Device.next, which checks their
 * class.
 */
package com.evdeto.decemberone2019;

import static com.evdeto.decemberone2019.Device.next;
import static com.evdeto.decemberone2019.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evdeto.decemberone2019.activity.CheckMoreActivity;
import com.evdeto.decemberone2019.activity.LoginActivity;
import com.evdeto.decemberone2019.activity.MainActivity;
import com.evdeto.decemberone2019.activity.SetActivity;
import com.evdeto.decemberone2019.fragment.FragmentOne;
import com.evdeto.decemberone2019.fragment.FragmentThree;
import com.evdeto.decemberone2019.fragment.FragmentTwo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The privacy dialog, the tabs and the drawer of MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * JUnit builds a new instance for each test, so every test starts with its own MainActivity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void privacyDialogAgreeDeclineViewAgainExit() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("个人信息保护指引", title(dialog));
        assertEquals(main.getString(R.string.privacy_guide),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Declining once closes nothing. It swaps the title of the same dialog to a confirm step.
        tap(dialog.findViewById(R.id.negtive));
        assertEquals("您同意后我们才能为您提供服务", title(dialog));
        tap(dialog.findViewById(R.id.positive)); // 再次查看
        assertEquals("个人信息保护指引", title(dialog));
        tap(dialog.findViewById(R.id.positive)); // 同意
        // Agreeing dismisses the dialog and leaves the activity running.
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog second = ShadowDialog.getLatestDialog();
        tap(second.findViewById(R.id.negtive));
        // Declining from the guide and then again from the confirm step finishes the activity.
        tap(second.findViewById(R.id.negtive));
        assertTrue(other.isFinishing());
    }

    @Test
    public void tabsShowTheirFragmentCreatedOnce() {
        tap(main, R.id.rb_two);
        tap(main, R.id.rb_three);
        tap(main, R.id.rb_one);
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // Each tab's fragment is added once, in creation order. Switching tabs only hides or shows
        // the fragments.
        assertEquals(3, tabs.size());
        assertTrue(tabs.get(0) instanceof FragmentOne && tabs.get(0).isVisible());
        assertTrue(tabs.get(1) instanceof FragmentTwo && tabs.get(1).isHidden());
        assertTrue(tabs.get(2) instanceof FragmentThree && tabs.get(2).isHidden());

        tap(main, R.id.rb_two);
        // Returning to a tab reuses the same fragment instance instead of adding a new one.
        assertSame(tabs.get(1), main.getSupportFragmentManager().getFragments().get(1));
        TextView channel = tabs.get(1).getView().findViewById(R.id.channel_name);
        assertEquals("新闻", channel.getText().toString());
        tap(channel);
        Intent list = Device.started();
        assertEquals(CheckMoreActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("新闻", list.getStringExtra("title"));
        // The channel's tap passes its title and index 2 to CheckMoreActivity, the same extras
        // that NewsTest builds by hand.
        assertEquals(2, list.getIntExtra("index", -1));

        controller.pause().stop().destroy(); // Back: the tabs are removed as it closes
        // Destroying the activity removes every tab fragment from the manager.
        assertTrue(main.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void drawerLeadsToLoginAndProfile() {
        tap(main, R.id.user_content);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Nothing draws under Robolectric, so the slide is driven by hand: 60 frames of 16 ms, 960
        // ms in all, each advancing the clock and then letting computeScroll move the drawer.
        for (int frame = 0; frame < 60; frame++) { // the frames that the slide draws on a phone
            Device.pass(16);
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        tap(main, R.id.user_login);
        // next fails unless the started screen is LoginActivity. It also pops that request, so the
        // profile tap's request is the one read next.
        next(LoginActivity.class);
        tap(main, R.id.user_set);
        next(SetActivity.class);
    }
}
