/*
 * Tests the YouTube page's static list against the backend and against hand-built videos.
 * launchQuietly seeds the shared video cache and opens the landing page on tab 2. request calls
 * JsonPost.getVideoList and waits until LandingPage.arrDefPos changes, while rows and cached read
 * ids or titles back out of YouTube.EventsRecycleList and the Global cache. Tests cover how each
 * loadData mode replaces or appends rows and cache entries, the wrapping term cursor, a refused
 * key, search paging, failure handling and the login request's form fields. The tear-down restores
 * Settings.API_KEY.
 */
package com.lanrano.activity;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.ProgressBar;

import com.lanrano.AppHost;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.json.JsonPost;
import com.lanrano.utils.recyleview.Student;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import okhttp3.FormBody;

/** The YouTube page: loadData, its footer, the term cursor, and the backend as JsonPost sees it. */
@RunWith(RobolectricTestRunner.class)
public class YouTubePageTest {

    /**
     * loadData is never given this instance, yet cached() sees its writes, so the list behind
     * getVideoList is shared state rather than per instance.
     */
    private final Global global = new Global();
    /**
     * Kept so restoreKey can put back the key after a test swaps it.
     */
    private final String apiKey = Settings.API_KEY;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void restoreKey() {
        Settings.API_KEY = apiKey;
    }

    /** Opens on V-Local (no Categorized page, so none of its row requests); cached videos spare the default fetch. */
    private LandingPage launchQuietly(List<HashMap<String, Object>> cached) throws Exception {
        for (HashMap<String, Object> video : cached)
            global.addVideo(video);
        // xTab is static and is read at launch, so it must be set before AppHost.launch.
        LandingPage.xTab = 2;
        return AppHost.launch();
    }

    /** Requests a list and waits for loadData's end (it moves the term cursor). */
    private static void request(LandingPage landing, String search, String mode, String max) throws Exception {
        // The cursor is read before the call, so the wait ends only once this request's loadData
        // has moved it.
        final int position = LandingPage.arrDefPos;
        JsonPost.getVideoList(landing, null, Settings.REGION, search, mode, max);
        AppHost.idleUntil(() -> LandingPage.arrDefPos != position);
    }

