// Stand-in for the android-youtube-player library (YouTubePlayerFullScreenListener): a player of an online service not rebuilt here.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerFullScreenListener {

    void onYouTubePlayerEnterFullScreen();

    void onYouTubePlayerExitFullScreen();
}
