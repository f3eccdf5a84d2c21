/*
 * Lists the device's videos from MediaStore as cards in a fragment hosted by LandingPage. onStart
 * picks the path: with an empty global video cache it checks read-storage permission and starts a
 * VideoScan, whose result reaches loadData; with a filled cache it rebuilds the list from that
 * cache and scrolls back to the position LocalAdapter saved. loadData fills EventsRecycleList and
 * the global cache, then either installs a new LocalAdapter or notifies the current one, steered
 * by the static isExists flag. The fragment also creates the local-list interstitial ad on
 * LandingPage and has the activity load a new one each time an ad closes.
 */
package com.lanrano.activity;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.lanrano.R;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;
import com.lanrano.utils.recyleview.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalVideos extends Fragment {
    /**
     * Backing list shared by reference with the adapter; created on first use in loadData.
     */
    public List<Student> EventsRecycleList;
    public RecyclerView mRecyclerView;
    /**
     * isExists is static, so every instance of this fragment shares it: false means the next
     * loadData installs a fresh adapter, true means it only notifies the existing one.
     */
    public static boolean isExists, iscalledApi;
    public LocalAdapter mAdapter;
    public static Handler handler;


    int LoadVidCount = 5;
    /**
     * page picks the loadData mode after a scan (above 1 gives "onload", otherwise "fresh") and is
     * stored in each video map as pageToken.
     */
    int page = 1, lastPage = 0, loadPageOnce = 15;
    /**
     * Opened in onPreExecute on the UI thread, then read and closed in doInBackground.
     */
    private Cursor videocursor;
    private int video_column_index;
    int count;
    String id = null;
    /**
     * Static views replaced by each onCreateView, so VideoScan toggles the most recently inflated
     * progress bar.
     */
    public static ProgressBar progress;
    public static TextView norecords;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    ListView videolist;

    AdRequest request;
    VideoController vc;

    public LocalVideos() {

    }


    /**
     * Both strings go into the arguments bundle, which onCreate reads back, so they survive the
     * system recreating the fragment.
     */
    public static LocalVideos newInstance(String param1, String param2) {
        LocalVideos fragment = new LocalVideos();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new Handler on the UI thread each time the view is created, replacing the static one.
        handler = new Handler();
        View v = inflater.inflate(R.layout.fragment_local_videos, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.PhoneVideoList);
        // A LinearLayoutManager is required for LocalAdapter to attach its scroll tracking.
        LM = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(LM);
        progress = (ProgressBar) v.findViewById(R.id.progress);
        norecords = (TextView) v.findViewById(R.id.norecords);
        // The ad object lives on LandingPage, from where setAdapter hands it to each new
        // LocalAdapter; closing an ad asks the activity to request the next one, so one can be
        // ready for the next tap.
        LandingPage.mInterstitialAdLc = new InterstitialAd(getActivity());
        LandingPage.mInterstitialAdLc.setAdUnitId(getString(R.string.interstitial_add_unit_id_lc));
        LandingPage.mInterstitialAdLc.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                ((LandingPage) getActivity()).requestNewInterstitialLc();
            }
        });

        ((LandingPage) getActivity()).requestNewInterstitialLc();

        return v;
    }


    /**
     * Forwards only while attached; mListener is null after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the interaction interface; attaching to any other context fails
        // at once.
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


    private void init_phone_video_grid() {
        System.gc();
        int hasReadExternalStoragePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // If permission is missing and a rationale should be shown, nothing is requested or
        // loaded; the grid stays empty until the next onStart. The fragment asks, so the answer
        // comes to its onRequestPermissionsResult.
        if (hasReadExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_STORAGE);
                return;
            }

        } else {
            // Read permission granted
            if (!isExists) {
                // Set before scanning, so a second call while the cache is still empty takes the
                // cache branch instead of starting another scan.
                isExists = true;
                Utils.e("217 ", lastPage + " : LoadVidCount : " + LoadVidCount);
                scan = new VideoScan();
                scan.execute();
            } else {


                // Rebuilds the list from the global cache; an empty cache makes loadData do
                // nothing.
                loadData(getActivity(), Utils.global.getLocalVideoList(), "local");

            }
        }

    }

    /**
     * Request code matched in onRequestPermissionsResult; any other code is ignored there.
     */
    final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_STORAGE: {
                // Only the first result is checked since one permission is requested. A grant
                // starts a scan directly, without the isExists check that init_phone_video_grid
                // applies; a denial only logs, leaving the list empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("267", "onRequestPermissionsResult......");
                    scan = new VideoScan();
                    scan.execute();
                } else {
                    Log.e("275", "onRequestPermissionsResult......");
                }
                return;
            }

        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // An empty global cache forces a full rescan, unless a scan started before a stop is still
        // running: it fills the list when it ends. Otherwise the list is rebuilt from the cache
        // and the scroll position is restored.
        if (Utils.global.getLocalVideoList().size() == 0) {
            Utils.e("Onstart110", "onStart ok");
            if (scan == null || scan.getStatus() == AsyncTask.Status.FINISHED) {
                isExists = false;
                init_phone_video_grid();
            }
        } else {
            Utils.e("Onstart121", "onStart ok");
            loadData(getContext(), Utils.global.getLocalVideoList(), "local");
            // lastVisibleItem is static in LocalAdapter, so it still holds the value from the
            // adapter used before the stop. Example: 10 scrolls to position 9, while a value of 2
            // or less is used unchanged.
            if (LocalAdapter.lastVisibleItem > 2) {
                mRecyclerView.getLayoutManager().scrollToPosition(LocalAdapter.lastVisibleItem - 1);
            } else {
                mRecyclerView.getLayoutManager().scrollToPosition(LocalAdapter.lastVisibleItem);
            }
        }
    }

    LinearLayoutManager LM;
    /**
     * The last scan started, so a restart does not start a second one beside it.
     */
    VideoScan scan;


    /**
     * Each call builds a new adapter over the same EventsRecycleList; clearing
     * Settings.loadingLocal first lets that adapter's scroll listener request more again.
     */
    public void setAdapter(Context con) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        Settings.loadingLocal = false;
        Utils.e("HomeFragment 67", "setAdapter ok");
        mAdapter = new LocalAdapter(EventsRecycleList, mRecyclerView, R.layout.localitem, 2, LandingPage.mInterstitialAdLc);
        Utils.e("HomeFragment 70", "setAdapter ok");


        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * mode decides how existing rows are treated: "local" and "fresh" clear the list and force a
     * new adapter, "onload" keeps both rows and adapter, and any other mode drops a trailing null
     * placeholder before appending. A null or empty input list does nothing at all, so no adapter
     * is installed.
     */
    public void loadData(final Context con, List<HashMap<String, Object>> LocalVideoList, String mode) {
        Utils.e("HomeFragment116", "loadData " + mode + LocalVideoList);
        if (LocalVideoList != null && LocalVideoList.size() > 0) {
            try {
                if (EventsRecycleList == null) {
                    Utils.e("HomeFragment185", "EventsRecycleList new");
                    EventsRecycleList = new ArrayList<Student>();
                    isExists = false;
                } else if (mode.equalsIgnoreCase("local") || mode.equalsIgnoreCase("fresh")) {
                    EventsRecycleList.clear();
                    // The list is already empty here, so this reports a removal at position 0.
                    mAdapter.notifyItemRemoved(EventsRecycleList.size());
                    isExists = false;
                } else if (mode.equalsIgnoreCase("onload")) {
                    isExists = true;
                } else if (EventsRecycleList.get(EventsRecycleList.size() - 1) == null) {
                    EventsRecycleList.remove(EventsRecycleList.size() - 1);
                    mAdapter.notifyItemRemoved(EventsRecycleList.size());

                }
                // Outside "local" mode, a map not yet in the global cache is added to the cache
                // and, if no row holds it, to the list; a map already cached is skipped. In
                // "local" mode the cache is left alone and each map without a row is added.
                // Example: a "fresh" scan of 3 new videos adds 3 maps to the cache and 3 rows.
                for (int i = 0; i < LocalVideoList.size(); i++) {
                    HashMap<String, Object> map = LocalVideoList.get(i);

                    if (!Utils.global.getLocalVideoList().contains(map) && !mode.equalsIgnoreCase("local")) {
                        Utils.e("HomeFragment220", i + " i ");
                        Utils.global.addLocalVideo(map);
                        if (!Utils.isRowExists(EventsRecycleList, map)) {
                            EventsRecycleList.add(new Student(map, 1));

                        }
                    } else {
                        if (!Utils.isRowExists(EventsRecycleList, map) && mode.equalsIgnoreCase("local")) {
                            Utils.e("LocalF : " + isExists, i + " i ");

                            EventsRecycleList.add(new Student(map, 1));

                        }
                    }

                }

            } catch (Exception e) {
                Utils.e("HomeFragment161", "Exception======================Exception======================Exception");
                e.printStackTrace();
            } finally {

                // Runs even after an exception, so rows added before the failure are still shown.
                if (!isExists) {
                    isExists = true;
                    Utils.e("HomeFragment212", "ok");
                    setAdapter(con);
                } else {
                    Utils.e("HomeFragment490", "ok");

                    // notifyDataSetChanged redraws every row, covering all the rows added beyond
                    // the single insertion reported just before it.
                    mAdapter.notifyItemInserted(EventsRecycleList.size());
                    mAdapter.notifyDataSetChanged();
                }
                Utils.e("HomeFragment495", "ok");
            }
        }
    }


    /**
     * Scans external MediaStore videos into LandingPage.LocalVideoList, then passes them to
     * loadData. It keeps the screen it started on, since getActivity() is null once the fragment
     * is gone.
     */
    class VideoScan extends AsyncTask<Void, Integer, String> {
        String TAG = getClass().getSimpleName();
        LandingPage landing;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
            Log.i(TAG + " PreExceute", "On pre Exceute......");

            landing = (LandingPage) getActivity();
            // A new list replaces the previous scan's results before any row is read, so two scans
            // never mix.
            landing.LocalVideoList = new ArrayList<HashMap<String, Object>>();
            String[] proj = {MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.SIZE};
            // The query runs on the UI thread. count is fixed here, so doInBackground visits
            // exactly that many rows, then closes the cursor.
            videocursor = landing.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, null,
                    null, null);
            count = videocursor.getCount();
            Log.e(TAG + " DoINBackGround284 " + count + " ", lastPage + "  :  On doInBackground..." + LoadVidCount);

        }

        @Override
        protected String doInBackground(Void... params) {
            // For each row the display name becomes the title, and the _ID yields both a MINI_KIND
            // thumbnail and a content URI.
            for (int ii = 0; ii < count; ii++) {
                HashMap<String, Object> map;
                map = new HashMap<String, Object>();
                video_column_index = videocursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                videocursor.moveToPosition(ii);
                id = videocursor.getString(video_column_index);
                video_column_index = videocursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                videocursor.moveToPosition(ii);
                int videoId = videocursor.getInt(videocursor
                        .getColumnIndex(MediaStore.Video.Media._ID));

                Bitmap thumbnail = MediaStore.Video.Thumbnails
                        .getThumbnail(landing.getContentResolver(), videoId,
                                MediaStore.Video.Thumbnails.MINI_KIND, null);


                Uri videoUri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videocursor
                                .getInt(videocursor
                                        .getColumnIndex(MediaStore.Video.Media._ID)));

                Utils.e("Local Video 318 : " + ii, "");

                // These are the keys LocalAdapter reads: video_title for the text, thumbnail_high
                // for the image and video_url for the started MainActivity.
                map.put("mode", "data");
                map.put("video_url", videoUri);
                map.put("video_title", id);
                map.put("pageToken", page);
                map.put("thumbnail_high", thumbnail);


                landing.LocalVideoList.add(map);

            }
            // Closed after all count rows are read; each scan opens its own cursor in
            // onPreExecute.
            videocursor.close();
            Log.e(TAG + " DoINBackGround465", "LocalVideoList..." + landing.LocalVideoList.size());
            return "You are at PostExecute";
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Log.d(TAG + " onProgressUpdate", "You are in progress update ... " + values[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG + " onPostExecute", "" + result);
            // Runs on the UI thread, so loadData may change the RecyclerView directly.
            progress.setVisibility(View.GONE);
            // page starts at 1, so a first scan goes through "fresh", which clears old rows and
            // installs a new adapter.
            if (page > 1) {
                loadData(landing, landing.LocalVideoList, "onload");
            } else {
                loadData(landing, landing.LocalVideoList, "fresh");
            }


        }
    }

    /**
     * Implemented by the host activity, as onAttach requires; onButtonPressed is its only caller
     * here.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
