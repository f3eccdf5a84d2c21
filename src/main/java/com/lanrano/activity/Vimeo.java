/*
 * Shows video rows in a RecyclerView and keeps the list, adapter and views in static fields so
 * that loadData, called with a source tag, can fill them. loadData clears, appends to or replaces
 * the rows depending on the tag, and records new maps in Utils.global's trendy list. It then
 * either builds a fresh adapter through setAdapter or refreshes the existing one. setAdapter's
 * load-more listener shows a null placeholder row for two seconds and clears Settings.loading just
 * after. onCreateView must run before these, as it creates the handler and finds the views they
 * use.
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
import com.lanrano.utils.recyleview.OnLoadMoreListener;
import com.lanrano.utils.recyleview.Student;
import com.lanrano.utils.recyleview.VideoAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Vimeo extends Fragment {
    public static List<Student> EventsRecycleList;
    public static RecyclerView mRecyclerView;
    public static VideoAdapter mAdapter;
    public static Handler handler;
    public static boolean iscalledApi;
    public static ProgressBar progress;
    public static List<HashMap<String, Object>> trendyList=new ArrayList<>();
    public static List<String> trendyIDList=new ArrayList<>();


    public Vimeo() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        handler = new Handler();
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        progress =(ProgressBar) view.findViewById(R.id.progress);
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        Utils.e("Vimeo91","onStart ok");

        // On return to the fragment the rows are rebuilt from the global trendy list, tagged
        // onStart so that list is neither cleared nor added to.
        if(Utils.global.getTrendyVideoList().size() != 0) {
            Utils.e("Vimeo103","onStart ok");
            loadData(getContext(),Utils.global.getTrendyVideoList(),"onStart");
        }
    }


    public static void setAdapter(Context context){
        if(mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        Utils.e("MessageFragment 106","setAdapter ok");
        // A new adapter is built on every call around the shared EventsRecycleList, so rows added
        // to that list later appear once the adapter is notified.
        mAdapter = new VideoAdapter(EventsRecycleList, mRecyclerView, R.layout.event_item_new,1);
        Utils.e("MessageFragment 109","setAdapter ok");
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Utils.e("HomeFragment151","onLoadMore ok");

                try {
                    Utils.e("HomeFragment154","setOnLoadMoreListener ok");
                    // A null entry is the loading row; loadData also removes a trailing null
                    // before appending the next page.
                    EventsRecycleList.add(null);
                    mAdapter.notifyItemInserted(EventsRecycleList.size() - 1);
                    // After 2000 ms the placeholder is taken off again, whether or not new data
                    // arrived.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(EventsRecycleList.size()>0) {
                                EventsRecycleList.remove(EventsRecycleList.size() - 1);
                                mAdapter.notifyItemRemoved(EventsRecycleList.size());
                                // The keyword is the last row's, the row the loading row followed.
                                if (EventsRecycleList.get(EventsRecycleList.size() - 1).getMapMain().containsKey("search")) {
                                    String name = "";
                                    if (EventsRecycleList.get(EventsRecycleList.size() - 1).getMapMain().get("search") != null) {
                                        name = EventsRecycleList.get(EventsRecycleList.size() - 1).getMapMain().get("search").toString().trim();

                                    }
                                }
                            }

                        }
                    }, 2000);
                }catch (Exception e){

                }finally {
                    // In finally so Settings.loading is reset even if adding the placeholder
                    // throws; at 2100 ms it runs just after the 2000 ms removal.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Settings.loading=false;
                        }
                    },2100);
                }
            }
        });
    }



    /* fills the recycler list from the given video data */
    public static void loadData(Context context,List<HashMap<String, Object>> dataList, String strFrom) {
        if(dataList !=null && dataList.size() > 0) {
            try {
                // The first call creates the list and so takes the new-adapter path.
                if (EventsRecycleList == null) {
                    EventsRecycleList = new ArrayList<Student>();
                    LandingPage.isExists = false;
                } else if(strFrom.equalsIgnoreCase("cat") ||strFrom.equalsIgnoreCase("def") || strFrom.equalsIgnoreCase("onStart") ||strFrom.equalsIgnoreCase("search")) {

                    EventsRecycleList.clear();
                    mAdapter.notifyItemRemoved(EventsRecycleList.size());
                    if(!strFrom.equalsIgnoreCase("onStart")) {
                        Utils.global.clearTrendyVideoList();
                    }
                    LandingPage.isExists=false;

                } else {
                    Utils.e("HomeFragment219","EventsRecycleList new");
                    LandingPage.isExists=true;
                    if(strFrom.equalsIgnoreCase("local")) {
                        Utils.e("HomeFragment222","EventsRecycleList new");
                        EventsRecycleList.clear();
                        mAdapter.notifyItemRemoved(EventsRecycleList.size());
                    }else if(EventsRecycleList.get(EventsRecycleList.size()-1) == null){
                        EventsRecycleList.remove(EventsRecycleList.size()-1);
                        mAdapter.notifyItemRemoved( EventsRecycleList.size());
                    }
                }

                for (int i = 0; i < dataList.size(); i++) {
                    HashMap<String, Object> map = dataList.get(i);
                    // The global list gains each map not yet in it, except for local and onStart
                    // data; for example a def load of 5 distinct maps clears it above and then
                    // adds all 5.
                    if(!Utils.global.getTrendyVideoList().contains(map)) {
                        if (!strFrom.equalsIgnoreCase("local") && !strFrom.equalsIgnoreCase("onStart"))
                            Utils.global.addTrendyVideos(map);
                    }
                    // Rows are added only where Utils.isRowExists returns false for the map; the 1
                    // matches the value setAdapter passes to VideoAdapter.
                    if (!Utils.isRowExists(EventsRecycleList, map)) {
                        EventsRecycleList.add(new Student(map,1));
                    }
                }
            } catch (Exception e) {
                // An exception stops adding rows, but the finally block still refreshes the
                // adapter with whatever was added.
                Utils.e("MessageFragment 179","Exception======================Exception======================Exception");
                e.printStackTrace();
            } finally {
                Utils.e("HomeFragment258","EventsRecycleList "+EventsRecycleList);
                // isExists is false after a fresh list or a replacing source, and that case needs
                // a new adapter. Otherwise the existing adapter is told its rows changed (rows
                // appended, or replaced for "local").
                if (!LandingPage.isExists) {
                    Utils.e("HomeFragment212","ok");
                    setAdapter(context);
                } else {
                    Utils.e("HomeFragment215","ok");
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
