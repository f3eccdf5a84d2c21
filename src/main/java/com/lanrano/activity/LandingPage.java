/*
 * Runs the app's main portrait, fullscreen screen: a three-page pager (categorized list, video
 * search results, local videos) with fixed tabs, a custom action bar with a search dialog and an
 * inline search box, a category drawer, a banner ad and an interstitial ad. Many views, ads and
 * flags are public static, so the static helpers here (showSearchDia, searchOnYouTubePage,
 * shareFacebook) and other classes reach them; they hold values only after onCreate has assigned
 * them. Searches from the dialog, the drawer and the inline box all go through
 * JsonPost.getVideoList with a region, keyword, mode and row count. Selecting a page loads its
 * list lazily when the matching Utils.global list is empty. The interstitial is shown only when it
 * is loaded and more than 60 seconds have passed since onCreate stamped Settings.CURRENTTIMEMILI.
 */
package com.lanrano.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lanrano.R;
import com.lanrano.catBaseFragment;
import com.lanrano.services.MyFirebaseMessagingService;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;
import com.lanrano.utils.json.JsonPost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the interaction listeners of the fragments it hosts; only the drawer callback has a
 * body here, and onFragmentInteraction is empty.
 */
public class LandingPage extends AppCompatActivity implements CategorisedHorizontalListFrag.OnFragmentInteractionListener, FragmentDrawer.FragmentDrawerListener, LocalVideos.OnFragmentInteractionListener, CetegorizedList.OnFragmentInteractionListener, catBaseFragment.OnFragmentInteractionListener {
    private static String TAG = "LandingPage";
    /**
     * Inline search box in the custom action bar. Its trimmed length picks the request made by the
     * iv_icon1 handler, and pages 0 and 1 clear it when selected.
     */
    EditText search_area;
    public static ProgressBar progress;
    /**
     * Labels indexed by pager position, used both as tab text and as the action bar title. They
     * must stay three and in the same order as the pages added in setupViewPager, because
     * onPageSelected indexes this array with the position.
     */
    String[] tabIcons = {
            "Categorized",
            "YouTube",
            "V-Local"
    };
    public static LinearLayout progressli;
    public static ImageView search, iv_icon1, zoomsel;
    public static LinearLayout search_view;
    public static RelativeLayout top_V;
    private TabLayout tabLayout;
    public LinkedTreeMap<String, String> notifyMap;
    ActionBarDrawerToggle toggle;
    /**
     * Last selected page, recorded in onPageSelected and restored in onResume.
     */
    public static int xTab = 0;

    /**
     * Indices into defArrYouTube, advanced by incrementPos and incrementPosx; onCreate resets only
     * arrDefPos.
     */
    public static int arrDefPos = 0, arrDefPosx = 0;
    /**
     * isSearchMode is set by searchOnYouTubePage and cleared when page 0 is selected. isbackLocal
     * arms the double-back exit and is cleared on every resume.
     */
    public static boolean isSearchMode = false, isBackD = false, isbackLocal = false, isBackY = false, isPaingEnable;
    public static boolean isExists = false, iscalledApi = false;
    public List<HashMap<String, Object>> LocalVideoList;
    private FragmentDrawer drawerFragment;
    private AdView mAdView;

