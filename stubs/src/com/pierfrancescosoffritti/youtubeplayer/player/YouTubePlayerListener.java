// Stand-in for the android-youtube-player library (YouTubePlayerListener): a player of an online service not rebuilt here.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerListener {

    void onReady();
}
