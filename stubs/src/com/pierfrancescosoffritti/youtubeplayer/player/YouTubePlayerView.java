// Stand-in for the android-youtube-player library (YouTubePlayerView): a player of an online service not rebuilt here; it shows which video it was asked to play.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private final TextView stateView;
    private final PlayerUIController playerUIController;
    private boolean fullScreen;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        stateView = new TextView(context);
        stateView.setTextColor(Color.WHITE); // readable on the player's black box
        addView(stateView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView customAction1 = new ImageView(context);
        customAction1.setVisibility(View.GONE);
        addView(customAction1, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        playerUIController = new PlayerUIController(customAction1);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullScreen();
            }
        });
    }

    /**
     * In this stub, initialize calls onInitSuccess and then each added listener's onReady at once
     * and ignores handleNetworkEvents, unlike the library, which loads the player in a WebView and
     * reports both later.
     */
    public void initialize(YouTubePlayerInitListener listener, boolean handleNetworkEvents) {
        Player player = new Player();
        listener.onInitSuccess(player);
        for (YouTubePlayerListener playerListener : new ArrayList<>(player.listeners)) {
            playerListener.onReady();
        }
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    private void toggleFullScreen() {
        fullScreen = !fullScreen;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<>(fullScreenListeners)) {
            if (fullScreen) {
                listener.onYouTubePlayerEnterFullScreen();
            } else {
                listener.onYouTubePlayerExitFullScreen();
            }
        }
    }

    private class Player implements YouTubePlayer {

        private final List<YouTubePlayerListener> listeners = new ArrayList<>();
        private String videoId;

        @Override
        public void addListener(YouTubePlayerListener listener) {
            listeners.add(listener);
        }

        @Override
        public void loadVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            showState("playing");
        }

        @Override
        public void cueVideo(String videoId, float startSeconds) {
            this.videoId = videoId;
            showState("cued");
        }

        @Override
        public void play() {
            showState("playing");
        }

        @Override
        public void pause() {
            showState("paused");
        }

        private void showState(String state) {
            if (videoId != null) {
                stateView.setText(state + " " + videoId);
            }
        }
    }
}