    private static List<HashMap<String, Object>> videos(String... ids) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        for (String id : ids) {
            HashMap<String, Object> video = new HashMap<>();
            video.put("id", id);
            video.put("video_title", "T" + id);
            video.put("thumbnail_medium", AppHost.backend.baseUrl() + "thumbs/" + id + ".png");
            list.add(video);
        }
        return list;
    }

    /**
     * A null entry, as added before a loadmore, maps to null here rather than failing.
     */
    private static List<Object> rows(String key) {
        List<Object> values = new ArrayList<>();
        for (Student row : YouTube.EventsRecycleList)
            values.add(row == null ? null : row.getMapMain().get(key));
        return values;
    }

    private List<Object> cached() {
        List<Object> ids = new ArrayList<>();
        for (HashMap<String, Object> video : global.getVideoList())
            ids.add(video.get("id"));
        return ids;
    }

    @Test
    public void loadDataReplacesOrAppendsRowsByMode() throws Exception {
        LandingPage landing = launchQuietly(videos("seed"));
        assertEquals(Arrays.asList("seed"), rows("id"));
        // def, search and cat behave alike: each clears both the rows and the cache, so the old
        // entry added first is gone and only a and b remain.
        for (String mode : new String[]{"def", "search", "cat"}) {
            global.addVideo(videos("old").get(0));
            YouTube.loadData(landing, videos("a", "b"), mode);
            assertEquals(mode, Arrays.asList("a", "b"), rows("id"));
            assertEquals(mode, Arrays.asList("a", "b"), cached());
        }

        // onStart and local replace the rows but leave the cache alone, so the old entry added
        // here stays after a and b.
        global.addVideo(videos("old").get(0));
        YouTube.loadData(landing, videos("c"), "onStart");
        assertEquals(Arrays.asList("c"), rows("id"));
        YouTube.loadData(landing, videos("d"), "local");
        assertEquals(Arrays.asList("d"), rows("id"));
        assertEquals(Arrays.asList("a", "b", "old"), cached());

        // A null row is put at the end before loadmore; afterwards it is gone, e and f follow d,
        // and the cache gains e and f as well.
        YouTube.EventsRecycleList.add(null);
        YouTube.loadData(landing, videos("e", "f"), "loadmore");
        assertEquals(Arrays.asList("d", "e", "f"), rows("id"));
        assertEquals(Arrays.asList("a", "b", "old", "e", "f"), cached());

        // A null or empty reply changes neither the rows, the cache nor the term cursor, which is
        // why request could never use such a reply to end its wait.
        int position = LandingPage.arrDefPos;
        YouTube.loadData(landing, null, "def");
        YouTube.loadData(landing, Collections.<HashMap<String, Object>>emptyList(), "def");
        assertEquals(Arrays.asList("d", "e", "f"), rows("id"));
        assertEquals(Arrays.asList("a", "b", "old", "e", "f"), cached());
        assertEquals(position, LandingPage.arrDefPos);
    }

    @Test
    public void rowsOnScreenFollowTheListWhenItsRowsAreReplacedInPlaceOrAPageIsAppended() throws Exception {
        LandingPage landing = launchQuietly(videos("seed"));
        YouTube.loadData(landing, videos("a", "b", "c"), "def");
        AppHost.assertRowsShowTheirEntries(landing, YouTube.mRecyclerView, YouTube.EventsRecycleList);
        YouTube.loadData(landing, videos("d", "e"), "local");
        AppHost.assertRowsShowTheirEntries(landing, YouTube.mRecyclerView, YouTube.EventsRecycleList);
        YouTube.EventsRecycleList.add(null);
        // notifyItemInserted(2) tells the adapter about the null row at index 2, after d and e, so
        // the screen check runs with that row in place.
        YouTube.mAdapter.notifyItemInserted(2);
        AppHost.assertRowsShowTheirEntries(landing, YouTube.mRecyclerView, YouTube.EventsRecycleList);
        YouTube.loadData(landing, videos("f", "g", "h"), "loadmore");
        AppHost.assertRowsShowTheirEntries(landing, YouTube.mRecyclerView, YouTube.EventsRecycleList);
        // These final rows show that loadmore replaced the null at index 2 instead of keeping it.
        assertEquals(Arrays.asList("d", "e", "f", "g", "h"), rows("id"));
    }

    @Test
    public void incrementPosCountsUpToTheTermCountThenWrapsToZero() {
        int length = LandingPage.defArrYouTube.length;
        // Starting two below the term count, the cursor goes to length-1 and then length before
        // wrapping; with length 5 it steps 3, 4, 5, 0, 1.
        LandingPage.arrDefPos = length - 2;
        for (int next : new int[]{length - 1, length, 0, 1}) {
            LandingPage.incrementPos();
            assertEquals(next, LandingPage.arrDefPos);
        }
    }

    @Test
    public void aRefusedKeyLeavesTheListEmpty() throws Exception {
        // With the wrong key, the test waits for the progress bar to turn GONE, because this reply
        // loads no list and so gives request's cursor wait nothing to see.
        Settings.API_KEY = "not-the-key";
        LandingPage landing = launchQuietly(Collections.<HashMap<String, Object>>emptyList());
        final ProgressBar progress = new ProgressBar(landing);
        JsonPost.getVideoList(landing, progress, Settings.REGION, "Cricket", "search", "10");
        AppHost.idleUntil(() -> progress.getVisibility() == View.GONE);
        assertTrue(YouTube.EventsRecycleList == null || YouTube.EventsRecycleList.isEmpty());
        assertTrue(global.getVideoList().isEmpty());

        // With the key restored, the same search yields one row, which shows that the earlier
        // empty list came from the key.
        Settings.API_KEY = apiKey;
        request(landing, "Cricket", "search", "10");
        assertEquals(Arrays.asList("IPL Final Highlights"), rows("video_title"));
    }

    @Test
    public void searchMatchesAnyCommaSeparatedTermAndPagesOnWithThePageToken() throws Exception {
        LandingPage landing = launchQuietly(videos("seed"));
        // Each comma-separated term is matched on its own, so one video comes back for each term.
        request(landing, "Cricket, Zakir Naik", "search", "10");
        assertEquals(Arrays.asList("IPL Final Highlights", "Zakir Naik Public Lecture"), rows("video_title"));

        request(landing, "songs", "search", "8");
        List<Object> eight = rows("id");
        assertEquals(8, new HashSet<>(eight).size());
        YouTube.loadData(landing, videos("seed"), "def"); // else the next search skips the rows shown
        // A max of 4 returns the first four of the eight. With isPaingEnable set, loadmore then
        // fetches the rest using the page token, giving all eight in the same order in both rows
        // and cache.
        request(landing, "songs", "search", "4");
        assertEquals(eight.subList(0, 4), rows("id"));
        LandingPage.isPaingEnable = true;
        request(landing, "songs", "loadmore", "4");
        assertEquals(eight, rows("id"));
        assertEquals(eight, cached());
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) // no request or reply body in a release build's log
            assertFalse(item.msg, String.valueOf(item.msg).contains("\"deviceID\"") || String.valueOf(item.msg).contains("ResponseCode"));
    }

    @Test
    public void aFailedRequestHidesItsProgressAndClearsTheInProgressFlag() throws Exception {
        LandingPage landing = launchQuietly(videos("seed"));
        // With the backend stopped, both calls fail; iscalledApi is set true before each call, so
        // seeing it false shows the failure path cleared it.
        AppHost.backend.stop();
        final ProgressBar videos = new ProgressBar(landing), categories = new ProgressBar(landing);
        LandingPage.iscalledApi = true;
        JsonPost.getVideoList(landing, videos, Settings.REGION, "Cricket", "search", "10");
        AppHost.idleUntil(() -> videos.getVisibility() == View.GONE);
        assertFalse(LandingPage.iscalledApi);

        LandingPage.iscalledApi = true;
        JsonPost.getCategoryList(landing, categories);
        AppHost.idleUntil(() -> categories.getVisibility() == View.GONE);
        assertFalse(LandingPage.iscalledApi);
    }

    @Test
    public void loginSendsThePhoneNumberAndOtpAsFormFields() throws Exception {
        // The call is only built, not sent; its request body exposes the form fields, which must
        // come in this order.
        FormBody body = (FormBody) JsonPost.getApi().Login("03001234567", "4321").request().body();
        assertEquals(Arrays.asList("phoneNumber", "03001234567", "OTP", "4321"),
                Arrays.asList(body.name(0), body.value(0), body.name(1), body.value(1)));
    }
}
