/*
 * Shows a video in a DMWebVideoView, taking its id and title from the shared map returned by
 * Utils.global.mapMain() and starting playback automatically. It also wires a share button and a
 * close button. Pause and resume are passed on to the video view so it follows the activity
 * lifecycle.
 */
package com.lanrano.utils.dailymotion;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrano.R;
import com.lanrano.activity.LandingPage;
import com.lanrano.utils.Utils;

public class DailyMotionVP extends Activity {

	private ImageView facebook;
	private ImageView closeButton;
	private TextView text;
	private DMWebVideoView mVideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Utils(this);

		setContentView(R.layout.dailymotion_view);

		facebook = (ImageView) findViewById(R.id.facebook);
		text = (TextView) findViewById(R.id.video_title);
		closeButton = (ImageView) findViewById(R.id.finish);
		mVideoView = (DMWebVideoView) findViewById(R.id.dmWebVideoView);
		Utils.e("DailyMotionVP 23", "" + Utils.global.mapMain());
		// The shared map must already hold "utubekey" and "video_title" entries: get returns null
		// for a missing key, and calling toString on that throws. trim drops surrounding
		// whitespace from the id and the title.
		mVideoView.setVideoId(Utils.global.mapMain().get("utubekey").toString().trim());
		mVideoView.setAutoPlay(true);
		text.setText(Utils.global.mapMain().get("video_title").toString()
				.trim());

		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.e("LandingPage 138", "facebook ok");
				LandingPage.shareFacebook(DailyMotionVP.this);
			}
		});

		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.e("LandingPage 138", "facebook ok");
				finish();
			}
		});

	}
	
	/**
	 * Any selected menu item closes the activity.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}

	/**
	 * Returns true without adding items, so the options menu may show but stays empty.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The version check limits the forwarded pause to API 11 (Honeycomb) and later; onResume
		// uses the same check, so the view is only resumed where it could be paused.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mVideoView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mVideoView.onResume();
		}
	}

}
