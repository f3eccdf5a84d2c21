/*
 * Exercises startup through AppHost.launch. The splash screen loads categories from the backend,
 * and the landing page then shows three tabs and a drawer listing those categories in order. Other
 * tests cover the splash screen with no active network, picking a drawer category that switches to
 * the YouTube tab, and the two-step back press. drawerEntries reads the drawer's rows as strings
 * from the navigation fragment's ListView.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrano.activity.FragmentDrawer;
import com.lanrano.activity.LandingPage;
import com.lanrano.activity.SplashScreen;
import com.lanrano.activity.YouTube;
import com.lanrano.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The start, the landing page, the drawer and back. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    private static List<String> drawerEntries(LandingPage landing) {
        // The navigation fragment's root view is cast to ListView, so this helper works only while
        // that fragment's view is the list itself.
        ListView drawer = (ListView) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++)
            entries.add(String.valueOf(drawer.getItemAtPosition(i)));
        return entries;
    }

    @Test
    public void splashLoadsSortedCategoriesThenLandingPageShowsTabsAndDrawer() throws Exception {
        LandingPage landing = AppHost.launch();

        // Cartoons must come first, and the count of 10 and the first and last drawer rows tie the
        // drawer to the same category list.
        assertEquals("Cartoons", Utils.global.getCategoryList().get(0).get("title"));
        assertEquals(10, Utils.global.getCategoryList().size());
        TabLayout tabs = landing.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Categorized", tabs.getTabAt(0).getText());
        assertEquals("YouTube", tabs.getTabAt(1).getText());
        assertEquals("V-Local", tabs.getTabAt(2).getText());
        List<String> entries = drawerEntries(landing);
        assertEquals(10, entries.size());
        assertEquals("Cartoons", entries.get(0));
        assertEquals("Trailers", entries.get(9));
    }

    @Test
    public void offlineSplashShowsTheNoConnectionMessageAndAsksNothing() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the splash screen.
        shadowOf(manager).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("No internet connection"));
        // Sleeping and then idling again gives delayed work time to run, so the empty category
        // list shows that nothing was loaded after the message either.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Utils.global.getCategoryList().isEmpty());
    }

    @Test
    public void pickingADrawerCategoryShowsItsVideosOnTheYouTubeTabAndClosesTheDrawer() throws Exception {
        LandingPage landing = AppHost.launch();
        // Waits for the first 20 videos before picking a category, so the later wait for 2 rows
        // cannot be met by the initial load.
        AppHost.idleUntil(() -> YouTube.EventsRecycleList != null && YouTube.EventsRecycleList.size() == 20);
        DrawerLayout drawerLayout = landing.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.START, false);
        ListView drawer = (ListView) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
        AppHost.layout(landing);

        // Clicks the fourth row (position 3, id 3); the layout just done makes getChildAt return a
        // real row view.
        drawer.performItemClick(drawer.getChildAt(3), 3, 3);
        for (int frame = 0; frame < 20; frame++) { // the drawer slides shut as frames are drawn
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            // Nothing draws frames here, so computeScroll advances the drawer's slide by hand; 20
            // steps of 50 ms give one second for it to close.
            drawerLayout.computeScroll();
        }

        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));
        // Item 1 is the YouTube tab, where the picked category's videos must appear.
        assertEquals(1, ((ViewPager) landing.findViewById(R.id.viewpager)).getCurrentItem());
        AppHost.idleUntil(() -> YouTube.EventsRecycleList != null && YouTube.EventsRecycleList.size() == 2);
        assertEquals(Arrays.asList("Kim Kardashian Fashion Week Looks", "Late Night Fashion Party"), ListsTest.titles(YouTube.EventsRecycleList));
    }

    @Test
    public void backOnceWarnsAndBackTwiceCloses() throws Exception {
        LandingPage landing = AppHost.launch();

        // The first back press shows a warning dialog and leaves the activity running; only the
        // second one finishes it.
        landing.onBackPressed();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals("Please do press back again to close the app.", message.getText().toString());
        assertFalse(landing.isFinishing());

        landing.onBackPressed();
        assertTrue(landing.isFinishing());
    }
}
