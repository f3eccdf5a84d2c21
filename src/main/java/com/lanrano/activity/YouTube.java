/*
 * Shows a scrollable video list in a RecyclerView, using static state that other classes can reach
 * without a fragment instance. onStart either sends the first request through JsonPost, guarded by
 * LandingPage.iscalledApi, or rebuilds the rows from the cached Utils.global video list and
 * restores the scroll position. loadData merges given rows into EventsRecycleList, then either
 * builds a new adapter through setAdapter or notifies the current one. setAdapter adds a load-more
 * listener that appends a null footer row and, a second later, removes it and requests the next
 * page. The static view fields are set only in onCreateView, so setAdapter and loadData need it to
 * have run first.
 */
package com.lanrano.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanrano.R;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;
import com.lanrano.utils.json.JsonPost;
import com.lanrano.utils.recyleview.EventDataAdapter;
import com.lanrano.utils.recyleview.OnLoadMoreListener;
import com.lanrano.utils.recyleview.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YouTube extends Fragment
{
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public static List<HashMap<String, Object>> homeList = new ArrayList<>();
    public static List<String> homeIDList = new ArrayList<>();
    /**
     * Rows behind the adapter. It stays null until the first loadData, and while a page is pending
     * it may end with a null entry that serves as the loading footer.
     */
    public static List<Student> EventsRecycleList;

    /**
     * Set in onCreateView and read by the static methods, so they point at the most recently
     * created view.
     */
    public static RecyclerView mRecyclerView;
    public static EventDataAdapter mAdapter;
    public static Handler handler;
    public static ProgressBar progress;


    public YouTube()
    {
        // required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A Handler made here binds to the main thread's looper, so the delayed load-more tasks
        // below run on the UI thread.
        handler = new Handler();
        // inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_home, container, false);

        mRecyclerView = v.findViewById(R.id.my_recycler_view);
        progress = v.findViewById(R.id.progress);

        return v;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

    }

    @Override
    public void onDetach()
    {
        super.onDetach();

    }

    @Override
    public void onStart()
    {
        super.onStart();

        // With an empty cache, the first start requests 20 rows with "def" arguments. The flag is
        // set before the network check, so an offline start also counts as the call and only shows
        // the error message.
        if(Utils.global.getVideoList().size() == 0) {

            if(!LandingPage.iscalledApi) {
                LandingPage.iscalledApi = true;

                if (Utils.isNetworkAvailable(getActivity())) {
                    JsonPost.getVideoList(getActivity(), null, Settings.REGION, "def", "def", "20");
                } else {
                    Utils.showInternetErrorMessage(getActivity());
                }
            }

        } else {

            Utils.e("Onstart121", "onStart ok");

            // Mode "onStart" clears the displayed rows but keeps the global cache, and the loop in
            // loadData does not re-add cached rows to it.
            loadData(getContext(), Utils.global.getVideoList(),"onStart");

            // Restores the scroll from the adapter's last visible index, e.g. 10 scrolls to 9,
            // while 2 or less is used as is.
            if (EventDataAdapter.lastVisibleItem > 2)
            {
                mRecyclerView.getLayoutManager().scrollToPosition(EventDataAdapter.lastVisibleItem-1);
            }
            else
            {
                mRecyclerView.getLayoutManager().scrollToPosition(EventDataAdapter.lastVisibleItem);
            }
        }
    }

    /**
     * Replaces any adapter with a new EventDataAdapter over EventsRecycleList and clears
     * Settings.loading. The null check only guards the visibility change; setting the adapter
     * still needs mRecyclerView from onCreateView.
     */
    public static void setAdapter(Context context)
    {

        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        Settings.loading = false;

        Utils.e("HomeFragment 67","setAdapter ok");
        mAdapter = new EventDataAdapter(EventsRecycleList, mRecyclerView, R.layout.event_item_new, 1, LandingPage.mInterstitialAd);
        Utils.e("HomeFragment 70","setAdapter ok");
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                Utils.e("HomeFragment151","onLoadMore ok");

                try
                {
                    Utils.e("HomeFragment154","setOnLoadMoreListener ok");
                    // The null row is the footer. With 20 rows, it lands at index 20, the list
                    // size becomes 21, and insertion 20 is reported.
                    EventsRecycleList.add(null);
                    mAdapter.notifyItemInserted(EventsRecycleList.size() - 1);

                    //Load more data for reyclerview
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (EventsRecycleList.size() > 0)
                            {
                                // After removal the size equals the footer's old index, e.g. 21
                                // rows become 20 and position 20 is reported removed.
                                EventsRecycleList.remove(EventsRecycleList.size()-1);

                                mAdapter.notifyItemRemoved(EventsRecycleList.size());

                                // The keyword comes from the last row's "search" entry, the row
                                // the footer followed. It is an empty string when that entry is
                                // absent or null.
                                String searchKeyword = EventsRecycleList.get(EventsRecycleList.size()-1).getMapMain().containsKey("search") && EventsRecycleList.get(EventsRecycleList.size()-1).getMapMain().get("search") != null ? EventsRecycleList.get(EventsRecycleList.size()-1).getMapMain().get("search").toString().trim() : "";

                                if(Utils.isNetworkAvailable(context))
                                {
                                    // Search mode asks for 10 more rows for the keyword and sets
                                    // the paging flag. Otherwise 15 rows are requested for the
                                    // current default term.
                                    if (LandingPage.isSearchMode)
                                    {
                                        LandingPage.isPaingEnable = true;

                                        Utils.e("183", "LandingPage.isSearchMode " + LandingPage.isSearchMode);

                                        JsonPost.getVideoList(context, progress, Settings.REGION, searchKeyword, "loadmore", "10");
                                    }
                                    else
                                    {
                                        LandingPage.isPaingEnable = false;

                                        int arrDefPos;
                                        // The index used for the request must be below
                                        // defArrYouTube.length.
                                        if (LandingPage.arrDefPos < LandingPage.defArrYouTube.length)
                                        {
                                            Utils.e("186 " + LandingPage.isSearchMode, "ok " + LandingPage.defArrYouTube[LandingPage.arrDefPos]);
                                            arrDefPos = LandingPage.arrDefPos;
                                        }
                                        else
                                        {
                                            // Once arrDefPos reaches the array length,
                                            // incrementPos is called before the index is read, so
                                            // the request depends on it bringing arrDefPos back in
                                            // range.
                                            LandingPage.incrementPos();
                                            arrDefPos = LandingPage.arrDefPos;
                                        }

                                        JsonPost.getVideoList(context, progress, Settings.REGION, LandingPage.defArrYouTube[arrDefPos], "loadmore", "15");
                                    }
                                }
                                else
                                {
                                    Utils.showInternetErrorMessage(context);
                                }
                            }
                        }
                    }, 1000);
                }
                catch (Exception e)
                {
                    // errors are ignored; the loading flag is reset below
                }
                finally
                {
                    // Posted whether or not the try threw. It clears Settings.loading 2.1 s after
                    // the listener fires, which is 1.1 s after the fetch task runs.
                    handler.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Settings.loading = false;
                        }
                    }, 2100);
                }
            }
        });
    }


    /**
     * Set Home data to data variable
     */
    public static void loadData(final Context mContext, List<HashMap<String,Object>> val, String mode)
    {
        // Null or empty input changes nothing and skips incrementPos too.
        if (val != null && val.size() > 0)
        {
            try
            {
                if (EventsRecycleList == null)
                {
                    // The first call always gets a new adapter, because isExists is set to false.
                    EventsRecycleList = new ArrayList<>();

                    LandingPage.isExists = false;
                }
                else
                {
                    // These modes replace the rows and build a new adapter. All except "onStart"
                    // also empty the global cache, so the incoming rows become the new cache.
                    if(mode.equalsIgnoreCase("cat") || mode.equalsIgnoreCase("def") || mode.equalsIgnoreCase("onStart") || mode.equalsIgnoreCase("search"))
                    {
                        EventsRecycleList.clear();
                        mAdapter.notifyItemRemoved(EventsRecycleList.size());
                        if(!mode.equalsIgnoreCase("onStart")) {
                            Utils.global.clearVideoList();
                        }
                        LandingPage.isExists = false;
                    }
                    else {

                        // Other modes keep the current adapter: "local" replaces the rows, and any
                        // other mode, such as "loadmore", appends after dropping a trailing footer
                        // if one is still there.
                        LandingPage.isExists = true;

                        if(mode.equalsIgnoreCase("local"))
                        {
                            EventsRecycleList.clear();
                            mAdapter.notifyItemRemoved(EventsRecycleList.size());
                        }
                        else {

                            if (EventsRecycleList.get(EventsRecycleList.size() - 1) == null) {

                                EventsRecycleList.remove(EventsRecycleList.size() - 1);

                                mAdapter.notifyItemRemoved(EventsRecycleList.size());
                            }
                        }
                    }
                }
                for (int i = 0; i < val.size(); i++)
                {
                    HashMap<String, Object> hashMap = val.get(i);

                    // Adds to the global cache only rows not already in it (HashMap equality
                    // compares contents). Modes "local" and "onStart" are skipped because they
                    // replay data.
                    if(!Utils.global.getVideoList().contains(hashMap) && !mode.equalsIgnoreCase("local") && !mode.equalsIgnoreCase("onStart")) {
                        Utils.global.addVideo(hashMap);
                    }
                    // Duplicates, as judged by Utils.isRowExists, are not shown twice.
                    if(!Utils.isRowExists(EventsRecycleList, hashMap)) {
                        EventsRecycleList.add(new Student(hashMap, 1));
                    }

                }
            }
            catch (Exception e)
            {
                Utils.e("HomeFragment161","Exception======================Exception======================Exception");
                e.printStackTrace();
            }
            finally
            {
                // A new list gets a new adapter. Otherwise the current adapter is told its rows
                // changed (rows appended, or replaced for "local"), and an interstitial may be
                // shown.
                if(!LandingPage.isExists) {
                    setAdapter(mContext);
                }
                else {
                    mAdapter.notifyDataSetChanged();

                    // The interstitial only appears on an update to the existing adapter, and only
                    // when it is loaded and Utils.isAddAvailable allows it.
                    if (LandingPage.mInterstitialAd.isLoaded() && Utils.isAddAvailable(Utils.context)) {
                        LandingPage.mInterstitialAd.show();
                    }
                }

                // Runs after every non-empty load in any mode and advances the default-term
                // position that load-more reads.
                LandingPage.incrementPos();

            }
        }
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment YouTube.
     */
    public static YouTube newInstance(String param1, String param2) {
        // Values go into the fragment's argument Bundle, which the framework keeps when it
        // recreates the fragment.
        YouTube fragment = new YouTube();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
}
