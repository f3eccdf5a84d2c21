/*
 * Plays the video described by Utils.global.mapMain in an embedded YouTubePlayerView and lists
 * related videos below it. onCreate binds the views, sets up the interstitial, reads the video id,
 * starts the player, and calls layout, which requests 30 related rows through JsonPost. loadData
 * replaces EventsRecycleList with given rows, and setAdapter installs a new CategoryAdapter over
 * them. The player pauses and plays with the activity's pause and resume, fixes the orientation on
 * entering or leaving fullscreen, and closing or going back may show the interstitial after a
 * minute has passed since Settings.CURRENTTIMEMILI. Static fields share the list, views and ad
 * with the static methods, so onCreate must run before loadData.
 */
package com.lanrano.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.lanrano.R;
import com.lanrano.libyoutube.FullScreenManager;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;
import com.lanrano.utils.json.JsonPost;
import com.lanrano.utils.recyleview.CategoryAdapter;
import com.lanrano.utils.recyleview.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YoutubePlayer extends AppCompatActivity
{

    /**
     * onActivityResult recreates the activity when a result arrives with this request code.
     */
    public static final int RECOVERY_DIALOG_REQUEST = 1;

    // The duration of the animation sequence.
    public static final int ANIMATION_DURATION_MILLIS = 300;
    // The padding between the video and the tiny player when reducing.
    public static final int LANDSCAPE_VIDEO_PADDING_DP = 5;

    private static View closeButton;
    private View videoBox;

    public static List<HashMap<String, Object>> homeList = new ArrayList<>();
    public static List<String> homeIDList = new ArrayList<>();
    /**
     * Reset to null in each onCreate, so the first loadData for this screen creates a new list.
     */
    public static List<Student> EventsRecycleList;

    public static RecyclerView mRecyclerView;
    public static CategoryAdapter mAdapter;
    public static Handler handler;
    public static ProgressBar progress;
    public static TextView norecords;
    private static TextView text;
    private static TextView textrelated;
    private LinearLayout bottom_vid;
    private LinearLayout related;
    public static boolean isExists;

    private String videoId;

    YouTubePlayerView youTubePlayerView;

    YouTubePlayer youTubePlayer;

    private FullScreenManager fullScreenManager;
    private boolean isFullscreen;

    ImageView google, twitter, facebook;

    private AdView mAdView;
    /**
     * Static so the static setAdapter can pass it to CategoryAdapter. It is reloaded after every
     * close.
     */
    static InterstitialAd mInterstitialAd;

    public static boolean iscalledApi = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The sensor decides the orientation until the fullscreen listener fixes it to landscape
        // or portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        new Utils(this);

        // Clearing the list makes the first loadData take the new-list branch, so it never
        // notifies an adapter left from an earlier instance.
        EventsRecycleList = null;

        handler = new Handler();

        setContentView(R.layout.home_layout);


        mRecyclerView = findViewById(R.id.my_recycler_view);
        progress = findViewById(R.id.progress);
        norecords = findViewById(R.id.norecords);

        google = findViewById(R.id.google);
        textrelated = findViewById(R.id.textrelated);
        twitter = findViewById(R.id.twitter);
        facebook = findViewById(R.id.facebook);
        bottom_vid = findViewById(R.id.bottom_vid);
        related = findViewById(R.id.related);
        text = findViewById(R.id.text);

        fullScreenManager = new FullScreenManager( this);

        homeList.clear();

        videoBox = findViewById(R.id.video_box);
        closeButton = findViewById(R.id.close_button);

        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.e("YoutubePlayer 138","google ok");
            }
        });
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.e("YoutubePlayer 138","twitter ok");
            }
        });
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.e("YoutubePlayer 138","facebook ok");
                LandingPage.shareFacebook(v.getContext());
            }
        });

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_add_unit_id_yt));
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                // Loading the next ad after each close keeps one ready for the next close or back
                // press.
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        Utils.e("YoutubePlayer133", "onCreate " + Utils.global.mapMain);
        if(Utils.global.mapMain.containsKey("video_title")) {
            text.setText(Utils.global.mapMain.get("video_title").toString());
        }

        // mapMain must hold "id", or this line throws. The id feeds both the player and the
        // related-videos request in layout.
        videoId = Utils.global.mapMain.get("id").toString();


        youTubePlayerView = findViewById(R.id.youtube_player_view);
        // The player is initialized before layout sends the related-videos request.
        initYouTubePlayerView();

        layout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Closes the player's menu on each configuration change, such as a rotation.
        youTubePlayerView.getPlayerUIController().getMenu().dismiss();

    }

    @Override
    public void onStart()
    {
        super.onStart();

        LandingPage.isBackD = true;
        LandingPage.isBackY = false;

        if(Utils.isNetworkAvailable(this)) {

            if (!Settings.isconfiguration) {
                if (Utils.global.mapMain.containsKey("video_type")) {
                    Utils.global.mapMain.get("video_type").toString().equalsIgnoreCase("0");
                }
            }

        } else {
            // Offline, only the error message is shown.
            Utils.showInternetErrorMessage(this);
        }
    }

    /**
     * Builds a new CategoryAdapter on every call, with no load-more listener, and clears
     * Settings.loading.
     */
    public static void setAdapter(Context context)
    {

        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        Settings.loading = false;

        Utils.e("YoutubePlayer 67","setAdapter ok");
        mAdapter = new CategoryAdapter(EventsRecycleList, mRecyclerView, R.layout.event_item_new, 1, mInterstitialAd);
        Utils.e("YoutubePlayer 70","setAdapter ok");
        mRecyclerView.setAdapter(mAdapter);


    }


    /**
     * Set Home data to data variable
     */
    public static void loadData(final Context mContext, List<HashMap<String,Object>> val, String mode)
    {
        Utils.e("YoutubePlayer116","loadData ");
        // Null or empty input leaves the current list and adapter untouched.
        if (val != null && val.size() > 0)
        {
            Utils.e("378","loadData "+val.size());

            try
            {
                if (EventsRecycleList == null)
                {
                    Utils.e("YoutubePlayer185","EventsRecycleList new");

                    EventsRecycleList = new ArrayList<>();

                    isExists = false;
                }
                else
                {
                    // The size is read before clear so the range covers all old rows. For example,
                    // 30 rows report removal of positions 0 to 29. Each call replaces the rows and
                    // never appends.
                    int size = EventsRecycleList.size();
                    EventsRecycleList.clear();
                    Utils.e("387","size "+size);
                    mAdapter.notifyItemRangeRemoved(0, size);

                    isExists = false;
                }

                for (int i = 0; i < val.size(); i++)
                {
                    HashMap<String, Object> hashMap = val.get(i);

                    // Rows that Utils.isRowExists finds in the list are skipped.
                    if(!Utils.isRowExists(EventsRecycleList, hashMap)) {
                        EventsRecycleList.add(new Student(hashMap, 1));
                    }

                }
            }
            catch (Exception e)
            {
                Utils.e("YoutubePlayer161","Exception======================Exception======================Exception");
                e.printStackTrace();
            }
            finally
            {
                Utils.e("YoutubePlayer212","ok");
                // Runs even after an exception, so whatever rows were added before it are still
                // shown.
                setAdapter(mContext);
            }
        }
    }


    private void layout()
    {
        Log.e("425", "layout");

        // Calling API here
        JsonPost.getVideoList(Utils.context, progress, Settings.REGION, videoId, "related", "30");

    }

    public static int dpToPx(int dp)
    {
        // Scales by screen density and adds 0.5 before truncating, which rounds to the nearest
        // pixel. For example, 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, so 14. Needs
        // Utils.context set.
        return (int) (dp * Utils.context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void setLayoutSize(View view, int width, int height)
    {
        // The view must already have layout params. Reapplying them with setLayoutParams makes the
        // change take effect.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setLayoutSizeAndGravity(View view, int width, int height, int gravity)
    {
        // The cast requires the view's params to be FrameLayout.LayoutParams, meaning its parent
        // is a FrameLayout, or it throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code for this request leads to a recreate.
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            recreate();

        }
    }

    public void onClickClose(View view) {
        closeVideo();
    }

    public void onClickShare(View view) {
        if (Utils.isNetworkAvailable(Utils.context)) {
            // The shared text is the published-app URL, a blank line, the title, a new line, and
            // the video URL, so mapMain must hold both keys.
            Utils.shareIntent(Utils.context, Settings.URL_PublishedApp + "\n\n" + Utils.global.mapMain.get("video_title").toString() + "\n" + Utils.global.mapMain.get("video_url").toString());

        } else {
            Utils.showInternetErrorMessage(Utils.context);
        }
    }


    /**
     * Runs the given operation once the animation has ended.
     *
     * @param viewPropertyAnimator the animator for the animation
     * @param runnable             the operation that we want to run
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void runOnAnimationEnd(ViewPropertyAnimator viewPropertyAnimator, final Runnable runnable) {
        // withEndAction exists from API 16. Older devices use a listener instead, which replaces
        // any listener already set on the animator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewPropertyAnimator.withEndAction(runnable);
        } else {
            viewPropertyAnimator.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    runnable.run();
                }
            });
        }
    }

    private void closeVideo() {

        /*  Showing add here  */
        if (mInterstitialAd.isLoaded() && Utils.isAddAvailable(Utils.context)) {
            Utils.e("192", "ok");
            // 60000 ms is one minute. The ad needs to be loaded, allowed by Utils.isAddAvailable,
            // and more than a minute past Settings.CURRENTTIMEMILI, and the activity finishes
            // either way.
            if (System.currentTimeMillis() - Settings.CURRENTTIMEMILI > 60000) {
                mInterstitialAd.show();
            }
        }
        finish();
    }

    /**
     * Does not call super, so back never finishes the activity here. It may only show the
     * interstitial, under the same rule as closeVideo.
     */
    @Override
    public void onBackPressed() {
        /*  Showing add here  */
        if (mInterstitialAd.isLoaded() && Utils.isAddAvailable(Utils.context)) {
            Utils.e("192", "ok");
            if (System.currentTimeMillis() - Settings.CURRENTTIMEMILI > 60000) {
                mInterstitialAd.show();
            }
        }


    }

    @Override
    protected void onPause() {

        // Still null until the initialize callback assigns it.
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {

        if (youTubePlayer != null) {
            // Restarts a video that was paused in onPause, or a cued one.
            youTubePlayer.play();
        }

        super.onResume();

        new Utils(this);
    }

    private void requestNewInterstitial() {
        // Used both in onCreate and after each close of the interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        Log.e("783", "onDestroy");
    }

    void loadAddN()
    {
        mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void initYouTubePlayerView() {
        // Registering the view as an observer lets it receive the activity's lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        // The ready listener is added before the field is set, and onReady loads the current
        // videoId.
        youTubePlayerView.initialize(youTubePlayer -> {
            youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady() {
                    loadVideo(youTubePlayer, videoId);
                }
            });
            this.youTubePlayer = youTubePlayer;
            addFullScreenListenerToPlayer(youTubePlayer);
        }, true);

    }

    private void loadVideo(YouTubePlayer youTubePlayer, String videoId) {
        // Plays at once only when the activity is resumed. Otherwise it only cues the video, and
        // onResume's play call starts it later.
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            youTubePlayer.loadVideo(videoId, 0f);
        } else {
            youTubePlayer.cueVideo(videoId, 0f);
        }
    }

    private void addFullScreenListenerToPlayer(YouTubePlayer youTubePlayer) {
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // Entering fullscreen fixes the screen to landscape and leaving it fixes portrait,
                // so the sensor orientation from onCreate is not restored.
                YoutubePlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullScreenManager.enterFullScreen();
                addCustomActionToPlayer(youTubePlayer);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                YoutubePlayer.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                fullScreenManager.exitFullScreen();
                removeCustomActionFromPlayer();

            }
        });
    }

    private void addCustomActionToPlayer(YouTubePlayer youTubePlayer) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_pause_36dp);
        // A pause button shown only in fullscreen. Leaving fullscreen hides it again.
        youTubePlayerView.getPlayerUIController().setCustomAction1(drawable, (View v) -> {
            if (youTubePlayer != null)
                youTubePlayer.pause();
        });
    }

    private void removeCustomActionFromPlayer() {
        youTubePlayerView.getPlayerUIController().showCustomAction1(false);
    }


}
