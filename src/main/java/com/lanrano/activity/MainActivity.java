package com.lanrano.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanrano.utils.Utils;

/**
 * Plays a video from the phone: LocalAdapter starts it with the video's content URI in the
 * "videouri" extra (mode "self", video_mode "URI").
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Utils(this);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videouri")));
        videoView.start();
    }
}
