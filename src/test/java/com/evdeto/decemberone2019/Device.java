package com.evdeto.decemberone2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.PrintStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInBackend;

/**
 * Drives the app under Robolectric as a user on a phone would, against the stand-in backend.
 */
public final class Device {

    private static final StringBuffer printed = new StringBuffer();
    private static PrintStream console;

    /**
     * Starts the stand-in backend, keeping the lines it prints (the SMS codes) for sms(). Called
     * from a test, not @BeforeClass: its https then takes the TLS provider Robolectric installs.
     */
    public static synchronized void backend() throws Exception {
        if (console == null) {
            console = System.out;
            System.setOut(new PrintStream(console, true) {
                @Override
                public void println(String line) {
                    printed.append(line).append('\n');
                    console.println(line);
                }
            });
        }
        StandInBackend.start(Path.of("stubs/backend/data.txt"));
    }

    /** Waits for the SMS code that the backend sends to the phone, and takes it. */
    public static String sms(String phone) throws InterruptedException {
        Matcher match = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(printed);
        waitFor(() -> match.reset(printed).find());
        String code = match.group(1);
        printed.setLength(0);
        return code;
    }

    /** Runs the main thread until the condition holds, while the network answers (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Lets the given time pass on the main thread's clock. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The screen the app asked for last, or null. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Opens the screen that the app asked for, as the system would, checking which one it is. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts a user sees under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) return texts;
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
