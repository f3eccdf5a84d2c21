package com.lanrano.utils;

import android.content.Context;

/**
 * Implementations may need a specific Context; ImageIDInterface requires an Activity.
 */
public interface ImageID {
	    //This method returns the image ID from imagePath
		public int getRealPathFromURI(String imagePath ,Context c);
}
