/*
 * Finds a MediaStore image id from a file path. It queries every external image, newest first,
 * then scans from the oldest row and returns the id of the first row whose path matches.
 */
package com.lanrano.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

public class ImageIDInterface implements ImageID {
	@Override
	public int  getRealPathFromURI(String imagePath, Context c) {
        String[] projection = { Media.DATA, MediaStore.Images.ImageColumns._ID };
        // c must be an Activity, because of the cast.
        Cursor cursor = ((Activity)c).managedQuery(Media.EXTERNAL_CONTENT_URI, projection, null, null,MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
        int column_index_id = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
        int value=0;
        // With no match, the newest row's id is left in value. An empty cursor returns 0.
        int i=cursor.getCount()-1;
        for(;i  >=0; i--)
        {
        	cursor.moveToPosition(i);
          	value= cursor.getInt(column_index_id);//Id of Image
           	if(cursor.getString(cursor.getColumnIndex(Media.DATA)).trim().equalsIgnoreCase(imagePath.trim()))
        		break;
        }
        return value;
    }
}
