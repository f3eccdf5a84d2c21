/*
 * Drives the Vimeo fragment inside a landing page using hand-built video maps instead of server
 * replies. One test feeds three loadData calls in def, loadmore and local modes, and after each
 * call checks that the rows on screen match Vimeo.EventsRecycleList. The other loads two videos,
 * taps a thumbnail and follows the started intent into VimeoPlayer, which must show the title and
 * load the video URL in its web view. video builds the map keys that the list and player read.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanrano.activity.LandingPage;
import com.lanrano.activity.Vimeo;
import com.lanrano.activity.VimeoPlayer;
import com.lanrano.utils.Global;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The Vimeo list and its player. */
@RunWith(RobolectricTestRunner.class)
public class VimeoTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    private static HashMap<String, Object> video(String id, String title) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("video_title", title);
        // Thumbnails point at the backend started in setUp, so image loading has a real URL to
        // fetch.
        map.put("thumbnail_high", AppHost.backend.baseUrl() + "thumbs/" + id + ".png");
        map.put("video_url", "https://vimeo.com/" + id);
        return map;
    }

    @Test
    public void rowsOnScreenFollowTheListWhenAPageIsAppendedOrItsRowsAreReplacedInPlace() {
        LandingPage landing = Robolectric.buildActivity(LandingPage.class).setup().get();
        // commitNow attaches the fragment at once, so its static recycler view and list exist
        // before loadData runs.
        landing.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Vimeo()).commitNow();
        List<HashMap<String, Object>> first = new ArrayList<>(), page = new ArrayList<>(), local = new ArrayList<>();
        first.add(video("1", "One"));
        first.add(video("2", "Two"));
        page.add(video("3", "Three"));
        page.add(video("4", "Four"));
        page.add(video("5", "Five"));
        local.add(video("6", "Six"));

        // The three modes cover a first load, an appended page (loadmore) and a replacement
        // (local); the final size of 1 shows that local dropped all earlier rows.
        Vimeo.loadData(landing, first, "def");
        AppHost.assertRowsShowTheirEntries(landing, Vimeo.mRecyclerView, Vimeo.EventsRecycleList);
        Vimeo.loadData(landing, page, "loadmore");
        AppHost.assertRowsShowTheirEntries(landing, Vimeo.mRecyclerView, Vimeo.EventsRecycleList);
        Vimeo.loadData(landing, local, "local");
        AppHost.assertRowsShowTheirEntries(landing, Vimeo.mRecyclerView, Vimeo.EventsRecycleList);
        assertEquals(1, Vimeo.EventsRecycleList.size());
    }

    @Test
    public void loadedVideosShowAsRowsAndATapPlaysTheRow() {
        LandingPage landing = Robolectric.buildActivity(LandingPage.class).setup().get();
        Vimeo vimeo = new Vimeo();
        landing.getSupportFragmentManager().beginTransaction().add(android.R.id.content, vimeo).commitNow();
        List<HashMap<String, Object>> videos = new ArrayList<>();
        videos.add(video("76979871", "Ocean Timelapse"));
        videos.add(video("22439234", "Mountain Bike Trail"));

        Vimeo.loadData(landing, videos, "def");
        // Layout is forced so the RecyclerView creates its child rows before they are counted.
        AppHost.layout(landing);

        RecyclerView list = vimeo.getView().findViewById(R.id.my_recycler_view);
        assertEquals(2, list.getChildCount());
        assertEquals("Ocean Timelapse", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Mountain Bike Trail", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());

        list.getChildAt(1).findViewById(R.id.thumbnail).performClick();

        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(new ComponentName(landing, VimeoPlayer.class), started.getComponent());
        // assertSame rather than assertEquals: the tap must store the very map from the list in
        // Global.mapMain, not a copy.
        assertSame(videos.get(1), Global.mapMain);

        VimeoPlayer player = Robolectric.buildActivity(VimeoPlayer.class, started).setup().get();
        // The player's views are reached by position: the first child of its content root holds
        // the title at index 0 and the web view at index 1.
        ViewGroup page = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Mountain Bike Trail", ((TextView) page.getChildAt(0)).getText().toString());
        assertEquals("https://vimeo.com/22439234", shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
    }
}
