/*
 * Plays a video in a JavaScript-enabled WebView by building the player URL from the id and the
 * autoplay flag. The URL is reloaded each time either setter runs, once an id is known.
 */
package com.lanrano.utils.dailymotion;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that plays a Dailymotion video by id through Dailymotion's embed player.
 */
public class DMWebVideoView extends WebView {

    private String videoId;
    private boolean autoPlay;

    public DMWebVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient());
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        load();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        load();
    }

    /**
     * Nothing loads until setVideoId has given an id. Setting autoplay and then the id loads once;
     * changing either value afterwards loads again. Example: id "abc" with autoplay true loads
     * ".../embed/video/abc?autoplay=1".
     */
    private void load() {
        if (videoId != null)
            loadUrl("https://www.dailymotion.com/embed/video/" + videoId + "?autoplay=" + (autoPlay ? 1 : 0));
    }
}
