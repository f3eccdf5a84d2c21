/*
 * Holds app-wide state in static fields of this Application subclass: the application context
 * captured in onCreate, the current activity, a contact-number string, one shared map and many
 * lists of HashMap rows for videos, contacts, friends, uploads, downloads and events. Each list
 * has instance add, get and clear methods, and some have remove, that all act on the same static
 * lists, so every Global instance sees the same data. Getters return the live list, and clear
 * methods empty it in place. The version and directory helpers depend on the context that onCreate
 * stores.
 */
package com.lanrano.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * This is Global class, Used to for maintain global Data and ArrayList all over the Project
 */


public class Global extends Application {
	/**
	 * Null until onCreate runs, so getAppContext returns null and the version helpers cannot work
	 * before then.
	 */
	private  static Context context;

	/**
	 * Has no default value, so getContactsNumbers returns null until setContactsNumbers is called.
	 */
	private static String contactNumbers;
	/**
	 * Each list is created when the class loads and is shared by all callers. Rows are HashMaps
	 * whose key names are not fixed here.
	 */
	private static ArrayList<HashMap<String,Object>> videoList=new ArrayList<HashMap<String, Object>>();

	private static ArrayList<HashMap<String,Object>> newestVideoList=new ArrayList<HashMap<String, Object>>();
	private static ArrayList<HashMap<String, Object>>  localVideoList=new ArrayList<HashMap<String, Object>>();
	private  static ArrayList<HashMap<String,Object>> trendyVideoList=new ArrayList<HashMap<String, Object>>();
	/**
	 * Unlike most lists, its rows hold String values. addUploadList skips rows that are already
	 * present.
	 */
	private  static ArrayList<HashMap<String,String>> uploadingList=new ArrayList<HashMap<String,String>>();
	private  static ArrayList<HashMap<String,Object>> categoryList=new ArrayList<HashMap<String, Object>>();
	/**
	 * addDownLoading skips rows that are already present. clearDownLoadingList also resets two
	 * Settings counters.
	 */
	private  static ArrayList<HashMap<String,Object>> downLoadingList=new ArrayList<HashMap<String, Object>>();
	private  static ArrayList<HashMap<String,String>> EventItemArray=new ArrayList<HashMap<String, String>>();
	private  static List<HashMap<String,Object>> searchedVideoList=new ArrayList<HashMap<String, Object>>();
	private  static List<HashMap<String,Object>> shareHistoryList=new ArrayList<HashMap<String, Object>>();
	private  static List<HashMap<String,Object>> StarsHistoryList=new ArrayList<HashMap<String, Object>>();
	/**
	 * addCategorizedVideo skips rows that are already present, so each entry appears at most once.
	 */
	private  static ArrayList<HashMap<String,Object>> CategorizedVideoList=new ArrayList<HashMap<String, Object>>();
	/**
	 * Public and static, so reading this field and calling mapMain() give the same map.
	 */
	public static  HashMap<String,Object> mapMain=new HashMap<String, Object>();
	private static List<HashMap<String,Object>> contactList=new ArrayList<HashMap<String, Object>>();
	private static List<HashMap<String,Object>> contactListAll=new ArrayList<HashMap<String, Object>>();
	private static List<HashMap<String,Object>> friendsList=new ArrayList<HashMap<String, Object>>();
	private  static ArrayList<HashMap<String,Object>> participantsList=new ArrayList<HashMap<String, Object>>();
	private  static ArrayList<HashMap<String,Object>> commentMentionList=new ArrayList<HashMap<String, Object>>();
    /**
     * Public and static, so it holds whatever activity was stored last and is null until something
     * sets it.
     */
    public static Activity mCurrentActivity = null;

	/**
	 * Lets static code with no Context of its own reach the context stored in onCreate.
	 */
	public static Context getAppContext() {
        return Global.context;
    }
    
    /**
     * Example: version code 12 and version name "1.4.2" give "12_1.4.2". The two parts come from
     * two separate package lookups.
     */
    public static String getAppVersion() {
        return getAppVersionCode()+"_"+getAppVersionName();
    }

    public static int getAppVersionCode() {
    	try {
    		// Reads this app's own package entry, with no extra flags.
    		return getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionCode;
    	} catch (PackageManager.NameNotFoundException e) {
    		// Wraps the checked lookup failure in an unchecked exception, so callers need no try
    		// block.
    		throw new RuntimeException("Could not get package name: " + e);
    	}
    }

    public static String getAppVersionName() {
    	try {
            return getAppContext().getPackageManager().getPackageInfo(getAppContext().getPackageName(), 0).versionName;
    	} catch (PackageManager.NameNotFoundException e) {
    		throw new RuntimeException("Could not get package name: " + e);
    	}
    }
    