    private static TextView titleCustom;
    private Toolbar mToolbar;
    public static RewardedVideoAd mAd;
    /**
     * Only mInterstitialAd is created in this class; requestNewInterstitialBm and
     * requestNewInterstitialLc need the other two assigned before they are called.
     */
    public static InterstitialAd mInterstitialAd, mInterstitialAdDm, mInterstitialAdLc;
    /**
     * Pool of 59 default keywords stepped through by arrDefPos and arrDefPosx.
     */
    public static String[] defArrYouTube = new String[]{
            "hollywood upcoming, bollywood upcoming, trailers",
            "Bollywood songs",
            "Hollywood songs",
            "Live",
            "sci fi movies",
            "pop",
            "news",
            "mushaira",
            "rehana songs & events",
            "Trailer",
            "full movie",
            "Music",
            "Short Movies",
            "Kim Kardashian songs & events",
            "Salman Khan songs & events",
            "Selena Gomez songs & events",
            "Shahruk Khan songs & events",
            "Aamir Khan songs & events",
            "Miley Cyrus songs & events",
            "Amitabh Bachan songs & events",
            "Ranveer Kapoor songs & events",
            "britney spears songs & events",
            "Priyanka Chopra songs & events",
            "Ranveer Singh songs & events",
            "Deepika Paduko songs & events",
            "Ajay Devgan songs & events",
            "Justin Bieber songs & events",
            "Lady Gaga songs & events",
            "Sad songs",
            "late night shows",
            "Bhojpuri videos & films",
            "Mr bean videos & films",
            "Ghazals",
            "Punjabi movies",
            "Award Functions",
            "bollywood upcoming",
            "hollywood upcoming",
            "Cricket",
            "Punjabi pop",
            "Little champs",
            "tv serials",
            "Punjabi songs",
            "Taylor Swift songs & events",
            "FIFA matches & events",
            "Sputnik News events & broadcasts",
            "romantic video songs",
            "Discovery",
            "Priya Prakash songs & events",
            "Music",
            "most viewed",
            "Zakir Naik",
            "Avril Lavigne",
            "Hindi songs",
            "Film & Animation",
            "Comedy",
            "Documentary",
            "fashion shows",
            "Documentary",
            "HipHop"
    };
    public static ViewPager viewPager;


    /**
     * Keeps fragments and titles in two parallel lists in add order, so a page's position is its
     * index in both lists.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * The order of calls fixes each page's position in the pager.
         */
        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returning null makes the TabLayout create tabs without text; setupTabIcons fills
            // them in afterwards.
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restarts the default keyword rotation at the first entry each time the activity is
        // created.
        arrDefPos = 0;
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new Utils(this);
        FirebaseInstanceId.getInstance().getInstanceId();
        // A "related" extra is a JSON string parsed into notifyMap with the map type declared in
        // MyFirebaseMessagingService.
        if (getIntent().hasExtra("related")) {
            notifyMap = new Gson().fromJson(getIntent().getStringExtra("related"), MyFirebaseMessagingService.type);
        }
        // Starts the 60-second window. An interstitial stays hidden until more than 60000 ms after
        // this moment.
        Settings.CURRENTTIMEMILI = System.currentTimeMillis();
        setContentView(R.layout.activity_main);
        // The rating prompt is shown with the platform fragment manager, not the support one.
        RateItDialogFragment.show(this, getFragmentManager());
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager must hold its three pages before setupWithViewPager, which creates one tab per
        // page.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager, which rebuilds tabs from getPageTitle (null) and would
        // wipe text set earlier. getTabAt(0) to getTabAt(2) need all three pages to exist.
        setupTabIcons();

        // The getSupportActionBar calls below rely on the toolbar installed here as the action
        // bar.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mAdView = (AdView) findViewById(R.id.adView);
        final AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Banner ad; its listener only logs the ad events.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                Log.e("", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("", "onAdFailedToLoad " + errorCode);
            }

            @Override
            public void onAdOpened() {

                Log.e("", "onAdOpened ");
            }

            @Override
            public void onAdLeftApplication() {

                Log.e("", "onAdLeftApplication ");
            }

