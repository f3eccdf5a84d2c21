// Stand-in for the android-youtube-player library (PlayerUIController): a player of an online service not rebuilt here; only custom action 1 is shown.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class PlayerUIController {

    private final ImageView customAction1;
    private final PlayerMenu menu = new PlayerMenu();

    PlayerUIController(ImageView customAction1) {
        this.customAction1 = customAction1;
    }

    public PlayerMenu getMenu() {
        return menu;
    }

    public void setCustomAction1(Drawable icon, View.OnClickListener clickListener) {
        customAction1.setImageDrawable(icon);
        customAction1.setOnClickListener(clickListener);
        customAction1.setVisibility(View.VISIBLE);
    }

    public void showCustomAction1(boolean show) {
        customAction1.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
