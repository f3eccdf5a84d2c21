/*
 * Builds a screen of video search categories: one keyword search fills an auto-scrolling pager at
 * the top, and each remaining category fills one row of a vertical list. onCreate fixes the
 * category strings and a random keyword string, onCreateView rebuilds catList with one Student map
 * per category, and onViewCreated sends the pager search, starts the category chain and attaches
 * the adapter after dropping the first entry. Every reply is parsed by JsonHelper.getVideos and
 * then read from the static YouTube.homeList, so the pager goes through loadData and setAdapter
 * while each category fills row countApi - 1 before the next request is sent. The host activity
 * must implement OnFragmentInteractionListener, and checkIfNotify also casts it to LandingPage.
 */
package com.lanrano.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanrano.R;
import com.lanrano.adapter.MockPagerAdapter;
import com.lanrano.utils.Encrypkey;
import com.lanrano.utils.Global;
import com.lanrano.utils.Utils;
import com.lanrano.utils.json.JsonHelper;
import com.lanrano.utils.json.JsonPost;
import com.lanrano.utils.recyleview.Student;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CetegorizedList extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public static CetegorizedList Clff;
    /**
     * Set in onCreateView to the layout's progress bar; being static, it refers to the view that
     * was created last.
     */
    public static ProgressBar progress;

    RecyclerView mRecyclerView;
    /**
     * One Student per category, in defArrYouTube order; after onViewCreated removes the first
     * entry, index i holds category i + 1.
     */
    public List<Student> catList = new ArrayList<>();
    /**
     * Pager slides, rebuilt by loadData from the pager search with duplicate rows skipped.
     */
    public List<Student> catListSlide = new ArrayList<>();
    /**
     * Category search strings set in onCreate; countApi indexes into this array.
     */
    public String[] defArrYouTube;

    private String mParam1;
    private String mParam2;
    CatListFragmentAdapter categoryAdapter;

    private OnFragmentInteractionListener mListener;
    int ID = (int) System.currentTimeMillis();
    MockPagerAdapter pagerAdapter;
    InfiniteViewPager mViewPager;
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    CirclePageIndicator mLineIndicator;
    /**
     * Built in onCreate as ", a, b, c" from three shuffled keywords, so it always begins with a
     * comma and a space.
     */
    String defaultStr = "";
    /**
     * Time zone ID turned into a place string in onCreate and used in one category entry.
     */
    String defaultLoc = "";
    /**
     * Index into defArrYouTube of the category being requested now; its results go to row countApi
     * - 1.
     */
    int countApi = 1;
    TimeZone tz = TimeZone.getDefault();
    ArrayList<String> keywords;
    /**
     * Reassigned to a new map for each category in onCreateView, so no two Students share a map.
     */
    HashMap listMap;

    /**
     * The arguments go through the Bundle, so they are still there when the framework recreates
     * the fragment and onCreate reads them back.
     */
    public static CetegorizedList newInstance(String param1, String param2) {
        CetegorizedList fragment = new CetegorizedList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public CetegorizedList() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        Log.d("149", "" + tz.getDisplayName());
        String country = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            country = getResources().getConfiguration().getLocales().get(0).getCountry();
        } else {
            country = getResources().getConfiguration().locale.getCountry();
        }
        // Keeps only the first two parts of the ID: "Asia/Karachi" gives "Asia, Karachi" and
        // "America/Argentina/Buenos_Aires" gives "America, Argentina"; an ID without a slash, such
        // as "UTC", is used whole.
        if (tz.getID().contains("/"))
            defaultLoc = tz.getID().split("/")[0] + ", " + tz.getID().split("/")[1];
        else defaultLoc = tz.getID();
        // Thirty entries. Entry 0 only supplies the pager's limit, entry 8 is built from
        // defaultLoc, and entries 1 to 29 become the rows, one request each.
        String youTubeArray[] = {"Taylor Swift,trailer, Nikki Minaj",
                "Bollywood Full movies", "Hollywwod Full movies", "Kungfu full movies", "Short Films",
                "Cartoon Films", "Pakistani serials, pakistani movies, pakistani songs",
                "Aamir Khan songs, Ajay Devgan songs",
                defaultLoc + " songs, " + defaultLoc + " films", "Selena Gomez, Rihana, Madhuri Dixit videos",
                "IPL, Cricket", "Salman Khan songs, Shahruk Khan songs",
                "bhojpuri songs & events, punjabi songs", "Lady Gaga, Jackey Chane",
                "Amitabh Bachan songs, Shridevi Songs",
                "Priyanka Chopra songs, Deepika Paduko songs", "Mr. bean,  Kim Kardashian songs",
                "Ramayan, Mahabharat",
                "Award Functions, red carpet",
                "romantic Songs, ghazals, mushaira", "Punjabi video songs & movies", "Lollywood movies",
                "Romantic International movies", "All time hits videos, Nadeem shravan music videos",
                "fashion shows videos & events",
                "sci fi movies/Fantacy", "Umar shareef comedy", "FIFA, football League",
                "top ten military powers", "late night fashion & events"};
        defArrYouTube = youTubeArray;
        keywords = new ArrayList<String>();
        keywords.add("Shahruk Khan");
        keywords.add("trailers");
        keywords.add("Nikki Minaj");
        keywords.add("Red Carpet");
        keywords.add("Aishwarya Rai");
        keywords.add("Priyanka Chopra");
        keywords.add("Kaitreena Kaif");
        keywords.add("Rihana");
        // Shuffling before taking the first three means each onCreate picks three distinct
        // keywords at random from the eight.
        Collections.shuffle(keywords);
        // Needs at least three keywords in the list, or get throws.
        for (int i = 0; i < 3; i++) {
            defaultStr += ", " + keywords.get(i);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is rebuilt from defArrYouTube each time the view is created. Clearing it first
        // stops it from growing, since onViewCreated removes only the first entry; its rows are
        // fetched again from the first category that has a row.
        catList.clear();
        countApi = 1;
        for (int i = 0; i < defArrYouTube.length; i++) {
            listMap = new HashMap();
            Student std = new Student();
            listMap.put("category", defArrYouTube[i]);
            // Entry 0 gets limit 40, which onViewCreated passes as the pager search's max length.
            // Entries 0 and 1 get mode "Pager" and the rest get an empty mode; once entry 0 is
            // removed, row 0 is the only "Pager" row.
            if (i == 0) {
                listMap.put("limit", 40);
                listMap.put("mode", "Pager");
            } else if (i == 1) {
                listMap.put("mode", "Pager");
                listMap.put("limit", 25);
            } else {
                listMap.put("limit", 25);
                listMap.put("mode", "");
            }
            std.setMapMain(listMap);
            catList.add(std);
        }
        View view = inflater.inflate(R.layout.cat_list_fragment_x, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(true);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (InfiniteViewPager) view.findViewById(R.id.viewpager);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_layout);
        // The pager is half the value Utils.getHeightWidth gives for "width", plus 100; for 1080
        // that is 540 + 100 = 640.
        mViewPager.getLayoutParams().height = Utils.getHeightWidth("width") / 2 + 100;
        mLineIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);

        // Read before the removal below, because entry 0's limit ("40") sets the pager search's
        // max length.
        Student model = catList.get(0);
        // Pager search with the random keywords and no progress bar; its reply reaches the slides
        // through loadData.
        getVideoListHome(getActivity(), null, "", defaultStr.trim(),
                "search", model.getMapMain().get("limit").toString());
        // Starts the per-category chain at countApi 1, the first category with a row. Each
        // response, success or failure, sends the next request, so only one category request is
        // in flight at a time.
        getVideoListHorizontal(getActivity(), null, "", defArrYouTube[countApi],
                "search", "20");
        // Retrofit delivers the callbacks later, so the removal and the adapter are in place by
        // then, as the countApi - 1 row index and notifyItemChanged in getVideoListHorizontal
        // need.
        catList.remove(0);
        // The adapter holds catList itself, so a sub-list set on an entry shows up once that row
        // is notified.
        categoryAdapter = new CatListFragmentAdapter(catList, mRecyclerView, R.layout.home_fragment_item, this);
        mRecyclerView.setAdapter(categoryAdapter);
        // Runs after the list is set up and may start playback straight away from the host's
        // notification data.
        checkIfNotify();
    }

    /**
     * Forwards to the host only while it is attached, since onDetach clears the listener.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails at attach time rather than at the
        // first callback.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mViewPager is null until onViewCreated runs; auto scroll stops in onStop, so it runs
        // only while the fragment is started.
        if (mViewPager != null) mViewPager.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewPager != null) mViewPager.stopAutoScroll();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Copies the row map's category, limit and mode into the child's arguments as strings, so a
     * limit of 25 becomes "25". A null map gives the child an empty bundle. The tag is the
     * container ID, and replace swaps out whatever child that container held.
     */
    public void fragmentTransactionChild(HashMap<String, Object> student, Integer AnchorMain) {
        Bundle bundle = new Bundle();
        if (student != null) {
            Log.e("290", AnchorMain + " : ");
            bundle.putString("category", student.get("category").toString());
            bundle.putString("limit", student.get("limit").toString());
            bundle.putString("mode", student.get("mode").toString());
        }
        // Any exception, such as a commit after the state is saved, is swallowed, and the
        // container keeps its previous child.
        try {
            Fragment obj = new CategorisedHorizontalListFrag();
            obj.setArguments(bundle);
            getChildFragmentManager().beginTransaction().replace(AnchorMain, obj,
                    "" + AnchorMain).commit();
        } catch (Exception e) {

        }
    }

    public void setAdapter(Context context) {
        // A new adapter is built on each call over the shared catListSlide, together with
        // LandingPage's interstitial ad.
        pagerAdapter = new MockPagerAdapter(getActivity(), LandingPage.mInterstitialAd);
        pagerAdapter.setDataList(catListSlide);
        mViewPager.setAdapter(pagerAdapter);
        // Slides advance every 5000 ms. The indicator is bound after the adapter is set, so it
        // counts the new pages.
        mViewPager.setAutoScrollTime(5000);
        mViewPager.startAutoScroll();
        mLineIndicator.setViewPager(mViewPager);
    }

    public void loadData(Context context, List<HashMap<String, Object>> mapList, String mode) {
        // A null or empty result leaves the current slides untouched.
        if (mapList != null && mapList.size() > 0) {
            try {
                catListSlide.clear();
                for (int i = 0; i < mapList.size(); i++) {
                    HashMap<String, Object> item = mapList.get(i);
                    // Each row is wrapped as a Student with 1; rows that Utils.isRowExists finds
                    // already present are skipped.
                    if (!Utils.isRowExists(catListSlide, item)) catListSlide.add(new Student(item, 1));
                }
                setAdapter(context);
            } catch (Exception e) {
                Utils.e("HomeFragment161", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends one search and, when it succeeds and the host is LandingPage, turns the parsed
     * YouTube.homeList into pager slides. The lock only covers building and enqueuing; the
     * callbacks run outside it.
     */
    public synchronized void getVideoListHome(final Context context, final ProgressBar progressBar, String regionCode,
                                              String search, final String mode, String maxLength) {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = null;
        try {
            params = new HashMap<>();
            // Both the key and the deviceID come from the same device ID; the key is passed
            // through Encrypkey first.
            params.put("key", Encrypkey.singleMore_EncryKey(Utils.getDeviceID(context)));
            params.put("deviceID", Utils.getDeviceID(context).trim());
            params.put("regionCode", regionCode.toString());
            params.put("search", search.toString());
            params.put("max_lenght", maxLength.toString());
            params.put("mode", mode.toString());
            // With paging on, the page token comes from the last entry of the global video list,
            // or from YoutubePlayer.homeList in "relatedScroll" mode. The calls here pass
            // "search", so only the first branch can apply.
            if (LandingPage.isPaingEnable) {
                if (Utils.global.getVideoList().size() > 0 && !mode.equalsIgnoreCase("relatedScroll")) {
                    params.put("pageToken", Utils.global.getVideoList().get(Utils.global.getVideoList().size() - 1).get("pageToken").toString());
                } else if (YoutubePlayer.homeList.size() > 0 && mode.equalsIgnoreCase("relatedScroll")) {
                    params.put("pageToken", YoutubePlayer.homeList.get(YoutubePlayer.homeList.size() - 1).get("pageToken").toString());
                }
            }
            // Sent only once every parameter is built; a failure above sends nothing.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

            Call<ResponseBody> call = JsonPost.getApi().youTubeApi(body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // A failed HTTP reply has a null body, so reading it throws and is passed
                        // on to onFailure.
                        String valueStr = JsonHelper.getVideos(new String(response.body().bytes()), context, mode);
                        // Cleared whenever a reply arrives, whatever its result.
                        LandingPage.iscalledApi = false;
                        if (valueStr != null) {
                            Utils.closeProgress(progressBar);
                            // Only "success" loads slides; any other non-null value just closes
                            // the progress bar.
                            if (valueStr.equalsIgnoreCase("success") && context instanceof LandingPage) loadData(context, YouTube.homeList, mode);
                        }

                    } catch (Exception e) {
                        onFailure(call, e);
                    } finally {
                        Utils.closeProgress(progressBar);
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Failures, and replies that cannot be read, are only logged, and the pager
                    // keeps its previous slides.
                    Log.e("onFailure 133", t + "");
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Fetches one category for the row chain; each reply triggers the request for the next index,
     * so requests run one after another, never in parallel.
     */
    public synchronized void getVideoListHorizontal(final Context context, final ProgressBar progressBar, String regionCode,
                                                    String search, final String mode, String maxLength) {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        Map<String, String> params = null;
        try {
            params = new HashMap<>();
            params.put("key", Encrypkey.singleMore_EncryKey(Utils.getDeviceID(context)));
            params.put("deviceID", Utils.getDeviceID(context).trim());
            params.put("regionCode", regionCode.toString());
            params.put("search", search.toString());
            params.put("max_lenght", maxLength.toString());
            params.put("mode", mode.toString());
            // Same page-token rule as in getVideoListHome; with mode "search" only the global
            // video list is read.
            if (LandingPage.isPaingEnable) {
                if (Utils.global.getVideoList().size() > 0 && !mode.equalsIgnoreCase("relatedScroll")) {
                    params.put("pageToken", Utils.global.getVideoList().get(Utils.global.getVideoList().size() - 1).get("pageToken").toString());
                } else if (YoutubePlayer.homeList.size() > 0 && mode.equalsIgnoreCase("relatedScroll")) {
                    params.put("pageToken", YoutubePlayer.homeList.get(YoutubePlayer.homeList.size() - 1).get("pageToken").toString());
                }
            }
            // As in getVideoListHome, the request goes out only once every parameter is built.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());

            Call<ResponseBody> call = JsonPost.getApi().youTubeApi(body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String valueStr = JsonHelper.getVideos(new String(response.body().bytes()), context, mode);
                        LandingPage.iscalledApi = false;
                        if (valueStr != null) {
                            Utils.closeProgress(progressBar);
                            // When getVideos returns null or anything other than "success",
                            // countApi stays the same and no further category is requested.
                            if (valueStr.equalsIgnoreCase("success")) {
                                // Results are read from the shared YouTube.homeList, which is
                                // cleared below before the next request is sent.
                                // Row countApi - 1 shows category countApi, since the first
                                // category went to the pager and its row was removed.
                                catList.get(countApi - 1).setSubLIst(YouTube.homeList);
                                categoryAdapter.notifyItemChanged(countApi - 1);
                                countApi++;
                                Utils.e("CategorizedList 531", "countApi" + countApi);
                                // load the next category until all have been requested
                                if (countApi < defArrYouTube.length) {
                                    YouTube.homeList.clear();
                                    getVideoListHorizontal(getActivity(), null, "", defArrYouTube[countApi],
                                            "search", "20");
                                }
                            }
                        }

                    } catch (Exception e) {
                        onFailure(call, e);
                    } finally {
                        Utils.closeProgress(progressBar);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("onFailure 133", t + "");
                    // A failed category, or one whose reply cannot be read, is skipped, not
                    // retried. The next one is requested with a limit of "30" instead of "20".
                    countApi++;
                    // The chain goes on after failures as well, so every remaining category is
                    // still requested.
                    if (countApi < defArrYouTube.length) getVideoListHorizontal(getActivity(), null, "",
                            defArrYouTube[countApi], "search", "30");

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Needs a LandingPage host. When its notifyMap is set, each non-null id, title, type and url
     * is copied into Global.mapMain, and the video plays at once; absent keys keep whatever
     * Global.mapMain already held.
     */
    void checkIfNotify() {
        if (((LandingPage) getActivity()).notifyMap != null) {
            if (((LandingPage) getActivity()).notifyMap.get("id") != null)
                Global.mapMain.put("id", ((LandingPage) getActivity()).notifyMap.get("id"));
            if (((LandingPage) getActivity()).notifyMap.get("video_title") != null)
                Global.mapMain.put("video_title", ((LandingPage) getActivity()).notifyMap.get("video_title"));
            if (((LandingPage) getActivity()).notifyMap.get("video_type") != null)
                Global.mapMain.put("video_type", ((LandingPage) getActivity()).notifyMap.get("video_type"));
            if (((LandingPage) getActivity()).notifyMap.get("video_url") != null)
                Global.mapMain.put("video_url", ((LandingPage) getActivity()).notifyMap.get("video_url"));
            LandingPage.playVideoActivity(Global.mapMain, getActivity());
        }
    }
}
