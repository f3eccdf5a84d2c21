/*
 * Robolectric tests for three helpers. ImageIDInterface turns a file path into a media-store image
 * id, NoScrollRecycler keeps its list from scrolling while its rows still get taps, and
 * TransitionHelper builds arrays of shared-element participants. Each test resets AppHost and
 * starts a fresh Activity. For the image lookup, the test registers MediaProvider under the
 * media-store authority, so the query reads the rows that the test put into the static images
 * field.
 */
package com.lanrano.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanrano.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** ImageIDInterface, NoScrollRecycler and TransitionHelper. */
@RunWith(RobolectricTestRunner.class)
public class UtilityViewsTest {

    private Activity activity;

    /** The media store, answering image queries with the rows a test gives it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * This field is static and set before the provider is created, because Robolectric builds
         * the provider instance itself and the test cannot hand rows to that instance directly.
         */
        static Cursor images;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the external images URI gets the test's rows; any other URI gets null.
            return uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? images : null;
        }
    }

    @Before
    public void setUp() {
        AppHost.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void imageIdIsTheIdOfTheRowWithThatPath() {
        MatrixCursor images = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns._ID});
        images.addRow(new Object[]{"/sdcard/DCIM/c.jpg", 30});
        images.addRow(new Object[]{"/sdcard/DCIM/b.jpg", 20});
        images.addRow(new Object[]{"/sdcard/DCIM/a.jpg", 10});
        MediaProvider.images = images;
        // The provider is registered under MediaStore.AUTHORITY, so the activity's content queries
        // for images reach it.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);

        // The path has spaces around it and is in upper case, and the matching row is the middle
        // of three. So the lookup must trim the path, compare it without regard to case and search
        // past the first row; the expected id is 20.
        assertEquals(20, new ImageIDInterface().getRealPathFromURI(" /sdcard/DCIM/B.JPG ", activity));
    }

    @Test
    public void noScrollRecyclerSwallowsDragsButPassesTaps() {
        final List<Integer> seen = new ArrayList<>();
        final int[] clicks = {0};
        NoScrollRecycler list = new NoScrollRecycler(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                // Each row is 300 pixels tall, so 20 rows are far taller than the screen and an
                // ordinary RecyclerView could scroll.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                row.setOnTouchListener((v, e) -> {
                    seen.add(e.getActionMasked());
                    // Returning false leaves the event to the view's own handling, which is what
                    // turns a down and an up into a click.
                    return false;
                });
                row.setOnClickListener(v -> clicks[0]++);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        activity.setContentView(list);
        AppHost.layout(activity);
        long t = SystemClock.uptimeMillis();

        // The finger then moves up 45 pixels in two steps, well past the touch slop, which would
        // start a drag in an ordinary RecyclerView; the list must still report every event as
        // handled.
        assertTrue(list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0)));
        assertTrue(list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 40, 0)));
        assertTrue(list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 50, 5, 0)));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 50, 0));
        // Running the main looper's pending work lets the click, which the view posts rather than
        // runs at once, reach the listener before the count is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, list.computeVerticalScrollOffset());
        // The row saw only the down and the up, so the two moves were kept from it. The scroll
        // offset of 0 shows that the list did not move either, while the tap still produced
        // exactly one click.
        assertEquals(2, seen.size());
        assertEquals(MotionEvent.ACTION_DOWN, (int) seen.get(0));
        assertEquals(MotionEvent.ACTION_UP, (int) seen.get(1));
        assertEquals(1, clicks[0]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void transitionParticipantsKeepTheExtrasAndDropALoneNull() {
        Pair<View, String> first = Pair.create(new View(activity), "thumb");
        Pair<View, String> second = Pair.create(new View(activity), "title");

        // Passing one null extra through the raw Pair cast must give an array with no null
        // entries.
        Pair<View, String>[] barsOnly = TransitionHelper.createSafeTransitionParticipants(activity, true, (Pair) null);
        Pair<View, String>[] withExtras = TransitionHelper.createSafeTransitionParticipants(activity, true, first, second);

        for (Pair<View, String> pair : barsOnly)
            assertNotNull(pair);
        // Two extras make the result exactly two entries longer. They come last, in the order
        // given, as the same Pair objects.
        assertEquals(barsOnly.length + 2, withExtras.length);
        assertSame(first, withExtras[withExtras.length - 2]);
        assertSame(second, withExtras[withExtras.length - 1]);
    }
}