            @Override
            public void onAdClosed() {
                Log.e("", "onAdClosed ");

            }

        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The custom view replaces the built-in title, which is hidden. titleCustom, found below,
        // shows the selected tab's label instead.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; setCustomView then applies the MATCH_PARENT params so the
        // view fills the bar.
        View mCustomView = mInflater.inflate(R.layout.tob_bar_home, null);
        getSupportActionBar().setCustomView(mCustomView, layout);
        titleCustom = (TextView) mCustomView.findViewById(R.id.top_info);
        search = (ImageView) mCustomView.findViewById(R.id.search);
        zoomsel = (ImageView) mCustomView.findViewById(R.id.zoomsel);
        iv_icon1 = (ImageView) mCustomView.findViewById(R.id.iv_icon1);
        search_view = (LinearLayout) mCustomView.findViewById(R.id.search_view);
        top_V = (RelativeLayout) mCustomView.findViewById(R.id.top_V);
        search_area = (EditText) mCustomView.findViewById(R.id.search_area);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchDia(LandingPage.this);
            }
        });
        // Closes the inline search: hides the keyboard and swaps search_view back for top_V.
        zoomsel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.hidekeypad(v.getContext(), search_area);
                search_view.setVisibility(View.GONE);
                top_V.setVisibility(View.VISIBLE);

            }
        });
        iv_icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 or fewer trimmed characters (for example "abc") on page 0 or 1, it makes
                // a 5-row "def" request. With 4 or more (for example "rock"), it first may show
                // the interstitial and then makes a 15-row "search" request. The dialog, by
                // contrast, accepts 3 characters.
                if (search_area.getText().toString().trim().length() <= 3) {
                    Utils.e("MainActivity167", "mcontext : ");
                    if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1) {
                        JsonPost.getVideoList(LandingPage.this, null, Settings.REGION, "def", "def", "5");
                    }
                } else {
                    if (mInterstitialAd.isLoaded()) {
                        Utils.e(TAG + "192", "ok");
                        if (System.currentTimeMillis() - Settings.CURRENTTIMEMILI > 60000) {
                            mInterstitialAd.show();
                        }
                    }
                    Utils.e("MainActivity174", "mcontext : ");

                    if (Utils.isNetworkAvailable(LandingPage.this)) {
                        Utils.e("MainActivity176", "position : ");
                        // Re-checks the length together with the page, so on page 2 no request is
                        // sent even for a long keyword.
                        if (search_area.getText().toString().trim().length() > 3
                                && (viewPager.getCurrentItem() == 0
                                || viewPager.getCurrentItem() == 1)) {
                            JsonPost.getVideoList(LandingPage.this, null, Settings.REGION, search_area.getText().toString().trim(), "search", "15");
                        }
                    } else {
                        Utils.showInternetErrorMessage(LandingPage.this);
                    }


                }

            }
        });
        // The selected indicator and the selected tab text use windowBackground; unselected text
        // uses strip_color.
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.windowBackground));
        tabLayout.setTabTextColors(getResources().getColor(R.color.strip_color), getResources().getColor(R.color.windowBackground));
        // The drawer fragment comes from the activity_main layout. setUp ties it to the drawer
        // layout and toolbar, and item taps come back through onDrawerItemSelected.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, mToolbar);
        drawerFragment.setDrawerListener(this);
        // searchOnYouTubePage passes this spinner to getVideoList; it is null until this line
        // runs.
        progress = (ProgressBar) findViewById(R.id.progress);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                Utils.e("LandingPage 74", "position " + position);
                xTab = position;
                // Leaving search mode here means page 0 no longer counts as a keyword search.
                if (position == 0) {
                    isSearchMode = false;
                    search_area.getText().clear();
                    search.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    search_area.getText().clear();
                    search.setVisibility(View.VISIBLE);
                    Utils.e("Onstart232", "position 0");
                    // Loads 15 default rows only when the global list is empty, so returning to
                    // page 1 keeps any earlier results, including search results.
                    if (Utils.global.getVideoList().size() == 0) {
                        Utils.e("Onstart233", "position 0");
                        if (Utils.isNetworkAvailable(LandingPage.this)) {
                            JsonPost.getVideoList(LandingPage.this, null, Settings.REGION, "def", "def", "15");
                        } else {
                            Utils.showInternetErrorMessage(LandingPage.this);
                        }
                    }
                } else if (position == 2) {
                    Utils.e("LandingPage 86", "position " + position);
                    // Hides both the search icon and the inline box. Pages 0 and 1 make only the
                    // icon visible again, not search_area.
                    search.setVisibility(View.GONE);
                    search_area.setVisibility(View.GONE);
                    // Fetches the categories lazily; displayView indexes this same list by drawer
                    // position.
                    if (Utils.global.getCategoryList().size() == 0) {
                        JsonPost.getCategoryList(LandingPage.this, null);
                    }
                }


                // Positions 0 to 2 map to the three labels, for example position 2 gives
                // "V-Local".
                titleCustom.setText(tabIcons[position]);
                tabLayout.setTabTextColors(getResources().getColor(R.color.strip_color), getResources().getColor(R.color.windowBackground));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Prepare an Interstitial Ad Listener
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_add_unit_id_yt));

        // Set an AdListener for the InterstitialAd.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads a fresh ad after each close, so the next show finds one loaded.
                requestNewInterstitial();
            }


        });
        // Load ads into Interstitial Ads
        requestNewInterstitial();

    }

    /**
     * Sets text labels, not icons, on the three tabs from tabIcons.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setText(tabIcons[0]);
        tabLayout.getTabAt(1).setText(tabIcons[1]);
        tabLayout.getTabAt(2).setText(tabIcons[2]);

    }

    @Override
    protected void onStart() {
        // Runs on every return to the foreground: constructs Utils again, clears
        // YouTube.homeIDList and resets the Settings loading and configuration flags.
        super.onStart();
        new Utils(this);

        Utils.e("LandingPage 103", "onStart ok : LocalVideoList : " + LocalVideoList);
        Utils.global.getCategorizedVideoList();
        YouTube.homeIDList.clear();
        Settings.loading = false;
        Settings.isconfiguration = false;
    }

    /**
     * The order fixes the positions: 0 is the categorized list, 1 the video results and 2 the
     * local videos, matching tabIcons and the branches in onPageSelected.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new CetegorizedList(), "Home");
        adapter.addFrag(new YouTube(), "YouTube");
        adapter.addFrag(new LocalVideos(), "V-Local");
        viewPager.setAdapter(adapter);

    }

    // called to initialize the contents of the Activity's options menu.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Return true to display menu

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The drawer position is used directly as an index into the category list.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }


    /**
     * Requires the category list to have an entry at position whose "title" is non-null; otherwise
     * it throws. The title is searched on the YouTube page in "cat" mode, as the search dialog does.
     */
    private void displayView(int position) {
        HashMap<String, Object> category = Utils.global.getCategoryList().get(position);
        String keywordSearch = category.get("title").toString();
        Settings.catSearch = true;
        searchOnYouTubePage(this, keywordSearch, "cat");
    }

    /**
     * Starts the YoutubePlayer screen through Utils.startActivity.
     */
    public static void playVideoActivity(HashMap<String, Object> result, Context c) {
        Utils.startActivity(c, YoutubePlayer.class);
    }


    /**
     * The first back press shows a notice and arms isbackLocal; a second press finishes through
     * the superclass. If the activity resumes in between, onResume disarms the flag and the
     * sequence starts over.
     */
    @Override
    public void onBackPressed() {
        if (isbackLocal) {
            super.onBackPressed();
        } else {
            isbackLocal = true;
            Utils.showOkDialog("Please do press back again to close the app.", this);
        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Request code used for the storage permission request in onResume.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 0;

    @Override
    protected void onResume() {
        super.onResume();
        isbackLocal = false;
        // Checks the storage permission on every resume. The request shows a system dialog over
        // this activity, so onResume runs again after it closes and repeats this check.
        if (ContextCompat.checkSelfPermission(LandingPage.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(LandingPage.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                // No request is made in this case.

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(LandingPage.this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_STORAGE);
            }
        }
        isBackD = false;
        LocalVideos.isExists = false;
        // Reopens xTab, the page last selected, when the activity comes back.
        viewPager.setCurrentItem(xTab);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A fresh request is built for each load.
     */
    private void requestNewInterstitial() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Needs mInterstitialAdDm assigned before it is called.
     */
    public void requestNewInterstitialBm() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdDm.loadAd(adRequest);

    }

    /**
     * Needs mInterstitialAdLc assigned before it is called.
     */
    public void requestNewInterstitialLc() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdLc.loadAd(adRequest);
    }

    /**
     * Static so other classes can open the search dialog. An ad is shown first only when it is
     * loaded, Utils.isAddAvailable agrees and more than 60 s have passed. For example, at 45 s no
     * ad appears, while at 61 s the ad is shown and the dialog still opens.
     */
    public static void showSearchDia(final Context context) {
        if (mInterstitialAd.isLoaded() && Utils.isAddAvailable(context)) {
            Utils.e(TAG + "192", "ok");
            if (System.currentTimeMillis() - Settings.CURRENTTIMEMILI > 60000) {
                mInterstitialAd.show();
            }
        }

        Context cc = context;
        // A null context falls back to Utils.context. If both are null, the Dialog gets a null
        // context.
        if (context == null && Utils.context != null) {
            cc = Utils.context;
        }
        final Dialog dialog = new Dialog(cc);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.search_dialog);
        final EditText desc = (EditText) dialog.findViewById(R.id.desc);
        Button dialogButton = (Button) dialog.findViewById(R.id.buttonOk);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.buttonCancel);
        final Context finalCc = cc;
        // With 3 or more trimmed characters while online, it searches in "search" mode. Shorter
        // text only closes the dialog, and offline it shows the error instead. Any exception is
        // caught without action, and finally closes the dialog in every case.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (Utils.isNetworkAvailable(finalCc)) {
                        Utils.e("MainActivity176", "position : ");
                        if (desc.getText().toString().trim().length() >= 3) {
                            searchOnYouTubePage(finalCc, desc.getText().toString().trim(), "search");
                        }
                    } else {
                        Utils.showInternetErrorMessage(finalCc);
                    }

                } catch (Exception exception) {
                } finally {
                    dialog.cancel();
                }
            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Requests 50 rows for keyword in the given mode, after moving to the YouTube page so the
     * results land on the page that displays them. Search mode stays on, so load-more pages this
     * keyword, until the Categorized page is shown again.
     */
    private static void searchOnYouTubePage(Context context, String keyword, String mode) {
        // Changing the page runs onPageSelected for page 1. When the global list is empty, that
        // can start its own 15-row default request before this 50-row request.
        if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1);
        }
        isSearchMode = true;
        // Cleared at the start of each new search.
        isPaingEnable = false;
        JsonPost.getVideoList(context, progress, Settings.REGION, keyword, mode, "50");
    }

    /**
     * Resets only once the index is at least the array length. With 59 entries, the index steps
     * from 58 to 59, and the next call sets it back to 0.
     */
    public static void incrementPos() {
        if (defArrYouTube.length <= arrDefPos) {
            arrDefPos = 0;
        } else {
            arrDefPos++;
        }
    }

    /**
     * Same stepping as incrementPos, applied to the second index.
     */
    public static void incrementPosx() {
        if (defArrYouTube.length <= arrDefPosx) {
            arrDefPosx = 0;
        } else {
            arrDefPosx++;
        }
    }

    /**
     * Shares the video in Global.mapMain (the app's link when it has none) to Facebook: its app
     * when installed, otherwise its web share page.
     */
    public static void shareFacebook(Context context) {
        // Example: with no "video_url" entry, the shared text is Settings.URL_PublishedApp.
        Object videoUrl = Global.mapMain.get("video_url");
        String link = videoUrl != null ? videoUrl.toString() : Settings.URL_PublishedApp;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        intent.setPackage("com.facebook.katana");
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(link)));
        }
        context.startActivity(intent);
    }

    public static void loadRewardedVideoAd() {
    }
}
