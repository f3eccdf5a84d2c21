/*
 * Decides on each call to show whether to ask the user to rate the app. It keeps a launch counter,
 * the time of the last prompt and a disabled flag in a private preferences file, and commits
 * updates to them on every call. The dialog appears only once enough launches and days have
 * passed. Its buttons then open the store page, stop future prompts, or just dismiss.
 */
package com.lanrano.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

public class RateItDialogFragment extends DialogFragment {

	private static final String PREF_NAME = "APP_RATER";
	private static final String LAUNCHES = "LAUNCHES";
	private static final String LAST_PROMPT = "LAST_PROMPT";
	private static final String DISABLED = "DISABLED";
	/**
	 * 259,200,000 ms, or three days, which fits in an int; DAYS_UNTIL_PROMPT being declared later
	 * is fine because it is a compile-time constant.
	 */
	private static final int MILLIS_UNTIL_PROMPT = 1000 * 60 * 60 * 24 * RateItDialogFragment.DAYS_UNTIL_PROMPT;
	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int LAUNCHES_UNTIL_PROMPT = 10;

	public static void show(Context context, FragmentManager fragmentManager) {

		SharedPreferences pref = getSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();

		long now = System.currentTimeMillis();
		long launch_from = pref.getLong(LAST_PROMPT, 0);
		// A stored 0 means no prompt time has been recorded yet, so the first call starts the
		// three-day wait from now.
		if (launch_from == 0) {
			editor.putLong(LAST_PROMPT, now);
			launch_from = now;
		}

		boolean toShow = false;
		if (!pref.getBoolean(DISABLED, false)) {

			int launch_count = pref.getInt(LAUNCHES, 0) + 1;
			// Both conditions must hold: for example the 11th counted call, made at least three
			// days after the recorded time, shows the dialog; while DISABLED is set nothing is
			// counted and toShow stays false.
			toShow = (launch_count > LAUNCHES_UNTIL_PROMPT)
					&& (now > launch_from + MILLIS_UNTIL_PROMPT);
			editor.putInt(LAUNCHES, launch_count);

		}

		if (toShow) {

			// Resetting both values here means that after a Later the next prompt needs another 10
			// launches and 3 days.
			editor.putInt(LAUNCHES, 0)
					.putLong(LAST_PROMPT, System.currentTimeMillis()).commit();
			new RateItDialogFragment().show(fragmentManager, null);

		} else {

			editor.commit();

		}
	}

	private static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		return new AlertDialog.Builder(getActivity())
				.setTitle("Rate this App".toUpperCase())
				.setMessage(
						"If you enjoy using this app, would you mind taking a moment to rate it?"
								+ "It won't take more than a minute."
								+ "Thank you for your support.")
				.setPositiveButton("Rate now",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								Intent intent = new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ getActivity()
														.getPackageName()));
								startActivity(intent);

								// Rate now and No thanks both set DISABLED, which stops show from
								// counting or prompting again.
								getSharedPreferences(getActivity()).edit()
										.putBoolean(DISABLED, true).commit();

								dismiss();

							}
						})
				.setNeutralButton("Later".toUpperCase(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dismiss();

							}
						})
				.setNegativeButton("No thanks".toUpperCase(),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								getSharedPreferences(getActivity()).edit()
										.putBoolean(DISABLED, true).commit();

								dismiss();

							}
						})

				.create();

	}

}
