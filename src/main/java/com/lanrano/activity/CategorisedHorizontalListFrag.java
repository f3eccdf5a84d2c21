package com.lanrano.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanrano.R;
import com.lanrano.utils.Encrypkey;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;
import com.lanrano.utils.json.JsonHelper;
import com.lanrano.utils.json.JsonPost;
import com.lanrano.utils.recyleview.HomeAdapter;
import com.lanrano.utils.recyleview.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link CategorisedHorizontalListFrag.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link CategorisedHorizontalListFrag#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategorisedHorizontalListFrag extends Fragment {
    public List<Student> catList=new ArrayList<>();
    public  HomeAdapter mAdapter;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public RecyclerView mRecyclerView;
    public ProgressBar progress;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public CategorisedHorizontalListFrag() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CategorisedHorizontalListFrag.
     */
    public static CategorisedHorizontalListFrag newInstance(String param1, String param2) {
        CategorisedHorizontalListFrag fragment = new CategorisedHorizontalListFrag();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View v= inflater.inflate(R.layout.fragment_cetegorized_list, container, false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);

        progress = (ProgressBar) v.findViewById(R.id.progress);
        return v;
    }


    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        Bundle bundle=getArguments();
        // The arguments must hold "mode", "category" and "limit", or this throws. newInstance only
        // sets param1 and param2. Outside "Pager" mode (case-insensitive) no spinner is shown.
        if(!bundle.get("mode").toString().equalsIgnoreCase("Pager")){
            progress=null;
        }
        if(Utils.isNetworkAvailable(getActivity())){
            // The category is sent as the search term, in "loadmore" mode.
            getVideoListHome(getActivity(), progress, Settings.REGION, bundle.get("category").toString(), "loadmore", bundle.get("limit").toString());
        }else{
            Utils.showInternetErrorMessage(getActivity());
        }
    }


    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // The host must implement OnFragmentInteractionListener, or attaching fails.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    public void setAdapter(Context context) {

        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        // Clears the global load-more flag so the next scroll to the end can ask for another page.
        Settings.loading = false;
    }

    public void loadData(Context context, List<HashMap<String, Object>> home_list, String mode) {
        // A null or empty list changes nothing and does not reach setAdapter, so Settings.loading
        // stays set.
        if (home_list != null && home_list.size() > 0) {
            try {

                for (int i = 0; i < home_list.size(); i++) {

                    HashMap<String , Object> server_Add=home_list.get(i);
                    if(!Utils.isRowExists(catList, server_Add)){
                        // Each map is wrapped in a Student with 1 and added to the end of catList.
                        catList.add(new Student(server_Add,1));
              }
                }
                setAdapter(context);


            }
            catch (Exception e) {

                Utils.e("HomeFragment161", "Exception======================Exception======================Exception");
                e.printStackTrace();

            }
        }
    }




    /**
     * synchronized only covers building and queuing the request. The callback runs later, outside
     * the lock.
     */
    public synchronized void getVideoListHome(final Context context, final ProgressBar progress, String regionCode, String search, final String mode, String limit) {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        final Map<String, Object> single=new HashMap<>();
        // Any exception here is swallowed, and the request is sent only when every field was
        // added.
        try {

            single.put("key", Encrypkey.singleMore_EncryKey(Utils.getDeviceID(context)));
            single.put("deviceID", Utils.getDeviceID(context).trim());
            single.put("regionCode", regionCode.toString());
            single.put("search", search.toString());
            single.put("max_lenght", limit.toString());
            single.put("mode", mode.toString());

            if (LandingPage.isPaingEnable) {
                // In paging mode the pageToken comes from the last loaded video. In
                // "relatedScroll" mode it comes from the last YoutubePlayer.homeList entry
                // instead. If the chosen list is empty, no token is sent.
                if (Utils.global.getVideoList().size() > 0 && !mode.equalsIgnoreCase("relatedScroll")) {
                    //Setting pageToken of recent loaded files
                    single.put("pageToken", Utils.global.getVideoList().get(Utils.global.getVideoList().size() - 1).get("pageToken").toString()
                    );
                } else if (YoutubePlayer.homeList.size() > 0 && mode.equalsIgnoreCase("relatedScroll")) {
                    single.put("pageToken", YoutubePlayer.homeList.get(YoutubePlayer.homeList.size() - 1).get("pageToken").toString()
                    );
                }
            }

            // The request body is the map above serialized as a JSON object.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(single)).toString());

            Call<ResponseBody> call = JsonPost.getApi().youTubeApi(requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {

                        // Retrofit gives a null body for non-2xx responses. The exception is
                        // handled as a failed call, and the spinner is still closed in finally.
                        String msg = new String(response.body().bytes());
                        String result = JsonHelper.getVideos(msg, context, mode);
                        // Cleared here, or by onFailure when reading or parsing the body throws.
                        LandingPage.iscalledApi=false;
                        if (result != null) {
                            Utils.closeProgress(progress);
                            if (result.equalsIgnoreCase("success")) {
                                // Rows are merged only when the host is LandingPage, and they are
                                // read from YouTube.homeList rather than from result.
                                if (context instanceof LandingPage) {
                                    loadData(context, YouTube.homeList, mode);
                                }
                            }
                        }
                    } catch (Exception e) {
                        onFailure(call, e);
                    } finally {

                        Utils.closeProgress(progress);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed call closes the spinner and clears the flags, so later loads
                    // are not held up.
                    Log.e("onFailure 133", t+"");
                    Utils.closeProgress(progress);
                    LandingPage.iscalledApi=false;
                    Settings.loading = false;
                }
            });
        } catch (Exception e) {
        }
    }
}
