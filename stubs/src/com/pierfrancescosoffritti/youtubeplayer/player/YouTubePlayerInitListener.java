// Stand-in for the android-youtube-player library (YouTubePlayerInitListener): a player of an online service not rebuilt here.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerInitListener {

    void onInitSuccess(YouTubePlayer youTubePlayer);
}
