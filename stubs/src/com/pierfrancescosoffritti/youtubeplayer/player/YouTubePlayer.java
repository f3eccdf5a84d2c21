// Stand-in for the android-youtube-player library (YouTubePlayer): a player of an online service not rebuilt here; it only remembers which video it was asked to play.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {

    void addListener(YouTubePlayerListener listener);

    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();
}
