/*
 * Builds a vertical screen in code from Global.mapMain, which must be filled before the activity
 * starts. A TextView shows "video_title" on top, and a JavaScript-enabled WebView below it loads
 * "video_url".
 */
package com.lanrano.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrano.utils.Global;
import com.lanrano.utils.Utils;

/**
 * Shows the video the Vimeo list put in Global.mapMain: its title above its page.
 */
public class VimeoPlayer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Utils(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(String.valueOf(Global.mapMain.get("video_title")));
        WebView video = new WebView(this);
        video.getSettings().setJavaScriptEnabled(true);
        video.loadUrl(String.valueOf(Global.mapMain.get("video_url")));
        layout.addView(title);
        // A height of 0 with weight 1 lets the WebView take all the vertical space the title
        // leaves.
        layout.addView(video, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }
}
