/*
 * Exercises the account screens end to end against the backend that Device.backend starts, typing
 * into fields and tapping buttons as a user would. Codes are read from what the backend prints,
 * through Device.sms. Each asynchronous reply is awaited with Device.waitFor, which runs the main
 * looper until a toast, a started screen or a finishing activity appears. The helpers chain the
 * flows: register ends on a LoginActivity, login waits for that screen to close, and reset drives
 * the forgotten-password screen until it closes. Each test registers its own phone number, and
 * later assertions read the user that TipsUtil has stored.
 */
package com.evdeto.decemberone2019;

import static com.evdeto.decemberone2019.Device.next;
import static com.evdeto.decemberone2019.Device.sms;
import static com.evdeto.decemberone2019.Device.started;
import static com.evdeto.decemberone2019.Device.tap;
import static com.evdeto.decemberone2019.Device.type;
import static com.evdeto.decemberone2019.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.evdeto.decemberone2019.activity.ForgetPWActivity;
import com.evdeto.decemberone2019.activity.LoginActivity;
import com.evdeto.decemberone2019.activity.RegisterActivity;
import com.evdeto.decemberone2019.activity.SetActivity;
import com.evdeto.decemberone2019.app.UserInfo;
import com.evdeto.decemberone2019.util.TipsUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, login, forgot password and profile, typed into as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Runs before every test, so the backend is up before any screen sends a request.
     */
    @Before
    public void backend() throws Exception {
        Device.backend();
    }

    /** Registers the phone through RegisterActivity, which then opens LoginActivity. */
    private static LoginActivity register(String phone, String password) throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.put_phone, phone);
        tap(register, R.id.get_key);
        // sms blocks until the backend has printed a code for this phone, so it has to come after
        // the get_key tap. It also clears the printed buffer, so a later call sees only newer
        // codes.
        type(register, R.id.put_key, sms(phone));
        type(register, R.id.put_pw, password);
        tap(register, R.id.register_and_login);
        // Registration replies asynchronously, so the flow counts as done once the app asks for a
        // new screen. next then fails unless that screen is LoginActivity.
        waitFor(() -> started() != null);
        return next(LoginActivity.class);
    }

    private static void login(LoginActivity login, String phone, String password) throws Exception {
        type(login, R.id.put_phone, phone);
        type(login, R.id.put_pw, password);
        tap(login, R.id.register_and_login);
        // Success is read as the login screen finishing. A refused login leaves the screen open,
        // and waitFor throws after about 10 seconds, naming the last toast.
        waitFor(login::isFinishing);
    }

    @Test
    public void registerSendsCodeCountsDownAndOpensLogin() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(register, R.id.get_key);
        // With the phone field empty the check fails before any request goes out, so the toast is
        // already there without waiting.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.put_phone, "2390000001");
        tap(register, R.id.get_key);
        // Ten digits starting with 2 is refused as badly formed, again locally and at once.
        assertEquals("请输入格式正确的手机号", ShadowToast.getTextOfLatestToast());

        type(register, R.id.put_phone, "13900000001");
        tap(register, R.id.get_key);
        String code = sms("13900000001");
        TextView getKey = register.findViewById(R.id.get_key);
        // The label shows 60s as soon as the code is sent. Passing 1000 ms of looper time then
        // drops it to 59s, one tick per second.
        waitFor(() -> getKey.getText().toString().equals("60s后可重发"));
        Device.pass(1000);
        assertEquals("59s后可重发", getKey.getText().toString());

        type(register, R.id.put_key, code);
        tap(register, R.id.register_and_login);
        // A code without a password is refused locally with a toast, checked at once because no
        // request is sent.
        assertEquals("请输密码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.put_pw, "secret");
        tap(register, R.id.register_and_login);
        waitFor(() -> started() != null);
        // next pops the started request, so started() is empty again for the check that follows.
        next(LoginActivity.class);

        // the phone is taken now: the server refuses a new code, and its msg is shown
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(again, R.id.put_phone, "13900000001");
        tap(again, R.id.get_key);
        // Here the refusal comes from the server, so its toast arrives asynchronously and has to
        // be polled for.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginStoresUserAndCloses() throws Exception {
        LoginActivity login = register("13900000002", "secret");
        tap(login, R.id.register_and_login);
        // Tapping with both fields empty gives the missing-account toast, whose text ends with a
        // space.
        assertEquals("请输入帐号 ", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500); // no request goes out, so no reply toasts over it
        // Idling once after the real sleep lets any reply that had arrived show its toast. The
        // unchanged text shows that none did.
        waitFor(() -> true);
        assertEquals("请输入帐号 ", ShadowToast.getTextOfLatestToast());

        type(login, R.id.put_phone, "13900000099");
        type(login, R.id.put_pw, "secret");
        tap(login, R.id.register_and_login);
        waitFor(() -> "如未注册请先注册".equals(ShadowToast.getTextOfLatestToast()));
        // 13900000099 was never registered, and the refused login must store no user.
        assertNull(TipsUtil.getUserinfo());

        login(login, "13900000002", "secret");
        UserInfo user = TipsUtil.getUserinfo();
        assertEquals("13900000002", user.getPhone());
        // The expected nick is 用户 followed by the phone's last four digits: 0002 here, and 0004 in
        // the profile test.
        assertEquals("用户0002", user.getNick());
        assertEquals("1", user.getIsLogin());
    }

    /** Resets the phone's password through ForgetPWActivity, which closes on success. */
    private static void reset(String phone, String password) throws Exception {
        ForgetPWActivity forget = Robolectric.buildActivity(ForgetPWActivity.class).setup().get();
        type(forget, R.id.f_put_account, phone);
        tap(forget, R.id.f_get_the_verification_code);
        // The first code is taken and dropped. sms returns the first match in the buffer, so
        // leaving this code there would make the later call return it instead of the code sent for
        // the second request.
        sms(phone);
        TextView resend = forget.findViewById(R.id.f_get_the_verification_code);
        waitFor(() -> resend.getText().toString().equals("60秒后可重发"));
        // asking again while it counts keeps one countdown
        tap(forget, R.id.f_get_the_verification_code);
        String code = sms(phone);
        waitFor(() -> resend.getText().toString().equals("59秒后可重发"));
        Device.pass(1000);
        // Passing one second moves the label from 59 to exactly 58.
        assertEquals("58秒后可重发", resend.getText().toString());

        type(forget, R.id.f_put_pw, password);
        type(forget, R.id.f_verification_code, code);
        tap(forget, R.id.f_register);
        // The screen closes only after the server accepts the code, and the success toast is read
        // after that.
        waitFor(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordResetsAndNewPasswordLogsIn() throws Exception {
        // nobody has logged in on this phone: the reset still closes the screen
        LoginActivity login = register("13900000005", "old");
        // The reset runs with no user stored and must not create one.
        reset("13900000005", "new");
        assertNull(TipsUtil.getUserinfo());
        // The LoginActivity that register opened is still usable, and only the new password is
        // typed.
        login(login, "13900000005", "new");

        // a stored user is updated
        login(register("13900000003", "old"), "13900000003", "old");
        reset("13900000003", "new");
        // After a reset, the stored user is still the phone that logged in.
        assertEquals("13900000003", TipsUtil.getUserinfo().getPhone());
        // A fresh LoginActivity is built because the earlier one finished on the first login.
        login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13900000003", "new");
    }

    @Test
    public void profileShowsEditsAndSavesStoredUser() throws Exception {
        Robolectric.buildActivity(SetActivity.class).setup();
        // With no stored user, the profile screen reports that nobody is logged in.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());

        login(register("13900000004", "secret"), "13900000004", "secret");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals("用户0004", ((TextView) set.findViewById(R.id.l_put_nick)).getText().toString());
        // Sex shows 男 for a newly registered user before any edit.
        assertEquals("男", ((TextView) set.findViewById(R.id.s_put_sex)).getText().toString());

        tap(set, R.id.s_put_sex);
        // The gender choice lives in a dialog, reached through ShadowDialog rather than through
        // the activity's views.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gender_female));
        assertEquals("女", ((TextView) set.findViewById(R.id.s_put_sex)).getText().toString());

        // avatar: permissions granted, a picture picked, then cropped into pic.jpg (showing the
        // crop needs an image decoder that Robolectric's legacy graphics lacks)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(set, R.id.s_head);
        // getNextStartedActivityForResult pops the request, so the next call returns the crop
        // request that follows it.
        Intent pick = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Returning a gallery item to SetActivity makes it start the crop on that same URI.
        shadowOf(set).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(set).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        Uri output = Uri.parse("content://com.evdeto.novemberone.fileprovider/cqe/pic.jpg");
        // The output URI is given both as EXTRA_OUTPUT and in the clip data, with write permission
        // granted, so the crop app can write the app's file.
        assertEquals(output, crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(output, crop.getClipData().getItemAt(0).getUri());
        assertTrue((crop.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // the crop app writes the picture
        Files.write(new File(Environment.getExternalStorageDirectory(), "cqe/pic.jpg").toPath(), new byte[]{1});

        type(set, R.id.l_put_nick, "小明");
        tap(set, R.id.a_save);
        // Saving is checked without waiting, so it must close the screen synchronously.
        assertTrue(set.isFinishing());
        UserInfo user = TipsUtil.getUserinfo();
        assertEquals("小明", user.getNick());
        assertEquals("女", user.getSex());
        // The stored picture URI is the crop's output URI, not the picked gallery item.
        assertEquals("content://com.evdeto.novemberone.fileprovider/cqe/pic.jpg", user.getPicUri());
    }
}
