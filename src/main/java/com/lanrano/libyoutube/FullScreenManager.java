/*
 * Toggles an activity between immersive full screen and normal display. Entering full screen hides
 * the status and navigation bars on the window's decor view and sets each given view to GONE.
 * Exiting restores only the stable-layout flag and makes the views VISIBLE again. The views are
 * fixed at construction, so the same set is always hidden and shown.
 */
package com.lanrano.libyoutube;

import android.app.Activity;
import android.view.View;

public class FullScreenManager {

    private Activity context;
    private View[] views;

    public FullScreenManager(Activity context, View... views) {
        this.context = context;
        this.views = views;
    }

    public void enterFullScreen() {
        hideSystemUI(context.getWindow().getDecorView());
        for (View view : views) {
            view.setVisibility(View.GONE);
            view.invalidate();
        }
    }

    public void exitFullScreen() {
        showSystemUI(context.getWindow().getDecorView());
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }

    private void hideSystemUI(View view) {
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly without clearing the hidden state.
        // The LAYOUT flags lay content out as if the bars were absent, so it does not shift when
        // they appear.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        );
    }

    private void showSystemUI(View view) {
        // Setting only LAYOUT_STABLE clears every hide flag that hideSystemUI set.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

}
