/*
 * Launches the landing page under Robolectric against a fresh backend for each test and drives
 * CetegorizedList's fragmentTransactionChild directly. addChild adds a FrameLayout with a
 * generated id to the list's view and requests a child there. It then idles the main looper and
 * finds the child using the container id as its tag. The tests check that the child gets its
 * category arguments as strings and fills catList without duplicates. They also check that a
 * failed connection resets the loading flags and hides the spinner, and that HTTP 500 replies do
 * not stop the later category requests.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrano.activity.CategorisedHorizontalListFrag;
import com.lanrano.activity.CetegorizedList;
import com.lanrano.activity.LandingPage;
import com.lanrano.utils.Settings;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.robolectric.Shadows.shadowOf;

/** CetegorizedList's category rows, and the horizontal list it puts under a row's container. */
@RunWith(RobolectricTestRunner.class)
public class CategorizedChildTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    private static CategorisedHorizontalListFrag addChild(LandingPage landing, String search, String mode) {
        CetegorizedList categorized = AppHost.fragment(landing, CetegorizedList.class);
        FrameLayout container = new FrameLayout(landing);
        // The generated id gives the container a unique id, and the child is looked up by this
        // same id as its tag.
        container.setId(View.generateViewId());
        ((ViewGroup) categorized.getView()).addView(container);
        HashMap<String, Object> category = new HashMap<>();
        category.put("category", search);
        category.put("limit", 5);
        category.put("mode", mode);

        categorized.fragmentTransactionChild(category, container.getId());
        // Idling runs the pending main-looper work, so the child is attached before the lookup
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        CategorisedHorizontalListFrag child = (CategorisedHorizontalListFrag)
                categorized.getChildFragmentManager().findFragmentByTag("" + container.getId());
        assertEquals(container, child.getView().getParent());
        return child;
    }

    @Test
    public void childListGetsTheCategoryAndFetchesItsVideos() throws Exception {
        LandingPage landing = AppHost.launch();
        final CategorisedHorizontalListFrag child = addChild(landing, "Zakir Naik", "");

        Bundle args = child.getArguments();
        assertEquals("Zakir Naik", args.getString("category"));
        // The limit was put in as the int 5 and arrives as the string "5".
        assertEquals("5", args.getString("limit"));
        assertEquals("", args.getString("mode"));
        AppHost.idleUntil(() -> !child.catList.isEmpty());
        assertEquals(1, child.catList.size());
        assertEquals("3OMJmYxhcAB", child.catList.get(0).getMapMain().get("id"));

        // the same page again, as a new reply brings it, adds no row
        child.loadData(landing, Arrays.asList(new HashMap<>(child.catList.get(0).getMapMain())), "loadmore");
        assertEquals(1, child.catList.size());
    }

    @Test
    public void aFailedChildFetchHidesItsSpinnerAndFreesLoadMore() throws Exception {
        // Stopping the backend before launch makes the child's request fail.
        AppHost.backend.stop();
        LandingPage landing = AppHost.launch();
        Settings.loading = true; // a list's load-more waits for a reply
        final CategorisedHorizontalListFrag child = addChild(landing, "Zakir Naik", "Pager");

        AppHost.idleUntil(() -> child.progress.getVisibility() == View.GONE);
        assertFalse(Settings.loading);
        assertFalse(LandingPage.iscalledApi);
    }

    @Test
    public void aCategoryWhoseReplyIsAnHttpErrorIsSkippedAndTheNextOnesAreStillAskedFor() throws Exception {
        final List<String> bodies = new CopyOnWriteArrayList<>();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                for (int b; (b = in.read()) != -1; ) body.write(b);
            }
            bodies.add(body.toString("UTF-8"));
            // A length of -1 sends the 500 status with no body, so every category request gets an
            // HTTP error.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
        try {
            // Set after startBackend has pointed URL at the backend, so launch's requests come
            // here instead.
            Settings.URL = "http://127.0.0.1:" + failing.getAddress().getPort() + "/";
            AppHost.launch();
            AppHost.idleUntil(() -> bodies.toString().contains("late night fashion & events")); // the last category
        } finally {
            failing.stop(0);
        }
    }
}
