package com.lanrano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanrano.activity.LandingPage;
import com.lanrano.activity.SplashScreen;
import com.lanrano.utils.Settings;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.AppApiServer;

/**
 * Does the host's part for the tests and the launcher: points the app at the backend stand-in,
 * starts the launcher activity as Android would and runs the main looper until something holds.
 */
public final class AppHost {

    public static AppApiServer backend;

    private AppHost() {
    }

    public static AppApiServer startBackend() throws Exception {
        if (backend == null)
            backend = AppApiServer.start(Settings.API_KEY);
        Settings.URL = backend.baseUrl();
        return backend;
    }

    /** Runs posted work (network replies arrive on the main looper) until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Launches SplashScreen, lets its 3-second zoom hand over and starts what it asked for. */
    public static LandingPage launch() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(LandingPage.class.getName()))
            throw new AssertionError("SplashScreen did not start LandingPage: " + next);
        LandingPage landing = Robolectric.buildActivity(LandingPage.class, next).setup().get();
        layout(landing);
        return landing;
    }

    public static <T> T fragment(LandingPage landing, Class<T> type) {
        for (Object fragment : landing.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Measures and lays out the window, so lists bind their rows. */
    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }
}