    /**
     * An instance method that reads the static field, so it returns the same activity whichever
     * Global it is called on.
     */
    public Activity getCurrentActivity(){
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity){
    	// Writes the static field and replaces any activity stored before.
    	Global.mCurrentActivity = mCurrentActivity;
    }
 
    @Override
	public void onCreate() {
    	super.onCreate();
		// The context is stored before Utils.userCountry runs, so any code reached from that call
		// can already use getAppContext.
		context =getApplicationContext();

		Utils.userCountry(this);
	}

	public String getContactsNumbers() {
    	return contactNumbers;
    }
    public void setContactsNumbers(String contacts_numbers) {
    	contactNumbers =contacts_numbers;
    }

//**********************************************   Category List  ******************************************************//
    public void addCategory(HashMap<String, Object> htm){
    	// Appends with no duplicate check, so the same row can be added twice.
    	categoryList.add(htm);
    }
    public ArrayList<HashMap<String, Object>> getCategoryList()  {
    	return categoryList;
    }
    
    public void removeCategoryList(HashMap<String, Object> htm){
    	if(categoryList==null)
    	return;
    	// ArrayList.remove(Object) removes only the first element equal under HashMap.equals,
    	// which compares keys and values. A row that was added twice therefore stays in the list
    	// once.
    	if(categoryList.contains(htm))
    		 categoryList.remove(htm);
    }
    
    public void clearCategoryList(){
    	// Clearing in place means a list reference obtained earlier from getCategoryList also
    	// becomes empty.
    	if(categoryList==null)
    	 categoryList=new ArrayList<HashMap<String, Object>>();
    	else categoryList.clear();
    }
    //********************************************  Friends List******************************************************//
    public void addfriendsList(HashMap<String, Object> htm){
    	friendsList.add(htm);
    }
    
    public void addAllfriendsList(List<HashMap<String, Object>> htm){
    	// htm must not be null, because ArrayList.addAll throws NullPointerException on a null
    	// collection.
    	friendsList.addAll(htm);
    }
    
    public List<HashMap<String, Object>> getfriendsList()  {
    	// Returns the shared list itself, so changes a caller makes here are seen everywhere.
    	return friendsList;
    }
    public void removefriendsList(HashMap<String, Object> htm){
    	if(friendsList==null)
    	return;
    	if(friendsList.contains(htm))
    		friendsList.remove(htm);
    }
    
    public void clearfriendsList(){
    	if(friendsList==null)
    	friendsList=new ArrayList<HashMap<String, Object>>();
    	else friendsList.clear();
    }
    //********************************************  Participants List******************************************************//
    public void addparticipantsList(HashMap<String, Object> htm){
    	participantsList.add(htm);
    }
    public ArrayList<HashMap<String, Object>> getparticipantsList()  {
    	return participantsList;
    }
    public void removeparticipantsList(HashMap<String, Object> htm){
    	if(participantsList==null)
    	return;
    	if(participantsList.contains(htm))
    		participantsList.remove(htm);
    }
    public void clearparticipantsList(){
    	if(participantsList==null)
    	participantsList=new ArrayList<HashMap<String, Object>>();
    	else participantsList.clear();
    }
    
    //********************************************   Comment Mention List******************************************************//
    public void addCommentMentionList(HashMap<String, Object> htm){ commentMentionList.add(htm);}
    
    public ArrayList<HashMap<String, Object>> getCommentMentionList()  {return commentMentionList;}
    
    public void removeCommentMentionList(HashMap<String, Object> htm){
    	if(commentMentionList==null)  return;
    	if(commentMentionList.contains(htm))  commentMentionList.remove(htm);
    }
    
    public void clearCommentMentionList(){
    	if(commentMentionList==null) commentMentionList=new ArrayList<HashMap<String, Object>>();
    	else  commentMentionList.clear();
    }
    
//********************************************  User Contact List******************************************************//
	public void addcontact(HashMap<String, Object> htm){
		contactList.add(htm);
	}
	public void setcontactList(ArrayList<HashMap<String, Object>> htm){
		// Appends instead of replacing. Call clearcontactList first to get replacement. A null
		// argument is ignored.
		if(htm!=null)  contactList.addAll(htm);
	}
	 public  List<HashMap<String, Object>> getcontactList()  {
	    	return contactList;
	    }
	 public void removeContact(HashMap<String, Object> htm){
	    	if(contactList==null) return;
	    	else if(contactList.contains(htm))
	    		contactList.remove(htm);	    }

    public void clearcontactList(){
        if(contactList==null)
        	contactList=new ArrayList<HashMap<String, Object>>();
        else contactList.clear();
    }
  //********************************************  All Contact List  ******************************************************//
    public void addcontactAll(HashMap<String, Object> htm){
    	 contactListAll.add(htm);
    }
    public void addcontactAllPos(int position,HashMap<String, Object> htm){
   	    // Replaces the row at position and keeps the size the same. Example: [A,B,C] with position
   	    // 1 and D gives [A,D,C]. position must be from 0 to size-1, or remove throws
   	    // IndexOutOfBoundsException before anything is added.
   	    contactListAll.remove(position);
	    contactListAll.add(position, htm);
    }
    
