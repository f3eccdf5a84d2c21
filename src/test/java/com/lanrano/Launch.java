/*
 * Runs the app end to end under Robolectric and prints, rather than asserts, what the landing
 * screen ends up showing: the tab titles, the drawer entries, the slider titles, the first three
 * category rows with their videos, and the YouTube tab's list. It launches to LandingPage and
 * waits for the categorized fragment and the YouTube list to fill before laying out the activity,
 * so every read below sees loaded data.
 */
package com.lanrano;

import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.lanrano.activity.CetegorizedList;
import com.lanrano.activity.LandingPage;
import com.lanrano.activity.YouTube;
import com.lanrano.utils.recyleview.Student;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: `mvn -B test -Dtest=Launch` starts the backend stand-in, launches SplashScreen
 * and prints what LandingPage shows once its lists have loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        AppHost.startBackend();
        LandingPage landing = AppHost.launch();
        final CetegorizedList home = AppHost.fragment(landing, CetegorizedList.class);
        // All three conditions are needed because the slider, the first category row and the
        // static YouTube list fill from separate replies; printing earlier could show empty lists.
        AppHost.idleUntil(() -> home.catListSlide.size() > 0 && YouTube.EventsRecycleList != null
                && !home.catList.get(0).getSubList().isEmpty());
        AppHost.layout(landing);

        TabLayout tabs = landing.findViewById(R.id.tabs);
        List<String> tabTexts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++)
            tabTexts.add(String.valueOf(tabs.getTabAt(i).getText()));
        System.out.println("Tabs: " + tabTexts);

        ListView drawer = (ListView) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer).getView();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++)
            entries.add(String.valueOf(drawer.getItemAtPosition(i)));
        System.out.println("Drawer: " + entries);

        System.out.println("Slider: " + titles(home.catListSlide));
        // Only the first three rows are printed, so catList must hold at least three entries or
        // get(row) throws.
        for (int row = 0; row < 3; row++) {
            Student category = home.catList.get(row);
            System.out.println("Row \"" + category.getMapMain().get("category") + "\": " + category.getSubList().size() + " videos");
            for (Object video : category.getSubList())
                System.out.println("    " + ((java.util.Map) video).get("video_title"));
        }
        System.out.println("YouTube tab: " + titles(YouTube.EventsRecycleList));
    }

    /**
     * Null rows, such as a footer row at the end of the YouTube list, are skipped rather than
     * printed as null.
     */
    private static List<Object> titles(List<Student> rows) {
        List<Object> titles = new ArrayList<>();
        for (Student row : rows)
            if (row != null)
                titles.add(row.getMapMain().get("video_title"));
        return titles;
    }
}
