/*
 * Groups static helpers for network checks, dialogs, intents, images, JSON-to-map conversion, row
 * lookups and sorting, plus two that copy the locale and stored credentials into Settings.
 * Constructing a Utils records the given context in a static field and creates the shared Global
 * only once. The helpers themselves take their context as a parameter. GetJsonDataIntoList turns
 * JSON arrays into the HashMap rows that isRecordExists and isRowExists search for inside Student
 * lists.
 */
package com.lanrano.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanrano.utils.recyleview.Student;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shared helpers. Every screen calls new Utils(this) so that context is the screen in front.
 */
public class Utils {

    /**
     * Every constructor call overwrites this, so it holds whichever context was passed last.
     */
    public static Context context;
    public static Global global;

    public Utils(Context context) {
        Utils.context = context;
        // Created only on the first construction and kept after that.
        if (global == null)
            global = new Global();
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network. A network that is still connecting
        // also counts as unavailable.
        return info != null && info.isConnected();
    }

    public static void showInternetErrorMessage(Context context) {
        showOkDialog("No internet connection. Please check your network and try again.", context);
    }

    public static void showOkDialog(String message, Context context) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void hidekeypad(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void startActivity(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // A context that is not an Activity has no task to put the new screen in, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getDeviceID(Context context) {
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // Falls back to the text "unknown" when the setting returns null.
        return id != null ? id : "unknown";
    }

    public static void closeProgress(ProgressBar progress) {
        if (progress != null)
            progress.setVisibility(View.GONE);
    }

    /**
     * Screen size in pixels: "width" gives the width, anything else the height.
     */
    public static int getHeightWidth(String which) {
        // Uses the system resources, so the values describe the whole display in pixels rather
        // than any one screen's context.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return which.equalsIgnoreCase("width") ? metrics.widthPixels : metrics.heightPixels;
    }

    /**
     * Ads may show once a minute has passed since the landing page opened.
     */
    public static boolean isAddAvailable(Context context) {
        // Example: if CURRENTTIMEMILI is 1000, a call at 61000 returns false and a call at 61001
        // returns true.
        return System.currentTimeMillis() - Settings.CURRENTTIMEMILI > 60000;
    }

    public static void shareIntent(Context context, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(share, "Share via");
        // The chooser gets the same new-task flag as in startActivity when it is not started from
        // an Activity.
        if (!(context instanceof Activity))
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void setImage(Context context, ImageView imageView, String url) {
        // The grey placeholder shows until Picasso has loaded the URL into the view.
        Picasso.with(context).load(url).placeholder(android.R.color.darker_gray).into(imageView);
    }

    /**
     * One map per object of the array, holding that object's fields under their own names.
     */
    public static ArrayList<HashMap<String, Object>> GetJsonDataIntoList(Context context, JSONArray jsonArray, String s) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        // Values are kept as org.json gives them (String, Number, nested JSONObject or JSONArray),
        // so callers convert them with String.valueOf or toString. An empty array gives an empty
        // list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
            list.add(map);
        }
        return list;
    }

    /**
     * Whether a row's map holds value under key; null rows (the loading footer) are skipped.
     */
    public static boolean isRecordExists(List<Student> students, String key, String value) {
        for (Student student : students) {
            // Compares against the trimmed text of the stored value. For example, value "12"
            // matches a stored Long 12 or " 12 ", and a missing key matches only the text "null".
            // value must not be null, or equals throws.
            if (student != null && student.getMapMain() != null
                    && value.equals(String.valueOf(student.getMapMain().get(key)).trim()))
                return true;
        }
        return false;
    }

    /**
     * Whether a row wraps a map equal to map; null rows (the loading footer) are skipped.
     */
    public static boolean isRowExists(List<Student> students, HashMap<String, Object> map) {
        for (Student student : students) {
            // HashMap.equals matches rows on equal contents, not on being the same map object.
            if (student != null && map.equals(student.getMapMain()))
                return true;
        }
        return false;
    }

    public static class titleComparator implements Comparator<HashMap<String, Object>> {
        @Override
        public int compare(HashMap<String, Object> first, HashMap<String, Object> second) {
            // Case is ignored, so "apple" and "Apple" tie. A missing title compares as the text
            // "null".
            return String.valueOf(first.get("title")).compareToIgnoreCase(String.valueOf(second.get("title")));
        }
    }

    /**
     * Orders ids as numbers; an id that is not a number throws.
     */
    public static class eventIdsComparator implements Comparator<String> {
        @Override
        public int compare(String first, String second) {
            // Example: "9" sorts before "10", where plain string order would put it after.
            // Surrounding spaces are trimmed before parsing.
            return Long.valueOf(first.trim()).compareTo(Long.valueOf(second.trim()));
        }
    }

    /**
     * Sets Settings.REGION to the user's country; it stays "US" when none is known.
     */
    public static void userCountry(Context context) {
        String country = context.getResources().getConfiguration().locale.getCountry();
        // An empty country code leaves REGION unchanged.
        if (country != null && country.length() > 0)
            Settings.REGION = country.toUpperCase();
    }

    public static void getLoginCredentials(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(Settings.INSTANCE_NAME, Context.MODE_PRIVATE);
        // Keys that were never stored give empty strings.
        Settings.USER_NAME = preferences.getString(Settings.Prefs.USERNAME, "");
        Settings.PASSWORD = preferences.getString(Settings.Prefs.PASSWORD, "");
    }
}
