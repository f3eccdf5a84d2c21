/*
 * Declares string constants used as keys. JsonHelper implements this interface and uses many of
 * them, unqualified, as JSON field names when reading replies and as keys of the maps it builds.
 * As interface fields they are implicitly public, static and final. Lookups in JSONObject and
 * HashMap match them exactly, including case, so editing a value changes which field is read.
 */
package com.lanrano.utils.json;

public interface ConstVariable {

	public static final String SHOWNONFRONT="show_on_front";
	public static final String USERID="user_id";
	public static final String VIDEOID="id";
	public static final String VIDEOTITLE="video_title";
	public static final String VIDEODESCRIPTION="video_description";
	public static final String THUMBNAIL="thumbnail_high";
	public static final String THUMBNAILDEF="thumbnail_default";
	public static final String THUMBNAILMED="thumbnail_medium";
	public static final String VIDEOUNIUECODE="video_id";
	public static final String CATEGORY="category";
	public static final String CATEGORYTITLE = "category_title";
	public static final String CATTITLE="title";
	public static final String TAGID="tag_id";
	public static final String CATTYPE="cat_type";
	public static final String CATEGORYID="category_id";
	/**
	 * CATEGORIESID and VIDEOID both hold "id". JsonHelper uses VIDEOID in video maps and
	 * CATEGORIESID in category maps, so the same JSON field is read either way.
	 */
	public static final String CATEGORIESID="id";
	public static final String TOTALUPVOTE="total_upvote";
	public static final String TOTALDOWNVOTE="total_downvote";
	public static final String TOTALVIEWS="total_views";
	public static final String DISABLED="disabled";
	public static final String FEATURED="featured";
	public static final String AD="ad";
	public static final String CREATEDON="created_on";
	public static final String VIDEOTYPE="video_type";
	public static final String VIDEOURL="video_url";
	public static final String UTUBEKEY="utubekey";
	public static final String SUBARRAY="subarray";
	public static final String SUBARRAY1="subarray1";
	public static final String SUBARRAY2="subarray2";
	/**
	 * SEARCH has the same text as VIDEOTITLE, so it addresses the video_title field.
	 */
	public static final String SEARCH="video_title";
	public static final String PAGETOKEN="pageToken";
	public static final String REGIONCODE="regionCode";
	public static final String CHANNELID="channelId";
	public static final String SEARCHACT="search";
	public static final String DEVICEID="deviceID";
	public static final String MODE="mode";
	public static final String DURATION="duration";
	/**
	 * Unlike most keys here, this one starts with a capital letter; lookups are case-sensitive, so
	 * "position" would not match.
	 */
	public static final String POSITION="Position";
	public static final String SUBCATVISIBLITY="subcategories_visibility";
	public static final String UPLOAD_NAME="UPLOAD_NAME";
	public static final String UPLOAD_IMAGE_NAME="UPLOAD_IMAGE_NAME";
	public static final String UPLOAD_IMAGE_PATH="UPLOAD_IMAGE_PATH";
	public static final String DOWNLOAD_FILE="DOWNLOAD_FILE";
	public static final String UPDOWN_NAME="UPDOWN_NAME";
	public static final String UPDOWN_PATH="UPDOWN_PATH";
	public static final String UPDOWN_UNICODE="UPDOWN_UNICODE";
	public static final String UPDOWN_NUMBER="UPDOWN_NUMBER";
	public static final String LIMIT="limit";
	public static final String SUCCESS="success";
	public static final String CONTACT_ID="CONTACT_ID";
	/**
	 * The key text is compared exactly as written here, so whatever produces or reads this field
	 * must use the same spelling.
	 */
	public static final String MAXLENGTH="max_lenght";
	public static final String LIKECOUNT="likeCount";
	public static final String DISLIKECOUNT="dislikeCount";
	public static final String VIEWCOUNT="viewCount";
	public static final String HIDE="hide";
	public static final String TARGET="target";
	public static final String REATED="related";
	public static final String CLASS="class";
}
