package com.evdeto.decemberone2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start (mvn -q test -Dtest=AppStart): with the stand-in backend running, sends the
 * manifest's launcher intent under Robolectric, lets the start screen run its course and prints
 * each screen it reaches. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Device.backend();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null && screen < 5; screen++) {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            Device.pass(2000); // the screen runs its course
            System.out.println("== " + type.getSimpleName() + " " + Device.texts(activity.getWindow().getDecorView()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog " + Device.texts(dialog.getWindow().getDecorView()));
            }
            if (ShadowToast.getLatestToast() != null) {
                System.out.println("   toast " + ShadowToast.getTextOfLatestToast());
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }
}
