package com.lanrano;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanrano.activity.CategorisedHorizontalListFrag;
import com.lanrano.activity.CetegorizedList;
import com.lanrano.activity.LandingPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.robolectric.Shadows.shadowOf;

/** Job 17: CetegorizedList puts a category's horizontal list under a row's container. */
@RunWith(RobolectricTestRunner.class)
public class CategorizedChildTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void childListGetsTheCategoryAndFetchesItsVideos() throws Exception {
        LandingPage landing = AppHost.launch();
        CetegorizedList categorized = AppHost.fragment(landing, CetegorizedList.class);
        FrameLayout container = new FrameLayout(landing);
        container.setId(View.generateViewId());
        ((ViewGroup) categorized.getView()).addView(container);
        HashMap<String, Object> category = new HashMap<>();
        category.put("category", "Zakir Naik");
        category.put("limit", 5);
        category.put("mode", "");

        categorized.fragmentTransactionChild(category, container.getId());
        shadowOf(Looper.getMainLooper()).idle();

        final CategorisedHorizontalListFrag child = (CategorisedHorizontalListFrag)
                categorized.getChildFragmentManager().findFragmentByTag("" + container.getId());
        Bundle args = child.getArguments();
        assertEquals("Zakir Naik", args.getString("category"));
        assertEquals("5", args.getString("limit"));
        assertEquals("", args.getString("mode"));
        assertEquals(container, child.getView().getParent());
        AppHost.idleUntil(() -> !child.catList.isEmpty());
        assertEquals(1, child.catList.size());
        assertEquals("3OMJmYxhcAB", child.catList.get(0).getMapMain().get("id"));
    }
}
