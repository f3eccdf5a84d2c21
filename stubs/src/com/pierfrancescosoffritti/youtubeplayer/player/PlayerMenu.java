// Stand-in for the android-youtube-player library (PlayerMenu): a player of an online service not rebuilt here; the menu is never shown.
package com.pierfrancescosoffritti.youtubeplayer.player;

public class PlayerMenu {

    PlayerMenu() {
    }

    public void dismiss() {
        // The menu is never shown, so there is nothing to dismiss.
    }
}