    public void setcontactListAll(ArrayList<HashMap<String, Object>> htm){
    	// Appends to existing rows, and a null argument leaves the list unchanged.
    	if(htm!=null)
    	contactListAll.addAll(htm);
    }
    
    public  List<HashMap<String, Object>> getcontactListAll()  {
	    return contactListAll;
    }
    
    public void removeContactAll(HashMap<String, Object> htm){
    	// Removes only the first equal row, as the other remove methods do.
    	if(contactListAll==null) return;
    	else if(contactListAll.contains(htm))
    	contactListAll.remove(htm);	   
    }
    
    public void clearcontactListAll(){
        if(contactListAll==null)
        	contactListAll=new ArrayList<HashMap<String, Object>>();
        else contactListAll.clear();
    }
//********************************************  Searched Video  ******************************************************//
    public void addSearchedVideo(HashMap<String, Object> htm){
    	// Rows are added in call order with no duplicate check.
    	searchedVideoList.add(htm);
    }
    
    public List<HashMap<String, Object>>  getSearchedVideoList()  {
    	return searchedVideoList;
    }
    
    public void clearSearchedVideoList(){
    	if(searchedVideoList==null)
    		searchedVideoList=new ArrayList<HashMap<String, Object>>();
    	else searchedVideoList.clear();
    }
	//********************************************  Stars History List ******************************************************//
    public  void addStarsHistory(HashMap<String, Object> htm){
    	StarsHistoryList.add(htm);
    }
    
    public List<HashMap<String, Object>>  getStarsHistoryList()  {
    	return StarsHistoryList;
    }
    
    public void clearStarsHistoryList(){
    	if(StarsHistoryList==null)
    		StarsHistoryList=new ArrayList<HashMap<String, Object>>();
    	else StarsHistoryList.clear();
    }
//********************************************  Shared History List ******************************************************//
    public void addShareHistory(HashMap<String, Object> htm){
    	shareHistoryList.add(htm);
    }
    
    public List<HashMap<String, Object>>  getShareHistoryList()  {
    	return shareHistoryList;
    }
    
    public void clearShareHistoryList(){
    	if(shareHistoryList==null)
    		shareHistoryList=new ArrayList<HashMap<String, Object>>();
    	else   shareHistoryList.clear();
    }
//********************************************  Categorized Videos List ******************************************************//
    
    public void addCategorizedVideo(HashMap<String, Object> htm){
    	if(CategorizedVideoList==null) return;
    	// contains uses HashMap.equals, so a different map object with the same entries counts as
    	// already present and is not added.
    	if(!CategorizedVideoList.contains(htm))
    		CategorizedVideoList.add(htm);
    }
    public void removeCategorizedVideo(HashMap<String, Object> htm){
    	if(CategorizedVideoList==null) return;
    	if(CategorizedVideoList.contains(htm))
    		CategorizedVideoList.remove(htm);
    }
    
    public ArrayList<HashMap<String, Object>>  getCategorizedVideoList()  {
    	return CategorizedVideoList;
    }
    
    public void clearCategorizedVideoList(){
    	if(CategorizedVideoList==null)
    		CategorizedVideoList=new ArrayList<HashMap<String, Object>>();
    	else CategorizedVideoList.clear();
    }
    
//********************************************  Newest Videos List ******************************************************//
    public  void addNewestVideo(HashMap<String, Object> htm){
    	// Rows are added in call order with no duplicate check.
    	newestVideoList.add(htm);
    }
    
    public ArrayList<HashMap<String, Object>>  getNewestVideoList()  {
    	return newestVideoList;
    }
    
    public void clearNewestVideoList(){
    	if(newestVideoList==null)
    		newestVideoList=new ArrayList<HashMap<String, Object>>();
    	else newestVideoList.clear();
    }

//********************************************   Local Videos List ******************************************************//
	public void addLocalVideo(HashMap<String, Object> htm){
		localVideoList.add(htm);
	}

	public void addAllLocalVideo(List<HashMap<String, Object>> htm){

		// htm must not be null, because ArrayList.addAll throws NullPointerException on a null
		// collection.
		localVideoList.addAll(htm);
	}

	public ArrayList<HashMap<String, Object>>  getLocalVideoList()  {
		return localVideoList;
	}

	public void clearLocalVideoList(){
		if(localVideoList==null)
			localVideoList=new ArrayList<HashMap<String, Object>>();
		else localVideoList.clear();
	}

