package com.lanrano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanrano.activity.FragmentDrawer;
import com.lanrano.activity.LandingPage;
import com.lanrano.activity.LocalVideos;
import com.lanrano.activity.SplashScreen;
import com.lanrano.activity.Vimeo;
import com.lanrano.activity.YouTube;
import com.lanrano.activity.YoutubePlayer;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.recyleview.Student;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import backend.AppApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Does the host's part for the tests and the launcher: points the app at the backend stand-in,
 * starts the launcher activity as Android would and runs the main looper until something holds.
 */
public final class AppHost {

    public static AppApiServer backend;

    private AppHost() {
    }

    /**
     * The app keeps its state in static fields, which outlive a test: puts them back as a fresh
     * process would have them.
     */
    public static void reset() {
        Global global = new Global();
        global.clearVideoList();
        global.clearCategoryList();
        global.clearLocalVideoList();
        global.clearCategorizedVideoList();
        global.clearTrendyVideoList();
        global.clearSearchedVideoList();
        Global.mapMain = new HashMap<>();
        FragmentDrawer.addDrawerList(new ArrayList<HashMap<String, Object>>(), null);
        YouTube.homeList.clear();
        YouTube.homeIDList.clear();
        YouTube.EventsRecycleList = null;
        YoutubePlayer.homeList.clear();
        YoutubePlayer.EventsRecycleList = null;
        Vimeo.EventsRecycleList = null;
        Vimeo.trendyList.clear();
        LandingPage.xTab = 0;
        LandingPage.arrDefPos = 0;
        LandingPage.isSearchMode = false;
        LandingPage.isPaingEnable = false;
        LandingPage.iscalledApi = false;
        LandingPage.isbackLocal = false;
        LandingPage.isExists = false;
        LocalVideos.isExists = false;
        Settings.loading = false;
        Settings.loadingLocal = false;
        Settings.catSearch = false;
    }

    /** A new stand-in for each test, so replies to an earlier test's requests never arrive. */
    public static AppApiServer startBackend() throws Exception {
        reset();
        if (backend != null)
            backend.stop();
        backend = AppApiServer.start(Settings.API_KEY);
        Settings.URL = backend.baseUrl();
        return backend;
    }

    /** Runs posted work (network replies arrive on the main looper) until the condition holds. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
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

    /** Lays the window out; each row the list shows must show the entry at its position. */
    public static void assertRowsShowTheirEntries(Activity activity, RecyclerView list, List<Student> entries) {
        layout(activity);
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position == RecyclerView.NO_POSITION)
                continue; // a removed row still fading out
            TextView title = list.getChildAt(i).findViewById(R.id.text);
            Student entry = entries.get(position);
            assertEquals(entry == null ? null : entry.getMapMain().get("video_title"), title == null ? null : title.getText().toString());
        }
    }

    /** Runs the window's pending layout, so lists bind their rows. */
    public static void layout(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
    }
}
