/*
 * Shows a full-screen portrait splash screen, grows its logo view, then replaces itself with
 * LandingPage. onCreate starts the logo animation and, if the network is up, requests the category
 * list through JsonPost, otherwise shows an error message. Navigation happens at the end of
 * onRepeatAnimation, so any view passed to it leads to LandingPage when its three-second scale
 * finishes. animateView and animateViewX form a separate chain over the static imgArr1 views that
 * ends in that same call.
 */
package com.lanrano.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrano.R;
import com.lanrano.utils.Utils;
import com.lanrano.utils.json.JsonPost;

public class SplashScreen extends Activity {
	static ImageView funmeo, funmeo1, funmeo2, funmeo3;
	public static LinearLayout top;
	public static ImageView[] imgArr1;
	Context context = this;
	public static TextView txt;
	/**
	 * Holds the LandingPage intent only between building and starting it in onRepeatAnimation.
	 */
	static Intent intent;
	static boolean isRan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which is why the window setup
		// precedes the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_screen);
		new Utils(this);

		top = (LinearLayout) findViewById(R.id.top);

		funmeo = (ImageView) findViewById(R.id.funmeo);

		onRepeatAnimation(funmeo);

		if (Utils.isNetworkAvailable(SplashScreen.this)) {
			JsonPost.getCategoryList(SplashScreen.this, null);
		} else {
			Utils.showInternetErrorMessage(SplashScreen.this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		new Utils(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash_screen, menu);
		return true;
	}

	/**
	 * Needs imgArr1 to hold at least four views; sizes are read when each step starts, so views
	 * not yet laid out report 0 and do not move. Raises view 0 by twice its height, then view 3 by
	 * its width, then hands over to animateViewX.
	 */
	public static void animateView(final Context context, final LinearLayout top) {
		// watch elements' heights, and adjust according to this
		imgArr1[0].animate().translationY(-2 * imgArr1[0].getHeight()).setDuration(500)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						imgArr1[3].animate().translationY(-imgArr1[3].getWidth()).setDuration(500)
								.setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										animateViewX(context);
									}
								});
					}
				});
	}

	public static void animateViewX(final Context context) {
		onRepeatAnimationRpt(imgArr1[1]);
		// Each step starts in the previous one's end listener, so the moves run one after another,
		// while onRepeatAnimationRpt shrinks the moving view to nothing over the same 500 ms.
		imgArr1[1].animate().translationX(-imgArr1[1].getWidth()).setDuration(500)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						onRepeatAnimationRpt(imgArr1[2]);
						imgArr1[2].animate().translationX((imgArr1[2].getHeight()) + (imgArr1[1].getWidth() / 2))
								.setDuration(500).setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										onRepeatAnimationRpt(imgArr1[1]);
										imgArr1[0].animate().translationY(0).setDuration(500)
												.setListener(new AnimatorListenerAdapter() {
													@Override
													public void onAnimationEnd(Animator animation) {
														// Failures here are ignored so that the finally
														// block always starts the last scale, which opens
														// LandingPage.
														try {
															funmeo.setImageResource(R.mipmap.ic_launcher);
															txt.setVisibility(View.VISIBLE);
														} catch (Exception e) {
														} finally {
															onRepeatAnimation(imgArr1[3]);
														}
													}

												});
									}
								});
					}
				});
	}

	public static void onRepeatAnimation(final View img) {
		ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(img, "scaleY", 1f, 3f);
		scaleUpY.setDuration(3000);

		ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(img, "scaleX", 1f, 3f);
		scaleUpX.setDuration(3000);

		AnimatorSet scaleUp = new AnimatorSet();
		scaleUp.playTogether(scaleUpX, scaleUpY);
		scaleUp.start();
		// Adding the listener after start still catches the end, as a 3000 ms animation cannot
		// finish within this call. The new activity is started from Utils.context, so that must
		// refer to a live Activity when the three seconds are up.
		scaleUp.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				intent = new Intent(Utils.context, LandingPage.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				((Activity) Utils.context).startActivity(intent);
				if (Utils.context instanceof Activity) {
					((Activity) Utils.context).finish();
				}
				intent = null;
			}
		});
	}

	public static void onRepeatAnimationRpt(final View img) {
		ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(img, "scaleY", 1f, 0f);
		scaleDownY.setDuration(500);

		ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(img, "scaleX", 1f, 0f);
		scaleDownX.setDuration(500);

		AnimatorSet scaleDown = new AnimatorSet();
		scaleDown.playTogether(scaleDownX, scaleDownY);
		scaleDown.start();
	}

}
