/*
 * Sends two JSON POST requests to the server through Retrofit: one fetches a page of videos, the
 * other the category list. Each method builds a parameter map holding the device ID and a key
 * derived from it, turns it into a JSON body and enqueues a call on the API that getApi builds.
 * Replies are parsed by JsonHelper, and a "success" result reloads the matching screen or the
 * drawer. Both callbacks hide the progress view and clear the static LandingPage.iscalledApi flag
 * whatever the outcome, so another request can follow. The methods are synchronized on the class,
 * but that covers only building and enqueuing; the callbacks run later, outside the lock.
 */
package com.lanrano.utils.json;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.lanrano.activity.FragmentDrawer;
import com.lanrano.activity.LandingPage;
import com.lanrano.activity.YouTube;
import com.lanrano.activity.YoutubePlayer;
import com.lanrano.rest.AppApi;
import com.lanrano.utils.Encrypkey;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonPost implements ConstVariable {

    /**
     * Requests a page of videos for a region and search text. The mode decides which list supplies
     * the paging token and is passed on to JsonHelper and to the screen reload.
     */
    public static synchronized void getVideoList(final Context context, final ProgressBar progressView, String regionCode, String searchStr, final String mode, String max_lenght) {
        if (progressView != null)
            progressView.setVisibility(View.VISIBLE);

        Map<String, String> jsonParams = null;

        try {
            jsonParams = new HashMap<String, String>();
            jsonParams.put("key", Encrypkey.singleMore_EncryKey(Utils.getDeviceID(context)));
            jsonParams.put("deviceID", Utils.getDeviceID(context).trim());
            // Calling toString on a null argument throws NullPointerException. The outer catch
            // then closes the progress view and clears the flag, so a null regionCode, searchStr,
            // max_lenght or mode means no request is sent.
            jsonParams.put("regionCode", regionCode.toString());
            jsonParams.put("search", searchStr.toString());
            jsonParams.put("max_lenght", max_lenght.toString());
            jsonParams.put("mode", mode.toString());


            // With paging on, the token comes from the last entry of the list being extended. That
            // is YoutubePlayer.homeList for "relatedScroll" and the global video list for any
            // other mode. For example, "relatedScroll" with 20 entries in homeList sends the
            // pageToken of entry 19. If the chosen list is empty, no pageToken is sent.
            if (LandingPage.isPaingEnable) {
                if (Utils.global.getVideoList().size() > 0 && !mode.equalsIgnoreCase("relatedScroll")) {
                    jsonParams.put("pageToken", Utils.global.getVideoList().get(Utils.global.getVideoList().size() - 1).get("pageToken").toString());
                } else if (YoutubePlayer.homeList.size() > 0 && mode.equalsIgnoreCase("relatedScroll")) {
                    jsonParams.put("pageToken", YoutubePlayer.homeList.get(YoutubePlayer.homeList.size() - 1).get("pageToken").toString());
                }
            }

            // Sent only once every parameter is built: a failure above, such as a last entry with
            // no pageToken (the last page has none), sends nothing.
            RequestBody request_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , (new JSONObject(jsonParams)).toString());

            Call<ResponseBody> call = getApi().youTubeApi(request_body);

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        // A null body throws here, as Retrofit gives for a non-2xx reply; the
                        // catch handles it as a failed call, and finally hides the progress view.
                        String result = JsonHelper.getVideos(new String(response.body().bytes()), context, mode);
                        // The flag is cleared before the result is checked, so a null or
                        // non-success result still allows a new request.
                        LandingPage.iscalledApi = false;

                        if (result != null) {
                            Utils.closeProgress(progressView);
                            if (result.equalsIgnoreCase("success")) {
                                // The type of the context picks the screen to reload. A context
                                // that is neither LandingPage nor YoutubePlayer gets no reload.
                                if (context instanceof LandingPage)
                                    YouTube.loadData(context, YouTube.homeList, mode);
                                if (context instanceof YoutubePlayer)
                                    YoutubePlayer.loadData(context, YoutubePlayer.homeList, mode);
                            }
                        }
                    } catch (Exception e) {
                        // Routing the exception to onFailure logs it and resets the same state as
                        // a network failure.
                        onFailure(call, e);
                    } finally {
                        Utils.closeProgress(progressView);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // The progress view goes and LandingPage.iscalledApi is cleared, so the list
                    // can be asked for again.
                    Log.e("onFailure 133", "" + t);
                    Utils.closeProgress(progressView);
                    LandingPage.iscalledApi = false;
                }
            });
        } catch (Exception e) {
            Utils.closeProgress(progressView);
            LandingPage.iscalledApi = false;
        }
    }

    /**
     * Fetches the categories and, on a "success" parse, sorts them and hands them to the
     * navigation drawer.
     */
    public static synchronized void getCategoryList(final Context context, final ProgressBar progressView) {
        // As in getVideoList, a failure while building the parameters stops the call, so nothing
        // is sent.
        try {
            Map<String, String> jsonParams = new HashMap<String, String>();

            jsonParams.put("key", Encrypkey.singleMore_EncryKey(Utils.getDeviceID(context)));
            jsonParams.put("deviceID", Utils.getDeviceID(context));

            RequestBody request_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                    , (new JSONObject(jsonParams)).toString());

            getApi().categoryList(request_body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String result = JsonHelper.getCategories(new String(response.body().bytes()), context);
                        LandingPage.iscalledApi = false;

                        if (result != null) {
                            Utils.closeProgress(progressView);
                            if (result.equalsIgnoreCase("success")) {
                                // Sorting happens in place on the list Utils.global holds, so
                                // later readers of that list also see it ordered by title.
                                ArrayList categoryList = Utils.global.getCategoryList();
                                Collections.sort(categoryList, new Utils.titleComparator());
                                FragmentDrawer.addDrawerList(categoryList, context);
                            }
                        }

                    } catch (Exception e) {
                        onFailure(call, e);
                    } finally {
                        Utils.closeProgress(progressView);
                        // Settings.mAsynTask is set to null on every outcome: in finally after a
                        // reply and in onFailure otherwise.
                        Settings.mAsynTask = null;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("onFailure 133", "" + t);
                    Utils.closeProgress(progressView);
                    Settings.mAsynTask = null;
                    LandingPage.iscalledApi = false;
                }
            });

        } catch (Exception e) {

        }
    }


    /**
     * Builds the Retrofit client used for the API requests.
     *
     * @return a new instance of the AppApi interface
     */
    public static synchronized AppApi getApi() {
        // Builds a new OkHttp client and Retrofit instance on every call; nothing is cached
        // between requests.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level logs headers and complete bodies (device ID and key among them) of every
        // request and response, so only a debuggable build logs them.
        boolean debuggable = (Global.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        logging.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        builder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                Request.Builder requestBuilder = request.newBuilder();

                return chain.proceed(requestBuilder.build());
            }
        });

        builder.interceptors().add(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {

                okhttp3.Response response = chain.proceed(chain.request());

                response.code();

                return response;
            }
        });

        // add logging as last interceptor
        builder.addInterceptor(logging);

        OkHttpClient client = builder.build();

        // Settings.URL is the base that AppApi's relative paths resolve against. Retrofit rejects
        // a base URL whose path does not end in "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Settings.URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();

        return retrofit.create(AppApi.class);
    }
}
