/*
 * Binds one row of a DailyMotionAdapter by hand, without a layout pass, and taps its thumbnail.
 * The row's map carries an id, a title, a thumbnail URL on the backend and a page URL. The test
 * expects the title in R.id.text, a started YoutubePlayer screen, and that same map object left in
 * Global.mapMain.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lanrano.activity.LandingPage;
import com.lanrano.activity.YoutubePlayer;
import com.lanrano.utils.Global;
import com.lanrano.utils.recyleview.DailyMotionAdapter;
import com.lanrano.utils.recyleview.Student;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A DailyMotionAdapter row plays its video when its thumbnail is tapped. */
@RunWith(RobolectricTestRunner.class)
public class DailyMotionAdapterTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void tappingARowsThumbnailPlaysThatRow() {
        // setup runs create, start and resume, so the activity can start others and Robolectric
        // records them.
        LandingPage landing = Robolectric.buildActivity(LandingPage.class).setup().get();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", "x7tgad0");
        map.put("video_title", "Street Dance Final");
        map.put("thumbnail_medium", AppHost.backend.baseUrl() + "thumbs/x7tgad0.png");
        map.put("video_url", "https://www.dailymotion.com/video/x7tgad0");
        List<Student> rows = new ArrayList<>();
        rows.add(new Student(map, 1));
        RecyclerView list = new RecyclerView(landing);
        list.setLayoutManager(new LinearLayoutManager(landing));
        DailyMotionAdapter adapter = new DailyMotionAdapter(rows, list, R.layout.event_item_new, 1, LandingPage.mInterstitialAd);

        // createViewHolder and bindViewHolder are the adapter's public entry points, which lets
        // one row be tested without laying out the list.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("Street Dance Final", ((TextView) row.itemView.findViewById(R.id.text)).getText().toString());
        row.itemView.findViewById(R.id.thumbnail).performClick();

        Intent started = shadowOf(landing).getNextStartedActivity();
        assertEquals(new ComponentName(landing, YoutubePlayer.class), started.getComponent());
        // assertSame checks that the very map is handed over, not an equal copy.
        assertSame(map, Global.mapMain);
    }
}
