/*
 * Parses server JSON replies into lists of string maps, held in static activity lists and in the
 * shared Utils.global store. Each parsing method takes the reply text and a context and reads the
 * integer ResponseCode. It returns ResponseText for 0, the constant "success" for 1 after filling
 * its target lists, and null for any other code or a null reply. Results go into mutable static
 * state rather than being returned, so callers read those lists after a call. Exceptions are
 * caught inside each method, so a failure after the code is read still returns whatever result
 * already held.
 */
package com.lanrano.utils.json;

import android.content.Context;

import com.lanrano.activity.LandingPage;
import com.lanrano.activity.Vimeo;
import com.lanrano.activity.YouTube;
import com.lanrano.activity.YoutubePlayer;
import com.lanrano.utils.Global;
import com.lanrano.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper implements ConstVariable {
    /**
     * Redeclares the inherited ConstVariable.SUCCESS with the same text, so both hold "success"
     * and callers can compare against either.
     */
    public static final String SUCCESS = "success";
    public static final String DATA = "data";
    public static final String ERROR_MSG = "errmsg";
    /**
     * ResponseText and ResponseCode are looked up case-sensitively in the top-level reply object.
     */
    public static final String Response_Text = "ResponseText";
    public static final String Response_Code = "ResponseCode";
    public static int flags = 262144;
    /**
     * These formatters are shared static instances, and SimpleDateFormat keeps internal state
     * while formatting or parsing, so use from several threads at once can garble results. With hh
     * and aa a time prints as 12-hour, e.g. 03:45 PM in an English locale, while HH gives 24-hour
     * time such as 15:45.
     */
    public static SimpleDateFormat sdf3 = new SimpleDateFormat("hh:mm aa");
    public static SimpleDateFormat timeFormatcompare = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat timeFormatcomparetotimezone = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
    public static String dateFinal;

    /**
     * Fills YouTube.homeList, and for a YoutubePlayer context also YoutubePlayer.homeList, from
     * the DATA array. addorscroll chooses append or replace: "loadmore" for LandingPage and
     * "relatedScroll" for YoutubePlayer, both compared case-insensitively.
     */
    public static String getVideos(String jsonstr,
                                   Context context, String addorscroll) {
        if (jsonstr == null)
            return null;
        if (context == null)
            context = Global.getAppContext();
        String result = null;
        try {
            JSONObject resposeObject = new JSONObject(jsonstr);
            JSONArray jsonArray = null;
            // getInt throws when ResponseCode is absent or cannot be read as a number; the outer
            // catch then returns null before any list is touched.
            int responseCode = resposeObject.getInt(Response_Code);
            // Creates the shared holder on first use, so code that writes through Utils.global
            // finds an instance.
            if (Utils.global == null)
                Utils.global = new Global();

            switch (responseCode) {
                case 0:
                    // optString yields an empty string when ResponseText is missing, so code 0
                    // returns text, never null.
                    result = resposeObject
                            .optString(Response_Text);
                    break;
                case 1:
                    // Set before any list work, so a later exception still returns "success" with
                    // lists partly filled.
                    result = SUCCESS;
                    // Cleared for every code-1 reply whatever the context. On the YoutubePlayer
                    // path, or with a context that is neither activity, it ends up empty.
                    YouTube.homeList.clear();
                    jsonArray = resposeObject.optJSONArray(DATA);

                    if (context instanceof LandingPage) {
                        // Only an appended page ("loadmore") skips what is shown; other modes
                        // replace the list.
                        if (YouTube.EventsRecycleList != null && YouTube.EventsRecycleList.size() > 0 && "loadmore".equalsIgnoreCase(addorscroll)) {
                            // Each access re-runs the conversion of jsonArray, so the loop bound,
                            // the id lookup and the added item all assume the conversion returns
                            // the same order every time. Example: shown ids 1, 2, 3 and a page
                            // with 3, 4 append only 4.
                            for (int i = 0; i < Utils.GetJsonDataIntoList(context, jsonArray, "").size(); i++) {
                                if (!Utils.isRecordExists(YouTube.EventsRecycleList, "id", Utils.GetJsonDataIntoList(context, jsonArray, "").get(i).get("id").toString().trim())) {
                                    YouTube.homeList.add(Utils.GetJsonDataIntoList(context, jsonArray, "").get(i));
                                }
                            }
                        } else {
                            // Reached for any other mode or an empty shown list. Because homeList
                            // was cleared above, the whole page replaces its contents.
                            YouTube.homeList.addAll(Utils.GetJsonDataIntoList(context, jsonArray, ""));
                        }
                    } else if (context instanceof YoutubePlayer) {
                        // Unlike the LandingPage test, this calls equalsIgnoreCase on addorscroll
                        // itself. A null mode therefore throws here, and the method returns
                        // "success" with YouTube.homeList already cleared.
                        if (addorscroll.equalsIgnoreCase("relatedScroll")) {
                            if (YoutubePlayer.EventsRecycleList != null && YoutubePlayer.EventsRecycleList.size() > 0) {
                                // Appends only records whose id is not yet in
                                // YoutubePlayer.EventsRecycleList. YoutubePlayer.homeList is not
                                // cleared first, so scrolled pages accumulate.
                                for (int i = 0; i < Utils.GetJsonDataIntoList(context, jsonArray, "").size(); i++) {
                                    if (!Utils.isRecordExists(YoutubePlayer.EventsRecycleList, "id", Utils.GetJsonDataIntoList(context, jsonArray, "").get(i).get("id").toString().trim())) {
                                        YoutubePlayer.homeList.add(Utils.GetJsonDataIntoList(context, jsonArray, "").get(i));
                                    }
                                }
                            } else {
                                YoutubePlayer.homeList.addAll(Utils.GetJsonDataIntoList(context, jsonArray, ""));
                            }

                        } else {

                            // Any other mode starts the list afresh with just this page.
                            YoutubePlayer.homeList.clear();
                            YoutubePlayer.homeList.addAll(Utils.GetJsonDataIntoList(context, jsonArray, ""));
                        }
                    }
                    break;
                default:
                    // Codes other than 0 and 1 leave every list unchanged and report null.
                    result = null;
                    break;
            }
        } catch (Exception e) {
            // a failure keeps the result set so far
        }
        return result;
    }

    /**
     * Handles the reply as getVideos does, but writes into Vimeo.trendyList. Here addorscroll does
     * not affect the outcome. For a LandingPage context, records are filtered by id against
     * Vimeo.EventsRecycleList whenever that list is non-empty, and taken whole otherwise.
     */
    public static String getVimeoList(String jsonstr,
                                      Context context, String addorscroll) {
        if (jsonstr == null)
            return null;
        if (context == null)
            context = Global.getAppContext();
        String result = null;
        try {
            JSONObject resposeObject = new JSONObject(jsonstr);
            JSONArray jsonArray = null;
            int responseCode = resposeObject.getInt(Response_Code);
            if (Utils.global == null)
                Utils.global = new Global();

            switch (responseCode) {
                case 0:
                    result = resposeObject
                            .optString(Response_Text);
                    break;
                case 1:
                    result = SUCCESS;
                    // Cleared for every code-1 reply, so a context other than LandingPage leaves
                    // it empty.
                    Vimeo.trendyList.clear();
                    jsonArray = resposeObject.optJSONArray(DATA);
                    Utils.e("JsonHelper212", "jsonArray ok" + jsonArray);
                    if (context instanceof LandingPage) {
                        Utils.e("JsonHelper214", "jsonArray ok" + context);
                        // Example: with shown ids 7 and 8 and a page of 8, 9, 10, trendyList
                        // receives 9 and 10.
                        if (Vimeo.EventsRecycleList != null && Vimeo.EventsRecycleList.size() > 0) {
                            for (int i = 0; i < Utils.GetJsonDataIntoList(context, jsonArray, "").size(); i++) {
                                if (!Utils.isRecordExists(Vimeo.EventsRecycleList, "id", Utils.GetJsonDataIntoList(context, jsonArray, "").get(i).get("id").toString().trim())) {
                                    Vimeo.trendyList.add(Utils.GetJsonDataIntoList(context, jsonArray, "").get(i));
                                }
                            }
                        } else {
                            Utils.e("JsonHelper222", "else ok" + context);
                            Vimeo.trendyList.addAll(Utils.GetJsonDataIntoList(context, jsonArray, ""));
                        }
                    }
                    break;
                default:
                    result = null;
                    break;
            }
        } catch (Exception e) {
            // a failure keeps the result set so far
        }
        return result;
    }

    /**
     * Builds one map per DATA record with a fixed set of keys. It refills YouTube.homeList and
     * YouTube.homeIDList and adds new maps to Utils.global's categorized list. It then sorts the
     * id list with Utils.eventIdsComparator.
     */
    public static String getCategorizedVideos(String jsonstr, Context context) {
        if (jsonstr == null)
            return null;
        if (context == null)
            context = Global.getAppContext();
        String result = null;
        try {
            JSONObject resposeObject = new JSONObject(jsonstr);
            JSONArray jsonArray = null;
            int responseCode = resposeObject.getInt(Response_Code);
            if (Utils.global == null)
                Utils.global = new Global();

            switch (responseCode) {
                case 0:
                    result = resposeObject
                            .optString(Response_Text);
                    break;
                case 1:
                    // Both lists are emptied before parsing, so they hold only this reply. If DATA
                    // is missing, jsonArray is null and length() throws, so the method returns
                    // "success" with both lists empty.
                    YouTube.homeIDList.clear();
                    YouTube.homeList.clear();

                    result = SUCCESS;
                    jsonArray = resposeObject.optJSONArray(DATA);
                    HashMap<String, Object> categorizedVideoData = new HashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optJSONObject returns null for an element that is not an object. The
                        // following optString call then throws and ends parsing, keeping the
                        // records added so far.
                        JSONObject videoObj = jsonArray.optJSONObject(i);
                        categorizedVideoData = new HashMap<>();
                        // optString gives "" for a missing key and the text "null" for a JSON
                        // null. replace then removes every "null" substring, even inside real
                        // text: "annulled" becomes "aned".
                        categorizedVideoData.put(VIDEOID, videoObj.optString(VIDEOID).replace("null", ""));
                        // Until the sort below, homeIDList holds the same cleaned ids in the same
                        // order as homeList.
                        YouTube.homeIDList.add(videoObj.optString(VIDEOID).replace("null", ""));
                        categorizedVideoData.put(VIDEOTITLE, videoObj.optString(VIDEOTITLE).replace("null", ""));
                        categorizedVideoData.put(VIDEODESCRIPTION, videoObj.optString(VIDEODESCRIPTION).replace("null", ""));
                        categorizedVideoData.put(THUMBNAIL, videoObj.optString(THUMBNAIL).replace("null", ""));
                        categorizedVideoData.put(CATEGORYTITLE, videoObj.optString(CATEGORYTITLE).replace("null", ""));
                        categorizedVideoData.put(VIDEOURL, videoObj.optString(VIDEOURL).replace("null", ""));
                        categorizedVideoData.put(UTUBEKEY, videoObj.optString(UTUBEKEY).replace("null", ""));
                        categorizedVideoData.put(VIDEOUNIUECODE, videoObj.optString(VIDEOUNIUECODE).replace("null", ""));
                        categorizedVideoData.put(CATEGORYID, videoObj.optString(CATEGORYID).replace("null", ""));
                        categorizedVideoData.put(VIDEOTYPE, videoObj.optString(VIDEOTYPE).replace("null", ""));

                        // This group turns "null" into a single space rather than nothing. A JSON
                        // null total_views is stored as " ", while a missing key still gives "".
                        categorizedVideoData.put(USERID, videoObj.optString(USERID).replace("null", " "));
                        categorizedVideoData.put(DISABLED, videoObj.optString(DISABLED).replace("null", " "));
                        categorizedVideoData.put(FEATURED, videoObj.optString(FEATURED).replace("null", " "));
                        categorizedVideoData.put(AD, videoObj.optString(AD).replace("null", " "));
                        categorizedVideoData.put(TOTALUPVOTE, videoObj.optString(TOTALUPVOTE).replace("null", " "));
                        categorizedVideoData.put(TOTALDOWNVOTE, videoObj.optString(TOTALDOWNVOTE).replace("null", " "));
                        categorizedVideoData.put(TOTALVIEWS, videoObj.optString(TOTALVIEWS).replace("null", " "));
                        categorizedVideoData.put(CREATEDON, videoObj.optString(CREATEDON).replace("null", " "));
                        Utils.e("JsonHelper 319", "" + categorizedVideoData);
                        YouTube.homeList.add(categorizedVideoData);
                        // With a standard equals-based contains, HashMap equality compares every
                        // key-value pair. A record identical in all fields is stored once, but the
                        // same id with a changed count such as total_views is added again.
                        if (!Utils.global.getCategorizedVideoList().contains(categorizedVideoData))
                            Utils.global.addCategorizedVideo(categorizedVideoData);
                    }

                    // The sort has its own catch, so a comparator failure does not reach the outer
                    // catch. homeList and the global list keep their entries and the method still
                    // returns "success".
                    try {
                        Utils.e("JsonHelper 461", "BS" + YouTube.homeIDList);
                        // After sorting, positions in homeIDList no longer line up with homeList,
                        // which keeps reply order.
                        Collections.sort(YouTube.homeIDList, new Utils.eventIdsComparator());
                    } catch (Exception e) {
                        Utils.e("JsonHelper 464", "Exception===========Exception===========Exception");
                        e.printStackTrace();
                    } finally {

                        Utils.e("JsonHelper 467", "AS" + YouTube.homeIDList);
                    }
                    break;
                default:
                    result = null;
                    break;
            }
        } catch (Exception e) {
            // a failure keeps the result set so far
        }
        return result;
    }

    /**
     * Replaces Utils.global's category list with one map per DATA record, holding the keys id,
     * title, tag_id, cat_type and channelId.
     */
    public static String getCategories(String jsonstr, Context context) {
        if (jsonstr == null)
            return null;
        if (context == null)
            context = Global.getAppContext();
        String result = null;
        try {
            JSONObject resposeObject = new JSONObject(jsonstr);
            JSONArray jsonArray = null;
            int responseCode = resposeObject.getInt(Response_Code);
            if (Utils.global == null)
                Utils.global = new Global();
            // The clear runs before the code is checked, so a code-0 or unknown-code reply also
            // empties the category list. Only a missing or unreadable ResponseCode, which throws
            // at getInt first, leaves the list as it was.
            Utils.global.clearCategoryList();

            switch (responseCode) {
                case 0:
                    result = resposeObject
                            .optString(Response_Text);
                    break;
                case 1:
                    result = SUCCESS;
                    jsonArray = resposeObject.optJSONArray(DATA);
                    HashMap<String, Object> category = new HashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject videoObj = jsonArray.optJSONObject(i);
                        category = new HashMap<>();
                        category.put(CATEGORIESID, videoObj.optString(CATEGORIESID).replace("null", ""));
                        category.put(CATTITLE, videoObj.optString(CATTITLE).replace("null", ""));
                        category.put(TAGID, videoObj.optString(TAGID).replace("null", ""));
                        // cat_type and channelId turn "null" into a space, while the first three
                        // fields turn it into nothing. For example, a JSON null channelId is
                        // stored as " ".
                        category.put(CATTYPE, videoObj.optString(CATTYPE).replace("null", " "));
                        category.put(CHANNELID, videoObj.optString(CHANNELID).replace("null", " "));

                        // Added without a duplicate check, so a reply that lists a category twice
                        // stores it twice.
                        Utils.global.addCategory(category);
                    }
                    break;
                default:
                    result = null;
                    break;
            }
        } catch (Exception e) {
            // a failure keeps the result set so far
        }
        return result;
    }

    /**
     * Replaces Utils.global's searched-video list with maps built from DATA, using the same keys
     * and null handling as getCategorizedVideos. It does not touch the YouTube lists and does not
     * deduplicate.
     */
    public static String getSearchedVideos(String jsonstr, Context context) {

        if (jsonstr == null)
            return null;
        if (context == null)
            context = Global.getAppContext();
        String result = null;
        try {
            JSONObject resposeObject = new JSONObject(jsonstr);
            JSONArray jsonArray = null;
            int responseCode = resposeObject.getInt(Response_Code);
            if (Utils.global == null)
                Utils.global = new Global();
            // As in getCategories, the clear runs for every readable ResponseCode, so a code-0
            // reply also wipes earlier search results.
            Utils.global.clearSearchedVideoList();

            switch (responseCode) {
                case 0:
                    result = resposeObject
                            .optString(Response_Text);
                    break;
                case 1:
                    result = SUCCESS;
                    jsonArray = resposeObject.optJSONArray(DATA);
                    HashMap<String, Object> categorizedVideoData = new HashMap<>();
                    // A missing DATA array throws at length(), returning "success" with the search
                    // list left empty by the clear above.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject videoObj = jsonArray.optJSONObject(i);
                        categorizedVideoData = new HashMap<>();
                        categorizedVideoData.put(VIDEOID, videoObj.optString(VIDEOID).replace("null", ""));
                        categorizedVideoData.put(VIDEOTITLE, videoObj.optString(VIDEOTITLE).replace("null", ""));
                        categorizedVideoData.put(VIDEODESCRIPTION, videoObj.optString(VIDEODESCRIPTION).replace("null", ""));
                        categorizedVideoData.put(THUMBNAIL, videoObj.optString(THUMBNAIL).replace("null", ""));
                        categorizedVideoData.put(CATEGORYTITLE, videoObj.optString(CATEGORYTITLE).replace("null", ""));
                        categorizedVideoData.put(VIDEOURL, videoObj.optString(VIDEOURL).replace("null", ""));
                        categorizedVideoData.put(UTUBEKEY, videoObj.optString(UTUBEKEY).replace("null", ""));
                        categorizedVideoData.put(VIDEOUNIUECODE, videoObj.optString(VIDEOUNIUECODE).replace("null", ""));
                        categorizedVideoData.put(CATEGORYID, videoObj.optString(CATEGORYID).replace("null", ""));
                        categorizedVideoData.put(VIDEOTYPE, videoObj.optString(VIDEOTYPE).replace("null", ""));

                        categorizedVideoData.put(USERID, videoObj.optString(USERID).replace("null", " "));
                        categorizedVideoData.put(DISABLED, videoObj.optString(DISABLED).replace("null", " "));
                        categorizedVideoData.put(FEATURED, videoObj.optString(FEATURED).replace("null", " "));
                        categorizedVideoData.put(AD, videoObj.optString(AD).replace("null", " "));
                        categorizedVideoData.put(TOTALUPVOTE, videoObj.optString(TOTALUPVOTE).replace("null", " "));
                        categorizedVideoData.put(TOTALDOWNVOTE, videoObj.optString(TOTALDOWNVOTE).replace("null", " "));
                        categorizedVideoData.put(TOTALVIEWS, videoObj.optString(TOTALVIEWS).replace("null", " "));
                        categorizedVideoData.put(CREATEDON, videoObj.optString(CREATEDON).replace("null", " "));

                        Utils.e("JsonHelper 602", "" + categorizedVideoData);
                        // Records go into the store in reply order, and duplicates within a reply
                        // are kept.
                        Utils.global.addSearchedVideo(categorizedVideoData);
                    }
                    break;
                default:
                    result = null;
                    break;
            }
        } catch (Exception e) {
            // a failure keeps the result set so far
        }
        return result;
    }

}
