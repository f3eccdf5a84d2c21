/*
 * Drives the landing screen's Categorized tab, YouTube tab and search dialog through Robolectric,
 * with the backend started and LandingPage launched before each test. Each test waits for the
 * lists it reads to fill, then lays out the activity so RecyclerView children exist before their
 * text is checked. The YouTube tab is read through the static YouTube.EventsRecycleList and
 * YouTube.mRecyclerView, and showYouTubeTab and titles are shared with PlayerTest. Search goes
 * through the action bar's search button and a dialog whose OK button starts the query.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrano.activity.CetegorizedList;
import com.lanrano.activity.LandingPage;
import com.lanrano.activity.YouTube;
import com.lanrano.utils.recyleview.Student;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The Categorized tab, the YouTube tab and search. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    private LandingPage landing;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        landing = AppHost.launch();
    }

    /**
     * A null row stays null rather than being dropped, so positions match EventsRecycleList; for
     * example index 20 is the footer row while a next page loads.
     */
    static List<String> titles(List<Student> rows) {
        List<String> titles = new ArrayList<>();
        for (Student row : rows)
            titles.add(row == null ? null : String.valueOf(row.getMapMain().get("video_title")));
        return titles;
    }

    @Test
    public void categorizedTabFillsTheSliderAndOneRowPerCategory() throws Exception {
        final CetegorizedList home = AppHost.fragment(landing, CetegorizedList.class);
        final InfiniteViewPager slider = home.getView().findViewById(R.id.viewpager);
        // Waiting for the third category's row as well as the slider's adapter means the row read
        // from catList below has loaded.
        AppHost.idleUntil(() -> slider.getAdapter() != null && !home.catList.get(2).getSubList().isEmpty());
        AppHost.layout(landing);

        assertEquals(29, home.catList.size());
        assertEquals(home.catListSlide.size(), slider.getAdapter().getCount());
        // Every slide carries the same search string, so the first slide's value is the reference
        // for the loop below.
        String sent = home.catListSlide.get(0).getMapMain().get("search").toString();
        assertEquals(4, sent.split(",").length); // three random keywords behind a leading ", "
        for (Student slide : home.catListSlide)
            assertEquals(sent, slide.getMapMain().get("search"));
        int first = slider.getCurrentItem();
        // The slider advances by itself: after five seconds of main looper time it has moved one
        // page, wrapping at the end, so with 5 slides page 4 goes to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals((first + 1) % slider.getAdapter().getCount(), slider.getCurrentItem());

        RecyclerView rows = home.getView().findViewById(R.id.my_recycler_view);
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        assertEquals("Bollywood Full movies:  0", ((TextView) row.findViewById(R.id.txt)).getText().toString());
        // Each category row holds its own nested RecyclerView with the same id as the outer list;
        // findViewById on the row reaches the nested one.
        RecyclerView videos = row.findViewById(R.id.my_recycler_view);
        assertEquals("Bollywood Full Movie - Desert Storm", ((TextView) videos.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("Kungfu Full Movie - Dragon Temple", home.catList.get(2).getSubList().get(0).get("video_title"));
    }

    @Test
    public void categorizedRowsLoadAgainWhenThePageIsShownAgainAfterTheyAllLoaded() throws Exception {
        final CetegorizedList home = AppHost.fragment(landing, CetegorizedList.class);
        // Index 28 is the last of the 29 rows, so this waits until every row has loaded before the
        // page is hidden.
        AppHost.idleUntil(() -> !home.catList.get(28).getSubList().isEmpty()); // the last category's row
        ViewPager pager = landing.findViewById(R.id.viewpager);
        pager.setCurrentItem(2, false); // V-Local: the Categorized page's view is destroyed
        pager.setCurrentItem(0, false); // and made again

        // After the page's view is made again the same wait and checks show the rows filled with
        // the same first videos.
        AppHost.idleUntil(() -> !home.catList.get(28).getSubList().isEmpty());
        assertEquals("Bollywood Full Movie - Desert Storm", home.catList.get(0).getSubList().get(0).get("video_title"));
        assertEquals("Kungfu Full Movie - Dragon Temple", home.catList.get(2).getSubList().get(0).get("video_title"));
    }

    /**
     * Waits for the first page of 20 videos, switches the pager to page 1 and lays out, returning
     * the static RecyclerView so callers can read its children; PlayerTest's setUp relies on it.
     */
    static RecyclerView showYouTubeTab(LandingPage landing) throws Exception {
        AppHost.idleUntil(() -> YouTube.EventsRecycleList != null && YouTube.EventsRecycleList.size() == 20);
        ((ViewPager) landing.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppHost.layout(landing);
        return YouTube.mRecyclerView;
    }

    @Test
    public void youTubeTabShowsTheDefaultListAndAppendsTheNextQueryAtItsEndAfterARowWasScrolled() throws Exception {
        final CetegorizedList home = AppHost.fragment(landing, CetegorizedList.class);
        AppHost.idleUntil(() -> home.catList.get(0).getSubList().size() > 4);
        AppHost.layout(landing);
        // The first category row's nested list is scrolled to its end first, so the test can check
        // that the YouTube tab's own load-more still appends its next query afterwards.
        RecyclerView row = ((ViewGroup) ((RecyclerView) home.getView().findViewById(R.id.my_recycler_view)).getChildAt(0)).findViewById(R.id.my_recycler_view);
        row.scrollBy(100000, 0); // a category row has nothing more to load

        RecyclerView list = showYouTubeTab(landing);
        assertEquals("Bollywood Songs Jukebox | Romantic Hits", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());

        // Scrolling far past the end makes the last row visible, which puts a null footer at index
        // 20 while the next page is asked for.
        list.scrollBy(0, 100000);
        assertNull("footer row", YouTube.EventsRecycleList.get(20));

        // The footer is replaced by one video, so the list goes from 20 rows to 21 with index 20
        // non-null; its search field shows it came from the "Bollywood songs" query.
        AppHost.idleUntil(() -> YouTube.EventsRecycleList.size() == 21 && YouTube.EventsRecycleList.get(20) != null);
        assertEquals("Bollywood Full Movie - Desert Storm", titles(YouTube.EventsRecycleList).get(20));
        assertEquals("Bollywood songs", YouTube.EventsRecycleList.get(20).getMapMain().get("search"));
    }

    /**
     * Opens the dialog from the action bar's custom view, types into its desc field and presses
     * OK, returning the dialog so callers can check it closed.
     */
    private Dialog search(String text) {
        landing.getSupportActionBar().getCustomView().findViewById(R.id.search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.desc)).setText(text);
        dialog.findViewById(R.id.buttonOk).performClick();
        return dialog;
    }

    @Test
    public void searchOfThreeOrMoreCharactersShowsJustTheMatchesThoughTheDefaultListHoldsThem() throws Exception {
        AppHost.idleUntil(() -> YouTube.EventsRecycleList != null && YouTube.EventsRecycleList.size() == 20);
        // The default list already holds this title, so the three-row list below shows the search
        // replaced the list instead of keeping old rows.
        assertTrue(titles(YouTube.EventsRecycleList).contains("Mr. Bean at the Beach"));
        Dialog dialog = search("comedy");
        assertFalse(dialog.isShowing());
        // A search of three or more characters switches the pager to the YouTube page, index 1.
        assertEquals(1, ((ViewPager) landing.findViewById(R.id.viewpager)).getCurrentItem());

        AppHost.idleUntil(() -> YouTube.EventsRecycleList.size() == 3);
        assertEquals(Arrays.asList("Mr. Bean at the Beach", "Umar Shareef Comedy Stage Show", "Late Night Show Best Moments"), titles(YouTube.EventsRecycleList));
    }

    @Test
    public void theEndOfSearchResultsAsksForNoFurtherPageAndAppendsNoDefaultQueryVideo() throws Exception {
        AppHost.idleUntil(() -> YouTube.EventsRecycleList != null && YouTube.EventsRecycleList.size() == 20);
        search("trailer");
        AppHost.idleUntil(() -> titles(YouTube.EventsRecycleList).contains("Aishwarya Rai Period Drama Trailer"));
        AppHost.layout(landing);
        YouTube.mRecyclerView.scrollBy(0, 100000);
        assertNull("footer row", YouTube.EventsRecycleList.get(5));

        // The footer goes when the next page is asked for, and the progress view when its reply
        // is in; the last page has no pageToken, so nothing is asked for.
        AppHost.idleUntil(() -> YouTube.EventsRecycleList.get(YouTube.EventsRecycleList.size() - 1) != null
                && YouTube.progress.getVisibility() != View.VISIBLE);
        // videoRequests lists the queries the backend received; with no "loadmore trailer" entry
        // the list stays at the five search results, none of them a default-query video, each
        // tagged "trailer".
        assertFalse(AppHost.backend.videoRequests().contains("loadmore trailer"));
        assertEquals(5, YouTube.EventsRecycleList.size());
        for (Student row : YouTube.EventsRecycleList)
            assertEquals("trailer", row.getMapMain().get("search"));
    }

    @Test
    public void shortSearchSendsNothingAndOfflineSearchShowsTheMessage() throws Exception {
        AppHost.idleUntil(() -> YouTube.EventsRecycleList != null && YouTube.EventsRecycleList.size() == 20);
        Dialog dialog = search("ab");
        assertFalse(dialog.isShowing());
        // Sleeping and then idling the main looper gives any reply to a short search time to
        // arrive; the list still at 20 rows and the pager still on page 0 show nothing was sent.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(20, YouTube.EventsRecycleList.size());
        assertEquals(0, ((ViewPager) landing.findViewById(R.id.viewpager)).getCurrentItem());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a valid search still closes its dialog but shows an alert whose
        // message mentions "No internet connection".
        shadowOf(manager).setActiveNetworkInfo(null);
        dialog = search("trailer");
        assertFalse(dialog.isShowing());
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("No internet connection"));
    }
}
