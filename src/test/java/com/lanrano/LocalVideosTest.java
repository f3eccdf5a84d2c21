/*
 * Tests the V-Local page, pager index 2, which reads the phone's videos through MediaStore, lists
 * them and plays one in MainActivity. setUp grants the storage permission and registers
 * MediaProvider under the MediaStore authority, so app queries get the same two-row cursor,
 * holiday.mp4 with id 7 and party.mp4 with id 9. The scan runs as an AsyncTask; two tests hold it
 * back through the executor so they can stop or destroy the activity first and then check where
 * its results land.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanrano.activity.LandingPage;
import com.lanrano.activity.LocalVideos;
import com.lanrano.activity.MainActivity;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** The V-Local tab lists the phone's videos and plays one. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideosTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MatrixCursor videos = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE});
        videos.addRow(new Object[]{7, "/sdcard/DCIM/holiday.mp4", "holiday.mp4", 1000});
        videos.addRow(new Object[]{9, "/sdcard/DCIM/party.mp4", "party.mp4", 2000});
        MediaProvider.videos = videos;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** The device's MediaStore, holding the videos above. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The cursor every query returns; setUp puts a new one here before registering the
         * provider.
         */
        static Cursor videos;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return videos;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void permissionGrantedInVLocalsSystemDialogListsTheVideos() throws Exception {
        // Denying the permission first makes the landing page ask for it, which is the first
        // activity started for a result.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        LandingPage landing = AppHost.launch();
        Intent first = shadowOf(landing).getNextStartedActivityForResult().intent;
        shadowOf(landing).receiveResult(first, Activity.RESULT_CANCELED, null); // the landing page's dialog is dismissed
        ((ViewPager) landing.findViewById(R.id.viewpager)).setCurrentItem(2);
        final LocalVideos local = AppHost.fragment(landing, LocalVideos.class);

        Intent asked = shadowOf(landing).getNextStartedActivityForResult().intent; // V-Local's own dialog
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The result carries the names and results extras of the platform's permission dialog,
        // granting READ_EXTERNAL_STORAGE, after which V-Local scans and lists both videos.
        shadowOf(landing).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        AppHost.idleUntil(() -> local.EventsRecycleList != null && local.EventsRecycleList.size() == 2);
    }

    /** Opens V-Local with the scan held back until the test runs it. */
    private static ActivityController<LandingPage> openVLocal(List<Runnable> scans) {
        // Each AsyncTask is only stored in scans, so the scan does not run until the test calls
        // run on it.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        ActivityController<LandingPage> controller = Robolectric.buildActivity(LandingPage.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(2);
        // Opening page 2 queues exactly one scan.
        assertEquals(1, scans.size());
        return controller;
    }

    @Test
    public void aScanStillRunningWhenTheScreenStopsAndStartsAgainIsTheOnlyOne() throws Exception {
        List<Runnable> scans = new ArrayList<>();
        ActivityController<LandingPage> controller = openVLocal(scans);
        // Pausing, stopping, restarting and resuming while the scan is queued must not start a
        // second; both lists end with two videos, not duplicates.
        controller.pause().stop().restart().resume();
        // A copy is iterated so a task queued while another runs does not change the list being
        // looped over.
        for (Runnable scan : new ArrayList<>(scans))
            scan.run();
        // Idling the main looper delivers the scan's results posted back to the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, controller.get().LocalVideoList.size());
        assertEquals(2, AppHost.fragment(controller.get(), LocalVideos.class).EventsRecycleList.size());
    }

    @Test
    public void aScanRunningWhenTheUserLeavesStillKeepsTheVideosForNextTime() throws Exception {
        List<Runnable> scans = new ArrayList<>();
        ActivityController<LandingPage> controller = openVLocal(scans);
        // The activity is destroyed before the scan runs, yet its results are still kept in
        // Utils.global for the next visit.
        controller.pause().stop().destroy();
        scans.get(0).run();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(2, Utils.global.getLocalVideoList().size());
    }

    @Test
    public void vLocalListsThePhonesVideosAndATapPlaysOne() throws Exception {
        LandingPage landing = AppHost.launch();
        ((ViewPager) landing.findViewById(R.id.viewpager)).setCurrentItem(2);
        final LocalVideos local = AppHost.fragment(landing, LocalVideos.class);
        AppHost.idleUntil(() -> local.EventsRecycleList != null && local.EventsRecycleList.size() == 2);
        AppHost.layout(landing);

        RecyclerView list = local.getView().findViewById(R.id.PhoneVideoList);
        assertEquals("holiday.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertEquals("party.mp4", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());

        // Tapping the second row's thumbnail starts MainActivity with videouri set to the external
        // content URI plus that row's _ID, here 9 for party.mp4.
        list.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        Intent play = PlayerTest.nextStarted();
        assertEquals(MainActivity.class.getName(), play.getComponent().getClassName());
        String uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI + "/9";
        assertEquals(uri, play.getStringExtra("videouri"));

        // MainActivity built from that intent shows a VideoView as its content's first child,
        // already playing the same URI.
        MainActivity player = Robolectric.buildActivity(MainActivity.class, play).setup().get();
        VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(uri, shadowOf(video).getVideoURIString());
        assertEquals(true, video.isPlaying());

        list.getChildAt(0).findViewById(R.id.share).performClick();
        // Sharing a local video sends only the published app link.
        assertEquals(Settings.URL_PublishedApp, PlayerTest.sharedText());
    }
}
