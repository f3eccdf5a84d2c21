/*
 * Tests playing and sharing videos from the YouTube list. setUp launches the landing page and
 * shows the YouTube tab through ListsTest.showYouTubeTab, so each test starts with the 20-video
 * list laid out. Tapping a thumbnail puts the chosen video's map in the static Global.mapMain and
 * starts YoutubePlayer, which the tests then build from the started intent. nextStarted and
 * sharedText read the intents the app started, the second unwrapping a chooser to its shared text;
 * LocalVideosTest uses both.
 */
package com.lanrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrano.activity.LandingPage;
import com.lanrano.activity.YouTube;
import com.lanrano.activity.YoutubePlayer;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.recyleview.CategoryAdapter;
import com.lanrano.utils.recyleview.Student;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

/** Playing a video from a list, and sharing from a list row. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private LandingPage landing;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        landing = AppHost.launch();
        list = ListsTest.showYouTubeTab(landing);
    }

    static Intent nextStarted() {
        // Each call takes the next started intent off the application's shadow, so it is consumed
        // and the following call sees the one after it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String sharedText() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Shares are sent through a chooser, whose EXTRA_INTENT holds the actual share intent and
        // its text.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void tappingAThumbnailPlaysThatVideoWithItsRelatedList() throws Exception {
        list.getChildAt(1).findViewById(R.id.thumbnail).performClick();
        Intent started = nextStarted();
        assertEquals(YoutubePlayer.class.getName(), started.getComponent().getClassName());
        // Row 1 is "Shahruk Khan Hit Songs Collection"; its id is read back from Global.mapMain to
        // check what the player view was asked to play.
        String id = Global.mapMain.get("id").toString();
        assertEquals("Shahruk Khan Hit Songs Collection", Global.mapMain.get("video_title"));

        final YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, started).setup().get();
        assertEquals("Shahruk Khan Hit Songs Collection", ((TextView) player.findViewById(R.id.text)).getText().toString());
        YouTubePlayerView playerView = player.findViewById(R.id.youtube_player_view);
        assertEquals("playing " + id, ((TextView) playerView.getChildAt(0)).getText().toString());

        AppHost.idleUntil(() -> YoutubePlayer.EventsRecycleList != null && !YoutubePlayer.EventsRecycleList.isEmpty());
        // The related list holds 14 videos and leaves out the one playing.
        assertEquals(14, YoutubePlayer.EventsRecycleList.size());
        assertTrue(!ListsTest.titles(YoutubePlayer.EventsRecycleList).contains("Shahruk Khan Hit Songs Collection"));
        AppHost.layout(player);
        RecyclerView related = player.findViewById(R.id.my_recycler_view);
        related.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertEquals(YoutubePlayer.class.getName(), nextStarted().getComponent().getClassName());
        // A related thumbnail starts another YoutubePlayer and makes that row's map the new
        // Global.mapMain.
        assertEquals(YoutubePlayer.EventsRecycleList.get(0).getMapMain(), Global.mapMain);
    }

    @Test
    public void playerSharesClosesAndSwitchesFullscreen() throws Exception {
        list.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        HashMap<String, Object> video = Global.mapMain;
        YoutubePlayer player = Robolectric.buildActivity(YoutubePlayer.class, nextStarted()).setup().get();

        player.onClickShare(null);
        // The share text is the app link, a blank line, the title, a newline and the video url.
        assertEquals(Settings.URL_PublishedApp + "\n\n" + video.get("video_title") + "\n" + video.get("video_url"), sharedText());

        player.findViewById(R.id.facebook).performClick();
        Intent facebook = nextStarted();
        // The Facebook button opens a URI that carries the video url in encoded form.
        assertTrue(facebook.getDataString().contains(android.net.Uri.encode(video.get("video_url").toString())));

        YouTubePlayerView playerView = player.findViewById(R.id.youtube_player_view);
        View decor = player.getWindow().getDecorView();
        View pauseAction = ((ViewGroup) playerView).getChildAt(1);
        // The first click switches to landscape with the fullscreen flag and shows the pause
        // action, child 1 of the player view; the second goes back to portrait with only
        // LAYOUT_STABLE set and hides it.
        playerView.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, pauseAction.getVisibility());
        playerView.performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());
        assertEquals(View.GONE, pauseAction.getVisibility());

        player.findViewById(R.id.close_button).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aRelatedRowShowsItsCountsAfterItsViewShowedARowWithout() {
        // full is the first list row's map and bare is a copy without the four count keys.
        HashMap<String, Object> full = YouTube.EventsRecycleList.get(0).getMapMain(), bare = new HashMap<>(full);
        for (String count : new String[]{"duration", "likeCount", "dislikeCount", "viewCount"})
            bare.remove(count);
        RecyclerView related = new RecyclerView(landing);
        related.setLayoutManager(new LinearLayoutManager(landing));
        CategoryAdapter adapter = new CategoryAdapter(Arrays.asList(new Student(bare, 1), new Student(full, 1)), related, R.layout.event_item_new, 1, null);
        // One holder is bound twice, first to the bare row and then to the full row, as a recycled
        // view would be; count views hidden for the first must show again for the second.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(related, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.likex).getVisibility());

        adapter.onBindViewHolder(holder, 1); // the view is recycled for a row with counts
        for (int count : new int[]{R.id.duration, R.id.likex, R.id.dislikex, R.id.viewsx})
            assertEquals(View.VISIBLE, holder.itemView.findViewById(count).getVisibility());
        assertEquals("Likes: " + full.get("likeCount"), ((TextView) holder.itemView.findViewById(R.id.likex)).getText().toString());
    }

    @Test
    public void listRowShareSendsTheAppLinkTitleAndUrl() throws Exception {
        list.getChildAt(0).findViewById(R.id.share).performClick();
        HashMap<String, Object> video = YouTube.EventsRecycleList.get(0).getMapMain();
        // A list row's share sends the app link, a blank line, the row's title and its video url,
        // the same layout as the player's share.
        assertEquals(Settings.URL_PublishedApp + "\n\nBollywood Songs Jukebox | Romantic Hits\n" + video.get("video_url"), sharedText());
    }
}
