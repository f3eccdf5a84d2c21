/*
 * Feeds JsonHelper's parsers hand-built replies and checks the static lists each one refills.
 * reply builds a body with a ResponseCode, a fixed ResponseText and one id object per id, and ids
 * reads those ids back in order. assertFailures checks the failure results the parsers share. Each
 * test then checks replace versus append behaviour, duplicate skipping and ordering. setUp resets
 * shared state first, because the lists are static and would otherwise carry rows between tests.
 */
package com.lanrano;

import static org.junit.Assert.*;

import com.lanrano.activity.LandingPage;
import com.lanrano.activity.Vimeo;
import com.lanrano.activity.YouTube;
import com.lanrano.activity.YoutubePlayer;
import com.lanrano.utils.Global;
import com.lanrano.utils.json.JsonHelper;
import com.lanrano.utils.recyleview.Student;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

/** JsonHelper's parsers and the lists they refill. */
@RunWith(RobolectricTestRunner.class)
public class JsonHelperTest {

    /**
     * The assertions read the parsers' results through this separate instance, so they expect
     * Global's lists to be shared rather than held per instance.
     */
    private final Global global = new Global();
    private LandingPage landing;
    private YoutubePlayer player;

    @Before
    public void setUp() throws Exception {
        AppHost.reset();
        // Real instances, not created, so they send no requests of their own.
        landing = Robolectric.buildActivity(LandingPage.class).get();
        player = Robolectric.buildActivity(YoutubePlayer.class).get();
    }

    /** A reply with the given code whose data holds one {"id": id} object per id. */
    private static String reply(int code, String... ids) {
        // Example: ids "a" and "b" give the data {"id":"a"},{"id":"b"}, and no ids give an empty
        // array.
        String data = ids.length == 0 ? "" : "{\"id\":\"" + String.join("\"},{\"id\":\"", ids) + "\"}";
        return "{\"ResponseCode\":" + code + ",\"ResponseText\":\"invalid key\",\"data\":[" + data + "]}";
    }

    private static List<Object> ids(List<? extends Map<String, Object>> rows) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : rows)
            ids.add(row.get("id"));
        return ids;
    }

    /** Code 0 gives ResponseText; an unknown code, bad JSON or null input give null. */
    private static void assertFailures(UnaryOperator<String> parser) {
        assertEquals("invalid key", parser.apply(reply(0, "a")));
        // 2 is used as a code that is neither 0 nor 1.
        assertNull(parser.apply(reply(2, "a")));
        assertNull(parser.apply("not json"));
        assertNull(parser.apply(null));
    }

    @Test
    public void getVideosFillsTheLandingPageListAndSkipsRowsAlreadyShown() {
        assertFailures(json -> JsonHelper.getVideos(json, landing, "def"));
        assertTrue(YouTube.homeList.isEmpty());

        assertEquals("success", JsonHelper.getVideos(reply(1, "x", "y"), landing, "def"));
        assertEquals(Arrays.asList("x", "y"), ids(YouTube.homeList));

        HashMap<String, Object> shown = new HashMap<>();
        shown.put("id", "b");
        // The trailing null is a loading-footer row. Because "b" is already shown, only "a" and
        // "c" are kept.
        YouTube.EventsRecycleList = new ArrayList<>(Arrays.asList(new Student(shown, 1), null));
        assertEquals("success", JsonHelper.getVideos(reply(1, "a", "b", "c"), landing, "loadmore"));
        assertEquals(Arrays.asList("a", "c"), ids(YouTube.homeList));
    }

    @Test
    public void getVideosFillsThePlayerListAppendingOnlyForRelatedScroll() {
        assertEquals("success", JsonHelper.getVideos(reply(1, "a", "b"), player, "related"));
        assertEquals(Arrays.asList("a", "b"), ids(YoutubePlayer.homeList));
        assertEquals("success", JsonHelper.getVideos(reply(1, "c"), player, "relatedScroll"));
        assertEquals(Arrays.asList("a", "b", "c"), ids(YoutubePlayer.homeList));
        // A plain related reply replaces the list, while relatedScroll appends to it.
        assertEquals("success", JsonHelper.getVideos(reply(1, "d"), player, "related"));
        assertEquals(Arrays.asList("d"), ids(YoutubePlayer.homeList));
    }

    @Test
    public void getVimeoListFillsTheTrendyListForALandingPage() {
        assertFailures(json -> JsonHelper.getVimeoList(json, landing, ""));
        assertEquals("success", JsonHelper.getVimeoList(reply(1, "a", "b"), landing, ""));
        assertEquals(Arrays.asList("a", "b"), ids(Vimeo.trendyList));
        assertEquals("success", JsonHelper.getVimeoList(reply(1, "c"), landing, ""));
        // Each landing-page reply replaces the trendy list rather than appending.
        assertEquals(Arrays.asList("c"), ids(Vimeo.trendyList));
    }

    @Test
    public void getCategorizedVideosFillsHomeListsAndKeepsNoEqualDuplicates() {
        assertFailures(json -> JsonHelper.getCategorizedVideos(json, landing));
        assertEquals("success", JsonHelper.getCategorizedVideos(reply(1, "12", "3"), landing));
        assertEquals(Arrays.asList("12", "3"), ids(YouTube.homeList));
        // homeIDList ends up in numeric order, "3" before "12", not in reply order.
        assertEquals(Arrays.asList("3", "12"), YouTube.homeIDList);

        assertEquals("success", JsonHelper.getCategorizedVideos(reply(1, "3", "40"), landing));
        assertEquals(Arrays.asList("3", "40"), ids(YouTube.homeList));
        // "3" appears only once in the categorized list even though both replies held it, because
        // an equal row is not added again.
        assertEquals(Arrays.asList("12", "3", "40"), ids(global.getCategorizedVideoList()));
    }

    @Test
    public void getCategoriesRefillsTheCategoryListAndEmptiesItOnCodeZero() {
        assertFailures(json -> JsonHelper.getCategories(json, landing));
        assertEquals("success", JsonHelper.getCategories(reply(1, "1", "2"), landing));
        assertEquals(Arrays.asList("1", "2"), ids(global.getCategoryList()));
        assertEquals("success", JsonHelper.getCategories(reply(1, "3"), landing));
        assertEquals(Arrays.asList("3"), ids(global.getCategoryList()));

        // Code 0 returns ResponseText and also empties the category list.
        assertEquals("invalid key", JsonHelper.getCategories(reply(0), landing));
        assertTrue(global.getCategoryList().isEmpty());
    }

    @Test
    public void getSearchedVideosFillsTheSearchedList() {
        assertFailures(json -> JsonHelper.getSearchedVideos(json, landing));
        assertEquals("success", JsonHelper.getSearchedVideos(reply(1, "a", "b"), landing));
        assertEquals(Arrays.asList("a", "b"), ids(global.getSearchedVideoList()));
        assertEquals("success", JsonHelper.getSearchedVideos(reply(1, "c"), landing));
        assertEquals(Arrays.asList("c"), ids(global.getSearchedVideoList()));
    }
}
