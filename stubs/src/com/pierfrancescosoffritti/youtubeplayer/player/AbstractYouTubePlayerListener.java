// Stand-in for the android-youtube-player library (AbstractYouTubePlayerListener): a player of an online service not rebuilt here.
package com.pierfrancescosoffritti.youtubeplayer.player;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }
}
