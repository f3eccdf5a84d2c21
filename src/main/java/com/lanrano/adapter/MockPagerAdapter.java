/*
 * Feeds a ViewPager with one slide per Student in dataList. Each slide is built in code as a
 * FrameLayout holding a centre-cropped thumbnail, with a title strip pinned to the bottom.
 * instantiateItem adds the slide to the container and returns the view itself as the page key.
 * That is why isViewFromObject compares by identity and destroyItem removes that same view. A tap
 * stores the slide's map in Global.mapMain, starts playback when the network is up, and may then
 * show the interstitial.
 */
package com.lanrano.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.lanrano.activity.LandingPage;
import com.lanrano.utils.Global;
import com.lanrano.utils.Utils;
import com.lanrano.utils.recyleview.Student;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Slides of the top pager: one per video, its thumbnail with the title over it. A tap plays the
 * video the way the list adapters do.
 */
public class MockPagerAdapter extends PagerAdapter {

    private final Context context;
    private final InterstitialAd interstitialAd;
    /**
     * Starts empty, so getCount is 0 before setDataList. setDataList keeps the caller's list
     * reference and notifies the pager so it rebuilds its slides.
     */
    private List<Student> dataList = new ArrayList<>();

    public MockPagerAdapter(Context context, InterstitialAd interstitialAd) {
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    public void setDataList(List<Student> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HashMap<String, Object> mapMain = dataList.get(position).getMapMain();
        FrameLayout slide = new FrameLayout(context);
        ImageView thumbnail = new ImageView(context);
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        slide.addView(thumbnail, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(String.valueOf(mapMain.get("video_title")));
        title.setTextColor(0xFFFFFFFF);
        title.setBackgroundColor(0x99000000);
        title.setPadding(16, 8, 16, 24);
        slide.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // A map without "thumbnail_high" makes toString throw. The catch logs the error and leaves
        // the slide with no image instead of failing the whole page.
        try {
            Utils.setImage(context, thumbnail, mapMain.get("thumbnail_high").toString().trim());
        } catch (Exception e) {
            Utils.e("MockPagerAdapter", "no thumbnail " + e);
        }
        slide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the network check, so the map is recorded as the current video even
                // when only the error dialog shows.
                Global.mapMain = mapMain;
                if (Utils.isNetworkAvailable(context)) {
                    LandingPage.playVideoActivity(Global.mapMain, context);
                } else {
                    Utils.showInternetErrorMessage(context);
                }
                // Runs whether or not playback started. The ad shows only once it has loaded and
                // Utils.isAddAvailable reports that its minute has passed.
                if (interstitialAd.isLoaded() && Utils.isAddAvailable(context)) {
                    interstitialAd.show();
                }
            }
        });
        container.addView(slide);
        return slide;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
