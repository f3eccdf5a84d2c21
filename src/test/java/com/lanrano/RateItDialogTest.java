/*
 * Checks the rate prompt's rules by seeding the APP_RATER preferences and calling
 * RateItDialogFragment.show as one app launch. The seeded values are the launch count, the
 * disabled flag and the time of the last prompt. The launch helper resets the dialog shadow and
 * idles the looper, so the dialog it returns is the one this call showed, or null. Tests cover
 * when the prompt appears and what the positive, negative and neutral buttons change.
 */
package com.lanrano;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.lanrano.activity.RateItDialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** When the rate prompt shows and what its buttons do. */
@RunWith(RobolectricTestRunner.class)
public class RateItDialogTest {

    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppHost.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = activity.getSharedPreferences("APP_RATER", Context.MODE_PRIVATE);
    }

    /** Stores the counters, counts one launch and returns the prompt if it showed. */
    private AlertDialog launch(int launches, double daysSincePrompt, boolean disabled) {
        // LAST_PROMPT is set daysSincePrompt days back at 86400000 ms a day, so 3.01 gives
        // 260064000 ms ago; commit writes synchronously, so show reads these values.
        prefs.edit().putInt("LAUNCHES", launches).putBoolean("DISABLED", disabled)
                .putLong("LAST_PROMPT", System.currentTimeMillis() - (long) (daysSincePrompt * 86400000)).commit();
        ShadowAlertDialog.reset();
        RateItDialogFragment.show(activity, activity.getFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void showsOnTheEleventhLaunchOnceThreeDaysHavePassed() {
        // With empty preferences, the first show counts launch 1 and stamps LAST_PROMPT with the
        // current time.
        RateItDialogFragment.show(activity, activity.getFragmentManager());
        assertEquals(1, prefs.getInt("LAUNCHES", 0));
        assertTrue(System.currentTimeMillis() - prefs.getLong("LAST_PROMPT", 0) < 60000);

        // There are three misses: 10 launches is too few even after 3 days, 2.99 days is too soon
        // even at 31 launches, and when disabled the count is not touched at all, so it stays 30.
        assertNull(launch(9, 3.01, false));
        assertEquals(10, prefs.getInt("LAUNCHES", 0));
        assertNull(launch(30, 2.99, false));
        assertEquals(31, prefs.getInt("LAUNCHES", 0));
        assertNull(launch(30, 30, true));
        assertEquals(30, prefs.getInt("LAUNCHES", 0));

        // The stored 10 becomes launch 11 past three days, which shows the prompt and resets the
        // count to 0 and the stamp to now.
        assertTrue(launch(10, 3.01, false).isShowing());
        assertEquals(0, prefs.getInt("LAUNCHES", -1));
        assertTrue(System.currentTimeMillis() - prefs.getLong("LAST_PROMPT", 0) < 60000);
    }

    @Test
    public void rateNowOpensTheStorePageAndStopsThePrompts() {
        AlertDialog prompt = launch(10, 4, false);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.lanrano", intent.getDataString());
        assertTrue(prefs.getBoolean("DISABLED", false));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void noThanksStopsThePromptsAndLaterOnlyDismisses() {
        AlertDialog prompt = launch(10, 4, false);
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("DISABLED", false));
        assertFalse(prompt.isShowing());

        prompt = launch(10, 4, false);
        // DISABLED is false here because launch just rewrote it, and no activity starts
        // afterwards, so the neutral button only dismisses.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("DISABLED", false));
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