    //********************************************   Trendy Videos List ******************************************************//
    public void addTrendyVideos(HashMap<String, Object> htm){
    	trendyVideoList.add(htm);
    }
    
    public ArrayList<HashMap<String, Object>>  getTrendyVideoList()  {
    	return trendyVideoList;
    }
    
    public void clearTrendyVideoList(){
    	if(trendyVideoList==null)
    		trendyVideoList=new ArrayList<HashMap<String, Object>>();
    	else trendyVideoList.clear();
    }
//********************************************   Normal Videos List ******************************************************//
    public void addVideo(HashMap<String, Object> htm){
    	videoList.add(htm);
    }

    public ArrayList<HashMap<String, Object>>  getVideoList()  {
    	return videoList;
    }
    
    public void clearVideoList(){
    	// Clears in place, so references from getVideoList also become empty.
    	if(videoList==null)
    		videoList=new ArrayList<HashMap<String, Object>>();
    	else videoList.clear();
    }
    
//********************************************   Downloading List ******************************************************//
    public  void addDownLoading (HashMap<String, Object> htm){
    	if(downLoadingList==null) return;
    	// Equality is by content, so a download row rebuilt with the same keys and values is not
    	// queued a second time.
    	if(!downLoadingList.contains(htm))
    	downLoadingList.add(htm);
    }
    
    public void removeDownLoad(HashMap<String, Object> htm){
    	if(downLoadingList==null)  return;
    	// Removes the first row equal by content, which does not have to be the same object that
    	// was added.
    	if( downLoadingList.contains(htm))
    		downLoadingList.remove(htm);
    }
    
    public ArrayList<HashMap<String, Object>>  getDownLoadingList()  {
    	return downLoadingList;
    }
    public  void clearDownLoadingList(){
        // Both Settings counters are set to zero before the list is emptied, so they start again
        // from zero together with the list.
        Settings.totalUps_DownLoad=0;
        Settings.totalUpsQ_DownLoad=0 ;
    	if(downLoadingList==null)	downLoadingList=new ArrayList<HashMap<String, Object>>();
    	else downLoadingList.clear();
    }
//********************************************   Uploading List ******************************************************//
    public  void addUploadList (HashMap<String, String> htm){
    	if(uploadingList==null) return;
    	// Skips a row equal by content to one already queued.
    	if(!uploadingList.contains(htm))
    	uploadingList.add(htm);
    }
    
    public void removeUpload(HashMap<String, String> htm){
    	if(uploadingList==null)  return;
    	if( uploadingList.contains(htm))
    		uploadingList.remove(htm);
    }
    
    public ArrayList<HashMap<String, String>>  getUploadList()  {
    	return uploadingList;
    }
    
    public void clearUploadList(){
    	// Clears in place, so references from getUploadList also become empty.
    	if(uploadingList==null)	uploadingList=new ArrayList<HashMap<String, String>>();
    	else uploadingList.clear();
    }
//******************************************** Event Item Array ******************************************************//
    public  void addEventItemArray(HashMap<String, String> htm){
    	// Rows are added in call order with no duplicate check.
    	EventItemArray.add(htm);
    }
    
    public void clearEventItemArray(){
    	if(EventItemArray==null)	EventItemArray=new ArrayList<HashMap<String, String>>();
    	else EventItemArray.clear();
    }

    public ArrayList<HashMap<String, String>>  getEventItemArray()  {
    	return EventItemArray;
    }
//********************************************   For main Category  ** ******************************************************//
    public  HashMap<String,Object> mapMain(){
      	// Returns the same object as the public static mapMain field, not a copy.
      	return mapMain;
    }
//******************************************** Application Data Helpers  ******************************************************//
  
    // Walks the app data directory and logs every entry except "lib"; nothing is removed here
    public void clearApplicationData() {
    	 // context must already be set by onCreate.
    	 File cache =context.getCacheDir();
         // Takes the app's data directory to be the parent of its cache directory.
         File appDir = new File(cache.getParent());
         if(appDir.exists()){
             String[] children = appDir.list();
             for(String s : children){
                 // Entries are compared by name only. The entry named "lib" is skipped, and every
                 // other child gets a log line.
                 if(!s.equals("lib")){
                     // Logs at info level under tag "TAG". The path in the message is fixed text
                     // and is not built from appDir.
                     Log.i("TAG", "File /data/data/APP_PACKAGE/" + s +" DELETED");
                 }
             }
         }
    }

    public boolean deleteDir(File dir) {
        // A plain file skips the loop and goes straight to delete, while a directory first has its
        // children removed depth-first.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Children must be deleted first, because File.delete fails on a directory that is
                // not empty.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    // Stops at the first child that fails, and entries deleted before it stay
                    // deleted.
                    return false;
                }
            }
        }
        // Returns whether this file or the now-empty directory was removed.
        return dir.delete();
        }
}
