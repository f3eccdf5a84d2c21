/*
 * Feeds a list of string-keyed maps into a RecyclerView. Each non-null map becomes a card showing
 * a title, a thumbnail, an optional duration and like, dislike and view counts, and each null
 * entry becomes a blank placeholder row. The constructor replaces the RecyclerView's scroll
 * listeners with one that asks the registered OnLoadMoreListener for more rows near the end, and
 * it keeps the interstitial ad in a static field. Tapping a thumbnail or share icon copies that
 * row's map into Global.mapMain before the video is played or shared.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Static, so every HomeAdapter shares one ad. Each new constructor replaces it, and taps on
     * any instance's rows show the latest one.
     */
    static InterstitialAd interstitialAd;

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    public static Intent intent;
    /**
     * Static, so it holds the position from whichever HomeAdapter's list scrolled last.
     */
    public static int lastVisibleItem;
    /**
     * Static like lastVisibleItem, so the most recent constructor's mode applies to every
     * instance.
     */
    public static int adapterMode;
    private boolean loading;
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 1;
    private int totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    private List<HashMap<String, Object>> adapterList;
    int currPo=0;
    private int itemLayout;
    /**
     * Sums dy from each scroll event, which tracks vertical travel in pixels since the listener
     * was attached.
     */
    private int overallXScroll;

    /**
     * The listener is attached only for a LinearLayoutManager or a subclass such as
     * GridLayoutManager. With any other layout manager no load-more ever fires, and earlier scroll
     * listeners stay in place.
     */
    public HomeAdapter(List<HashMap<String, Object>> adapterList, RecyclerView recyclerView, int itemLayout, int adapterMode,InterstitialAd interstitialAd) {
        this.adapterList = adapterList;
        this.itemLayout = itemLayout;
        HomeAdapter.interstitialAd=interstitialAd;
        HomeAdapter.adapterMode = adapterMode;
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
                    overallXScroll = overallXScroll + dy;

                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    // Fires when the last visible position is within visibleThreshold of the end,
                    // e.g. 20 items and threshold 1 trigger at position 19. The ">= 3" check also
                    // rules out -1, returned when nothing is visible. Settings.loading is shared
                    // by all adapters, so it is taken only by an adapter with a listener to load
                    // more; no further load fires until other code clears it.
                    if (!Settings.loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && lastVisibleItem >= 3) {
                        Utils.e("EventDataAdapter 89", "LoadMOre" + Settings.loading);
                        if (onLoadMoreListener != null) {
                            Settings.loading = true;
                            onLoadMoreListener.onLoadMore();
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Records the position as a side effect. A null entry yields VIEW_PROG, which
        // onCreateViewHolder turns into the blankbar placeholder. Any map, even an empty one,
        // yields VIEW_ITEM.
        currPo=position;
        return adapterList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // With attachToRoot false, the row takes its layout params from the parent, but
            // RecyclerView attaches it itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            vh = new StudentViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blankbar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Placeholder holders are left as inflated, and only card rows get data.
        if (holder instanceof StudentViewHolder) {
            // The same map is set as the tag of the row, thumbnail, share icon and category view,
            // so the listeners read the row bound last from the tapped view.
            final HashMap<String, Object> mapMain = adapterList.get(position);
            Utils.e("EventDataAdapter 145",""+mapMain);
            // All of the row's setup shares one try, so a missing video_title or thumbnail_medium
            // throws, is caught, and skips the later steps, click listeners included. Card height
            // is Utils.getHeightWidth("width")/3 - 10 and card width is /2 - 40, with the outer
            // item getting the same width. A value of 1080 gives a card 350 high by 500 wide.
            try {
                ((StudentViewHolder) holder).gView.setTag(mapMain);
                ((StudentViewHolder) holder).thumbnail.setTag(mapMain);
                ((StudentViewHolder) holder).share.setTag(mapMain);
                ((StudentViewHolder) holder).card_view_top.getLayoutParams().height= Utils.getHeightWidth("width")/3-10;
                ((StudentViewHolder) holder).card_view_top.getLayoutParams().width= Utils.getHeightWidth("width")/2-40;
                ((StudentViewHolder) holder).eventitem.getLayoutParams().width= Utils.getHeightWidth("width")/2-40;
                ((StudentViewHolder) holder).countsvv.setVisibility(View.GONE);
                ((StudentViewHolder) holder).categoryName.setTag(mapMain);
                ((StudentViewHolder) holder).title.setText(mapMain.get("video_title").toString());
                // Optional fields are set when present and emptied when absent, so a recycled view
                // shows no text left from the row it showed before.
                if (mapMain.get("duration")!=null)
                    ((StudentViewHolder) holder).durationV.setText(mapMain.get("duration").toString());
                else
                    ((StudentViewHolder) holder).durationV.setText("");
                // Counts get a label prefix, so a likeCount of 42 shows "Likes: 42". Because
                // toString is used, a stored number or string prints as is.
                if (mapMain.get("likeCount")!=null)
                    ((StudentViewHolder) holder).like.setText("Likes: "+mapMain.get("likeCount").toString());
                else
                    ((StudentViewHolder) holder).like.setText("");
                if (mapMain.get("dislikeCount")!=null)
                    ((StudentViewHolder) holder).dislike.setText("Dislikes: "+mapMain.get("dislikeCount").toString());
                else
                    ((StudentViewHolder) holder).dislike.setText("");
                if (mapMain.get("viewCount")!=null)
                    ((StudentViewHolder) holder).views.setText("Views: "+mapMain.get("viewCount").toString());
                else
                    ((StudentViewHolder) holder).views.setText("");


                // The URL is trimmed, so whitespace around the stored value does not reach
                // Utils.setImage.
                Utils.setImage(((StudentViewHolder) holder).thumbnail.getContext(), ((StudentViewHolder) holder).thumbnail, mapMain.get("thumbnail_medium").toString().trim());
                ((StudentViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the tag rather than the captured mapMain, so the shared
                        // Global.mapMain gets the map bound to this view at tap time. It is set
                        // before the play call.
                        Global.mapMain = (HashMap<String, Object>) v.getTag();
                        Utils.e("EventDataAdapter 149", "click " + Global.mapMain);
                        // Without a network an error message shows instead of playback, but the ad
                        // check below still runs.
                        if (Utils.isNetworkAvailable(Utils.context)) {
                            LandingPage.playVideoActivity(Global.mapMain, Utils.context);
                        } else {
                            Utils.showInternetErrorMessage(Utils.context);
                        }
                        // The ad shows after playback starts, and only when it is already loaded
                        // and Utils.isAddAvailable allows it. Nothing here requests a new ad.
                        if (interstitialAd.isLoaded() && Utils.isAddAvailable(Utils.context)) {
                            Utils.e("192", "ok");
                            interstitialAd.show();
                        }
                    }
                });
                ((StudentViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Global.mapMain = (HashMap<String, Object>) v.getTag();
                        Utils.isAddAvailable(Utils.context);
                        if (Utils.isNetworkAvailable(Utils.context)) {
                            // The shared text is Settings.URL_PublishedApp, a blank line, the
                            // title, and then the video URL on its own line.
                            Utils.shareIntent(Utils.context, Settings.URL_PublishedApp + "\n\n" + Global.mapMain.get("video_title").toString() + "\n" + Global.mapMain.get("video_url").toString());
                        } else {
                            Utils.showInternetErrorMessage(Utils.context);
                        }
                    }
                });
            } catch (Exception e) {
                Utils.e("EventDataAdapter 155","Exception======================Exception======================Exception");
                e.printStackTrace();
            }
        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        // RecyclerView asks for view types only below this count.
        return adapterList != null ? adapterList.size() : 0;
    }

    /**
     * Takes effect on the next scroll, because the listener reads the field on each event. A null
     * listener means Settings.loading is never taken.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Looks up the card's child views once per inflated row. Ids the layout lacks come back null,
     * and a failed cast leaves the fields not yet set as null.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, share;
        public TextView title,categoryName;
        public TextView like;
        public TextView dislike;
        public TextView views;
        public TextView durationV;
        public Student student;
        public View gView;
        public String headingTextVal;
        CardView card_view_top;
        RelativeLayout countsvv;
        LinearLayout eventitem;

        AdRequest request;
        VideoController vc;

        public StudentViewHolder(View v) {
            super(v);
            this.gView = v;
            try {
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                share = (ImageView) v.findViewById(R.id.share);
                categoryName = (TextView) v.findViewById(R.id.category);
                title = (TextView)v.findViewById(R.id.text);
                like =(TextView)v.findViewById(R.id.likex);
                dislike =(TextView)v.findViewById(R.id.dislikex);
                views =(TextView)v.findViewById(R.id.viewsx);
                durationV =(TextView)v.findViewById(R.id.duration);
                card_view_top = v.findViewById(R.id.card_view);
                countsvv = v.findViewById(R.id.countsvv);
                eventitem = (LinearLayout) v.findViewById(R.id.eventitem);


            } catch (Exception e) {
                Utils.e("ProfileEventRecycle 173","Exception======================Exception======================Exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for the blankbar placeholder row; nothing is bound to it.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView progressBar;

        public ProgressViewHolder(View v) {
            super(v);

        }
    }
}
