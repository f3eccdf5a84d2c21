/*
 * Checks when EventDataAdapter and LocalAdapter call their load-more listeners, by putting each on
 * a RecyclerView in a plain Activity, laying it out at a fixed height and scrolling. The listener
 * only counts calls, so the tests see exactly how many page requests a layout or scroll starts.
 * EventDataAdapter is gated by the static Settings.loading flag and LocalAdapter by
 * Settings.loadingLocal; each test sets the flag it depends on.
 */
package com.lanrano;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;

import com.lanrano.activity.LocalAdapter;
import com.lanrano.utils.Settings;
import com.lanrano.utils.recyleview.EventDataAdapter;
import com.lanrano.utils.recyleview.Student;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** When the endless lists ask for their next page. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreTriggerTest {

    /**
     * At TALL every row of a short list fits on screen, so three rows end at last visible position
     * 2; at SHORT only some of ten rows show, so the last one shows only after scrolling.
     */
    private static final int TALL = 20000, SHORT = 400;
    private Activity activity;
    private int calls;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private List<Student> rows(int count) {
        List<Student> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            HashMap<String, Object> video = new HashMap<>();
            video.put("video_title", "Video " + i);
            video.put("thumbnail_medium", AppHost.backend.baseUrl() + "thumbs/v" + i + ".png");
            rows.add(new Student(video, 1));
        }
        return rows;
    }

    private RecyclerView recycler() {
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(view);
        // The call counter restarts with each new list, so counts refer only to the latest one.
        calls = 0;
        return view;
    }

    /** A list built as the YouTube page builds its own, laid out at the given height. */
    private RecyclerView eventList(int count, int height) {
        RecyclerView view = recycler();
        EventDataAdapter adapter = new EventDataAdapter(rows(count), view, R.layout.event_item_new, 1, null);
        adapter.setOnLoadMoreListener(() -> calls++);
        view.setAdapter(adapter);
        layout(view, height);
        return view;
    }

    private static void layout(RecyclerView view, int height) {
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    private static int lastVisible(RecyclerView view) {
        return ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Test
    public void eventListAsksWhenTheLastOfAtLeastFourRowsShowsOnceUntilLoadingClears() {
        // Three rows all visible ask for nothing, but four rows laid out ask once and set
        // Settings.loading, so four is the fewest rows that trigger a request.
        assertEquals(2, lastVisible(eventList(3, TALL)));
        assertEquals(0, calls);
        eventList(4, TALL);
        assertEquals(1, calls);
        assertTrue(Settings.loading);

        Settings.loading = false;
        RecyclerView ten = eventList(10, SHORT);
        ten.scrollToPosition(6);
        layout(ten, SHORT);
        // Scrolled to row 6, row 9 is still off screen, so no call yet; scrolling to 9 makes it
        // visible and gives the first call.
        assertTrue(lastVisible(ten) < 9);
        assertEquals(0, calls);
        ten.scrollToPosition(9);
        layout(ten, SHORT);
        assertEquals(1, calls);
        // While Settings.loading stays true, moving off and back onto the last row asks nothing
        // more; once it is cleared, the next scroll with row 9 visible asks again, giving 2.
        ten.scrollBy(0, -1);
        ten.scrollBy(0, 1);
        assertEquals(1, calls);

        Settings.loading = false;
        ten.scrollBy(0, -1);
        assertEquals(2, calls);
    }

    @Test
    public void localListGoesByItsOwnLoadingFlag() {
        // Settings.loading is set true to show LocalAdapter ignores it: row 9 becoming visible
        // still calls once and sets loadingLocal instead.
        Settings.loading = true;
        RecyclerView view = recycler();
        LocalAdapter adapter = new LocalAdapter(rows(10), view, R.layout.localitem, 2, null);
        adapter.setOnLoadMoreListener(() -> calls++);
        view.setAdapter(adapter);
        view.scrollToPosition(9);
        layout(view, SHORT);
        assertEquals(1, calls);
        assertTrue(Settings.loadingLocal);

        // Scrolling while loadingLocal is true adds no call; clearing it lets the next scroll call
        // again.
        view.scrollBy(0, -1);
        assertEquals(1, calls);
        Settings.loadingLocal = false;
        view.scrollBy(0, 1);
        assertEquals(2, calls);
    }
}
