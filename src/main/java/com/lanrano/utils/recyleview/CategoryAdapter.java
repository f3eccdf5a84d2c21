/*
 * Shows a list of video cards in a RecyclerView. Each non-null entry becomes a card, and a null
 * entry becomes a blank progress row. Binding fills the title, optional counters and thumbnail,
 * and attaches play and share handlers. Both handlers first copy the row's map into the static
 * Global.mapMain and then act on it. The constructor adds a scroll listener that calls the
 * load-more listener near the end of the list. That listener is gated by the static
 * Settings.loading, which it only ever sets to true, so no further load fires until that flag is
 * false again.
 */
package com.lanrano.utils.recyleview;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.lanrano.R;
import com.lanrano.activity.LandingPage;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter showing video items, with load-more paging on scroll.
 */

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Static, so it is shared by every instance and holds the mode of the adapter built last.
     */
    public static int adapterMode;
    /**
     * The view type comes from whether the entry is null, as getItemViewType shows.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    public static Intent intent;
    InterstitialAd mInterstitialAd;
    int currPo = 0;
    private List<Student> adapterList;
    private int itemLayout;
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * The number of rows from the end at which loading starts; see the check in onScrolled.
     */
    private int visibleThreshold = 1;
    private int overallXScroll;

    /**
     * Load-more paging is wired up only when the RecyclerView already has a LinearLayoutManager
     * (or a subclass) at construction time. Otherwise no scroll listener is added.
     */
    public CategoryAdapter(List<Student> students, RecyclerView recyclerView, int resource, int mode, InterstitialAd ad) {

        adapterList = students;
        itemLayout = resource;
        mInterstitialAd = ad;

        adapterMode = mode;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            overallXScroll = 0;

            // Drops the listener an earlier adapter of this list added, which would keep that
            // adapter alive.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Adds up the vertical scroll (dy) since this adapter was built.
                    overallXScroll = overallXScroll + dy;
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // For example, with 20 items and the last visible position at 19, 20 <= 19 + 1
                    // holds and 19 >= 3 holds, so a load starts. The ">= 3" check stops loads for
                    // lists of four rows or fewer. It also stops them for an empty list, where
                    // findLastVisibleItemPosition returns -1.
                    if (!Settings.loading
                            && totalItemCount <= (lastVisibleItem + visibleThreshold)
                            && lastVisibleItem >= 3) {
                        // The flag is set before the callback, so further scroll events during the
                        // load do not fire it again.
                        Settings.loading = true;
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        currPo = position;
        // A null entry marks the progress row, usually appended while the next page loads.
        return adapterList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            vh = new CategoryAdapter.StudentViewHolder(v);
        } else {
            // The progress row uses the blankbar layout, and nothing is bound to it.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blankbar, parent, false);
            vh = new CategoryAdapter.ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only video cards are bound; progress rows keep their inflated layout as is.
        if (holder instanceof StudentViewHolder) {
            Student student = adapterList.get(position);
            // The map is also set as a tag on the views, so click handlers on a recycled view act
            // on the row it currently shows.
            HashMap map = student.getMapMain();
            // A missing video_title or thumbnail_medium key throws inside this try. The error is
            // logged, the row keeps whatever it showed before, and the student is still assigned
            // to the holder.
            try {
                ((StudentViewHolder) holder).gView.setTag(student.getMapMain());
                ((StudentViewHolder) holder).thumbnail.setTag(student.getMapMain());
                ((StudentViewHolder) holder).share.setTag(student.getMapMain());
                ((StudentViewHolder) holder).card_view_top.getLayoutParams().height = (Utils.getHeightWidth("width") / 2);

                ((StudentViewHolder) holder).title.setText(map.get("video_title").toString());
                // Optional counters: when a key is absent its view is hidden with GONE instead of
                // showing empty text, and shown again for a row that has it.
                if (map.get("duration") != null) {
                    ((StudentViewHolder) holder).durationV.setText(map.get("duration").toString());
                    ((StudentViewHolder) holder).durationV.setVisibility(View.VISIBLE);
                } else {
                    ((StudentViewHolder) holder).durationV.setVisibility(View.GONE);
                }

                if (map.get("likeCount") != null) {
                    ((StudentViewHolder) holder).like.setText("Likes: " + map.get("likeCount").toString());
                    ((StudentViewHolder) holder).like.setVisibility(View.VISIBLE);
                } else {
                    ((StudentViewHolder) holder).like.setVisibility(View.GONE);
                }

                if (map.get("dislikeCount") != null) {
                    ((StudentViewHolder) holder).dislike.setText("Dislikes: " + map.get("dislikeCount").toString());
                    ((StudentViewHolder) holder).dislike.setVisibility(View.VISIBLE);
                } else {
                    ((StudentViewHolder) holder).dislike.setVisibility(View.GONE);
                }

                if (map.get("viewCount") != null) {
                    ((StudentViewHolder) holder).views.setText("Views: " + map.get("viewCount").toString());
                    ((StudentViewHolder) holder).views.setVisibility(View.VISIBLE);
                } else {
                    ((StudentViewHolder) holder).views.setVisibility(View.GONE);
                }

                // A thumbnail value without "http" in it gets the bundled placeholder image from
                // the app's assets.
                if (map.get("thumbnail_medium").toString().contains("http")) {
                    Utils.setImage(((StudentViewHolder) holder).thumbnail.getContext(), ((StudentViewHolder) holder).thumbnail, map.get("thumbnail_medium").toString().trim());
                } else {
                    Utils.setImage(((StudentViewHolder) holder).thumbnail.getContext(), ((StudentViewHolder) holder).thumbnail, "file:///android_asset/loading_thumbnail.png");
                }

                ((StudentViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Global.mapMain is updated before the network check, so it changes even
                        // when the video cannot be played.
                        Global.mapMain = (HashMap) view.getTag();
                        // The ad shows only if it has loaded, Utils.isAddAvailable agrees, and
                        // more than 60000 ms have passed since Settings.CURRENTTIMEMILI. For
                        // example, 30 seconds after that mark, no ad shows. The video starts
                        // either way when the network is up.
                        if ((mInterstitialAd.isLoaded()) && Utils.isAddAvailable(Utils.context)) {
                            Utils.e("192", "ok");
                            if ((System.currentTimeMillis() - Settings.CURRENTTIMEMILI) > 60000L) {
                                mInterstitialAd.show();
                            }
                        }
                        if(Utils.isNetworkAvailable(Utils.context)) {
                            LandingPage.playVideoActivity(Global.mapMain, Utils.context);
                        }else{
                            Utils.showInternetErrorMessage(Utils.context);
                        }
                    }
                });

                ((StudentViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share text is built from the tagged map: the published app URL, a
                        // blank line, the title and the video URL.
                        Global.mapMain = (HashMap) view.getTag();
                        Utils.isAddAvailable(Utils.context);

                        if(Utils.isNetworkAvailable(Utils.context)) {
                            String content = Settings.URL_PublishedApp + "\n\n" + Global.mapMain.get("video_title").toString() + "\n" + Global.mapMain.get("video_url").toString();
                            Utils.shareIntent(Utils.context, content);
                        }else{
                            Utils.showInternetErrorMessage(Utils.context);
                        }
                    }
                });

            } catch (Exception e) {
                Utils.e("EventDataAdapter 155", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }

            ((CategoryAdapter.StudentViewHolder) holder).student = student;
        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return (adapterList != null) ? adapterList.size() : 0;
    }

    /**
     * Called by onScrolled once Settings.loading is false and the end of the list is in view. With
     * no listener set, the flag is still set to true.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds the views of one video card. Ids missing from the item layout leave their fields null,
     * and binding such a field then throws into the catch in onBindViewHolder.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, share;
        public TextView title, categoryName, views, like, dislike, durationV;
        public Student student;
        AdRequest request;

        VideoController vc;
        public View gView;

        public String headingTextVal;

        CardView card_view_top;

        public StudentViewHolder(View view) {
            super(view);
            gView = view;
            try {
                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                share = (ImageView) view.findViewById(R.id.share);
                categoryName = (TextView) view.findViewById(R.id.category);
                title = (TextView) view.findViewById(R.id.text);
                like = (TextView) view.findViewById(R.id.likex);
                dislike = (TextView) view.findViewById(R.id.dislikex);
                views = (TextView) view.findViewById(R.id.viewsx);
                durationV = (TextView) view.findViewById(R.id.duration);
                card_view_top = (CardView) view.findViewById(R.id.card_view);
            } catch (Exception e) {
                Utils.e("ProfileEventRecycle 173", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for the blank progress row; its constructor looks up no views.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView progressBar;

        public ProgressViewHolder(View v) {
            super(v);
        }
    }
}
