package com.quararex.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quararex.music.ui.IndexActivity;
import com.quararex.music.utils.SPUtils;
import com.quararex.stubserver.MusicServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.time.Duration;

/**
 * The host's part of a run: the replacement server on 127.0.0.1 (the app reads its address from
 * the system property music.server), the launcher intent, and following startActivity calls.
 */
public final class AppRun {

    private static MusicServer server;

    private AppRun() {
    }

    public static synchronized MusicServer server() throws IOException {
        if (server == null) {
            server = MusicServer.start(0);
            System.setProperty("music.server", server.url());
        }
        return server;
    }

    /** The manifest's MAIN/LAUNCHER intent, as a launcher resolves it. */
    public static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the given one started, started in turn. */
    public static <T extends Activity> T follow(Activity from) {
        // A screen may start the next one only when a network answer arrives: wait up to 10 s.
        for (int i = 0; i < 20; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return start(next);
            }
            idle();
        }
        throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
    }

    /** Runs the main looper and waits for the app's worker threads (network, database) to post back. */
    public static void idle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    public static void later(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        idle();
    }

    /** Launches the app with consent stored and returns its main screen. */
    public static IndexActivity mainScreen() {
        SPUtils.putBoolean("first", true, RuntimeEnvironment.getApplication());
        Activity splash = start(launcher());
        later(Duration.ofSeconds(1));
        return follow(splash);
    }

    /** Registers an account and logs in through the app's own screens (main screen, Mine hub,
     * login, register, login again); returns the main screen that the login opens. */
    public static IndexActivity login(String phone, String password) {
        IndexActivity index = mainScreen();
        index.findViewById(R.id.tv_jieshao).performClick();
        Activity mine = follow(index);
        mine.findViewById(R.id.phone).performClick();
        Activity login = follow(mine);
        login.findViewById(R.id.btnRegister).performClick();
        Activity register = follow(login);
        ((TextView) register.findViewById(R.id.phone)).setText(phone);
        ((TextView) register.findViewById(R.id.password)).setText(password);
        ((TextView) register.findViewById(R.id.repeat_password)).setText(password);
        register.findViewById(R.id.login_yonghuxieyi).performClick();
        register.findViewById(R.id.register_zhuce).performClick();
        idle();
        login = follow(register);
        ((TextView) login.findViewById(R.id.phone)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_yonghuxieyi).performClick();
        login.findViewById(R.id.btnLogin).performClick();
        idle();
        return follow(login);
    }

    /** Prints and returns the texts that the activity's screen shows. */
    public static String show(Activity activity) {
        StringBuilder text = new StringBuilder();
        collect(activity.getWindow().getDecorView(), text);
        String shown = activity.getClass().getSimpleName() + ":" + text;
        System.out.println(shown);
        return shown;
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
