/*
 * Holds app-wide values as public static fields. Some are fixed constants: the image folder path,
 * a broadcast action, asset page URLs and server endpoint URLs. Most are mutable fields that any
 * class can read or overwrite. None is synchronized, and every mutable value lasts only as long as
 * the class stays loaded in the process. The nested Prefs interface groups named string keys,
 * separate from the runtime fields of the same names above it.
 */
package com.lanrano.utils;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Environment;

import com.lanrano.gcm.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class Settings {

    /**
     * Built once during class initialization from the external storage root, so a later change of
     * storage is not reflected. The trailing separator lets callers append a file name directly: a
     * root R gives R/funmeo/, and adding a.jpg gives R/funmeo/a.jpg.
     */
    public static final String ImageFolderPath = Environment.getExternalStorageDirectory() + File.separator + "funmeo" + File.separator;

    public static final String BroadcastSMS = "com.lanrano.APP.BroadcastSMS";

    public static final String INSTANCE_NAME = "com.meepo";

    public static int upperRange = 200;
    public static int lowerRange = 100;
    /**
     * Five slots, indexes 0 to 4, each null until written.
     */
    public static String[] temp = new String[5];

    public static long CURRENTTIMEMILI;
    public static long TotalSize;

    /**
     * Null until assigned, so readers must handle the unset case.
     */
    public static File[] Folder_Files;

    public static int currentTab;
    public static int currentTabViewPager;

    /**
     * These profile strings start empty rather than null, so string methods can be called on them
     * before any value is loaded.
     */
    public static String phonenumber = "";
    public static String IMAGEID = "";
    public static String USER_NAME = "";
    public static String DOB = "";
    public static String FIRST_NAME = "";
    public static String EMAIL = "";
    public static String LAST_NAME = "";
    public static String GENDER = "";
    public static String ABOUT_US = "file:///android_asset/about.html";
    public static String TERMS = "file:///android_asset/terms.html";
    public static String DELETEACCOUNT = "file:///android_asset/delete.html";
    public static String PRIVACY_URL = "file:///android_asset/privacy.html";
    /**
     * Unlike the profile strings this starts null, so anything comparing or concatenating it must
     * expect null until a value is stored.
     */
    public static String GCM_REGISTRATION;
    public static boolean isconfiguration = false;
    public static ProgressDialog progressDialog;
    /**
     * Kept as a string starting at "0", so a numeric update has to parse it and format it back.
     */
    public static String NOTIFICATION_COUNT = "0";
    public static String MANUAL_USERNAME = "";
    public static String MOBILE_DATA_WARNING = "";
    public static String selectedImage = "";

    public static int totalUpsQ_DownLoad;
    public static int totalUps_DownLoad;
    public static int jumpTime_DownLoad;
    public static String currentDownPath = "";

    public static int privateRequest;
    public static boolean pEvent = false;
    public static boolean pStar = false;
    public static boolean pshare = false;
    public static String PASSWORD = "";
    public static String description = "";
    public static String imageID = "";
    public static String downloadingEvent = "";
    public static boolean newCreateEvent = false;

    public static boolean loading = false;
    public static boolean loadingLocal = false;
    public static boolean loadingNewest = false;

    public static int totalUpsQ;
    /**
     * Starts at one, unlike totalUpsQ and the download counters above, which default to zero as
     * static ints.
     */
    public static int totalUps = 1;
    // for mean Uploading
    public static int jumpTime;
    public static String tempName = "";
    public static String tempNo = "";
    public static String tempNoBase = "";
    public static Bitmap tempBitmap;
    public static String tempProImage = "";

    public static boolean okCancel = false;
    public static boolean lanmode = false;
    /**
     * Null until a list is assigned.
     */
    public static ArrayList<HashMap<String, String>> upList;

    // for Blocking
    public static String BLOCKSTATUS = "no";
    // for Calling
    public static String NUMBERPH = "";
    public static String SMSINVITE = "Psst... be a part of my funmeo, check out CliquePic so we can easily share photos and videos and discover new events! https://download.example";

    public static String URL = "https://api.example/API-JSON/common-tube/";
    public static String API_KEY = "YOUR_API_KEY";
    public static String URL_VIDEO_LIST = URL + "commontubenew.php";
    public static String URL_VIDEO_SEARCH = URL + "search_video.php";
    public static String URL_VIDEO_CATEGORIES = URL + "categories_list.php";
    public static String URL_TRENDY_VIDEO_LIST = URL + "vimeo_list.php";
    public static String URL_DAILYMOTION_VIDEOS = URL + "daily_motion.php";
    public static String URL_NEWEST_VIDEO_LIST = URL + "newest_video.php";
    public static String URL_CATEGORIZED_VIDEO_LIST = URL + "categorized_video.php";
    /**
     * Final, unlike its siblings, so this uploads/ folder URL cannot be changed at runtime while
     * the other endpoints can.
     */
    public static final String URL_DOWNLINK = URL + "uploads/";
    /**
     * Where push registration ids are shared (gcm/Config's server unless a run points it
     * elsewhere).
     */
    public static String APP_SERVER_URL = Config.APP_SERVER_URL;
    public static String URL_PublishedApp = "https://play.google.com/store/apps/details?id=com.lanrano&hl=en";



    /**
     * Uses the string "no" rather than an empty string as its unset marker, as BLOCKSTATUS does.
     */
    public static String PROFILE_PIC = "no";
    public static String PROFILE_PIC_THUMB = "";

    public static String PHONECOMM = "";
    public static String TEMPPHONE = "";
    public static boolean REFRESHBOOL = true;
    public static int REFRESHOld = 0;

    public static String currentSHARE_TYPE = "";
    public static String currentSHARE_SELETION = "";
    public static String currentSHARE_NAME = "";
    public static String currentSHARE_NUMBER = "";
    public static boolean offlinePrivate = false;

    /**
     * A boxed Boolean, like catSearch; it starts as false, and auto-unboxing it in a condition
     * would throw NullPointerException if it were ever set to null.
     */
    public static Boolean currentShareSTATUS = false;
    public static boolean offlinePublic = false;

    public static String CommentsID = "";
    public static String SEARCHPARAM = "";
    public static String TEMP_PATH = "";
    public static String thumbnail;
    public static String thumbnailVdo;
    public static String TEMP_NAME = "";
    public static String MENTION_MANUNM = "";

    public static String VERIFY_CODE = "";

    public static String STATUS = "";
    public static String ImageUri = "";
    public static String CatTextD = "";
    public static String CatTextV = "";
    public static String CatTextY = "";


    public static Boolean catSearch = false;
    public static int itemCountStar;
    public static int itemCountShare;
    public static String ASCDESC = "";
    /**
     * Category id kept as the string "0" rather than a number.
     */
    public static String catID = "0";
    /**
     * Single shared slots for a task; assigning a new task only replaces the reference and does
     * not cancel the previous one.
     */
    public static AsyncTask<String, Void, String> mAsynTask;
    public static AsyncTask<String, Void, Bitmap> mAsynTaskBitmap;

    /**
     * Both arrays have 100 slots, indexes 0 to 99, each null until filled.
     */
    public static String[] COUNTRY_CODE = new String[100];
    public static String[] COUNTRY_NAME_CODE = new String[100];
    public static String UNIQUECODEPro = "";

    public static int itemCount;
    public static int overallXScroll;

    public static String BIOGRAPHY = "";
    public static String bioGraphy = "";

    /**
     * Coordinates are held as strings defaulting to "0.0", so callers parse them before doing
     * arithmetic.
     */
    public static String Latitude = "0.0";
    public static String Longitude = "0.0";

    public static String NETWORK_SPEED;
    public static String PHONE_STORAGE = "";
    public static String ENDID = "";
    public static String STARTID = "";
    public static String NETWORK_STATUS = "Online";

    public static Bitmap original;
    public static String NETWORK_TYPE = "";


    public static String currentState = "";
    public static String currentCity = "";
    public static String currentCountry = "";
    public static String REGION = "US";

    public static String UNIQUECODE = "";
    public static String tempUniqueCode = "";
    public static int COUNTSRCHTEXT;
    public static float YaxisCaption;

    /**
     * One MediaPlayer reference shared across the process, null until assigned.
     */
    public static MediaPlayer player;

    public static String SENDno = "";
    public static String currentUpPath = "";

    public static File pictureFile;

    /**
     * Interface members are implicitly public, static and final, so these are compile-time string
     * constants. Each SHARE_ key has a Remaining partner whose value adds _RE to the base key's
     * value.
     */
    public interface Prefs {
        String PASSWORD = "com.meepo.PASSWORD";
        String USERNAME = "com.meepo.USERNAME";
        String MANUAL_USERNAME = "com.meepo.MANUAL_USERNAME";
        String OFFLINEUSER = "com.meepo.OFFLINEUSER";

        String PROFILE_PIC = "com.picShare.PROFILE_PIC";
        String BIOGRAPHY = "com.picShare.BIOGRAPHY";
        String GCM_REGISTRATION = "com.picShare.123GCM_REGISTRATION";
        String CONTACT_OFFLINESTATE = "com.GoIDD.CONTACT._OFFLINE_STATE";
        String CONTACT_DOWNLOAD_PIC = "com.GoIDD.CONTACT.CONTACT_DOWNLOAD_PIC";
        String LANGUAGE = "com.meepo.LANGUAGE";
        String TABTYPEMAIN = "com.meepo.TABTYPEMAIN";
        String TABTYPESUB = "com.meepo.TABTYPESUB";
        String ALLCONTACTS = "com.meepo.CONTACT.ALLCONTACTS";
        String MYCLIQUE = "com.meepo.CONTACT.MYCLIQUE";
        String FRIENDSLIST = "com.meepo.CONTACT.FRIENDSLIST";
        String NOTIFICATIONRECYCLE = "com.meepo.CONTACT.NOTIFICATIONRECYCLE";
        String EVENTS = "com.meepo.CONTACT.EVENTS";
        String PRIVATE = "com.meepo.CONTACT.PRIVATE";
        String PUBLIC = "com.meepo.CONTACT.PUBLIC";
        String SHARES = "com.meepo.CONTACT.SHARES";
        String STARS = "com.meepo.CONTACT.STARS";

        String PHONENUMBER = "com.picShare.PHONENUMBER";
        String FIRST_NAME = "com.picShare.FIRST_NAME";
        String EMAIL = "com.picShare.EMAIL";
        String DOB = "com.picShare.DOB";
        String GENDER = "com.picShare.GENDER";
        String SHARE_TYPE = "com.picShare.SHARE_TYPE";
        String SHARE_TYPERemaining = "com.picShare.SHARE_TYPE_RE";
        String SHARE_SELETION = "com.picShare.SHARE_SELETION";
        String SHARE_SELETIONRemaining = "com.picShare.SHARE_SELETION_RE";
        String SHARE_NAME = "com.picShare.SHARE_NAME";
        String SHARE_NAMERemaining = "com.picShare.SHARE_NAME_RE";
        String SHARE_NUMBER = "com.picShare.SHARE_NUMBER";
        String SHARE_NUMBERRemaining = "com.picShare.SHARE_NUMBER_RE";

    }


}
