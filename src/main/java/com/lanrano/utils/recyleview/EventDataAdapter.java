/*
 * Shows a paged list of video entries in a RecyclerView: one full-width card for each non-null
 * Student and a blank placeholder row for each null entry. Besides the title and thumbnail, each
 * card shows duration, like, dislike and view counts taken from the Student's map. The constructor
 * attaches a scroll listener that calls the OnLoadMoreListener once the last rows are visible,
 * gated by the shared Settings.loading flag. RecyclerView then drives getItemViewType,
 * onCreateViewHolder and onBindViewHolder. Binding puts the row's map in the view tags, and the
 * thumbnail and share clicks copy it into Global.mapMain to play or share the video; a thumbnail
 * tap may also show the interstitial ad passed to the constructor.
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

public class EventDataAdapter extends RecyclerView.Adapter {
    /**
     * Row type codes: 1 for a real entry, 0 for a null entry that becomes a placeholder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private List<Student> adapterList;

    private int itemLayout;
    private int overallXScroll;
    public static int adapterMode;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    public static int lastVisibleItem;
    private int totalItemCount;
    /**
     * Distance from the end that triggers a load: with 1, the request fires once the final row is
     * visible.
     */
    private int visibleThreshold = 1;
    /**
     * Holds the position last passed to getItemViewType.
     */
    int currPo = 0;
    public static Intent intent;
    /**
     * Interstitial shown after a thumbnail tap; the click calls isLoaded on it unchecked, so it
     * must be non-null.
     */
    InterstitialAd interstitialAd;

    /**
     * itemLayout is the item layout resource. The static adapterMode and lastVisibleItem
     * are overwritten by every new instance of this adapter.
     */
    public EventDataAdapter(List<Student> students, RecyclerView
            recyclerView, int itemLayout, int adapterMode, InterstitialAd interstitialAd) {
        adapterList = students;

        this.itemLayout = itemLayout;
        this.interstitialAd = interstitialAd;
        EventDataAdapter.adapterMode = adapterMode;

        // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, gets the listener;
        // any other layout manager leaves paging off.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            overallXScroll = 0;
            // Asks for the next page once the end of the list comes into view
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
                    // Worked case: 10 items with last visible position 9 gives 10 <= 10, so it
                    // fires; position 8 gives 10 <= 9, so it does not. Requiring lastVisibleItem
                    // >= 3 means lists showing fewer than four rows never load more, and neither
                    // does the -1 reported when no row is visible.
                    if (!Settings.loading && (totalItemCount <= (lastVisibleItem + visibleThreshold)) && lastVisibleItem >= 3) {
                        Utils.e("EventDataAdapter 89", "LoadMOre" + Settings.loading);
                        // Raised before the listener runs so that further scroll events during the
                        // same load do not repeat the request; this class never lowers it again.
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
        // A null list entry is drawn as a placeholder rather than a card.
        return adapterList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            vh = new StudentViewHolder(view);
        } else {
            // Placeholders always inflate blankbar, independent of itemLayout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blankbar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only card holders are bound; placeholders need no data.
        if (holder instanceof StudentViewHolder) {
            Student student = adapterList.get(position);
            final HashMap<String, Object> mapMain = student.getMapMain();
            // Each view's tag carries the map, so a click reads the row the holder was last bound
            // to, even after reuse. The card takes the full screen width and half of it as height
            // by integer division, e.g. width 1080 gives a 1080 by 540 card.
            try {
                ((StudentViewHolder) holder).gView.setTag(student.getMapMain());
                ((StudentViewHolder) holder).thumbnail.setTag(student.getMapMain());
                ((StudentViewHolder) holder).share.setTag(student.getMapMain());

                ((StudentViewHolder) holder).card_view_top.getLayoutParams().width = Utils.getHeightWidth("width");
                ((StudentViewHolder) holder).card_view_top.getLayoutParams().height = ((Utils.getHeightWidth("width")) / 2);
                ((StudentViewHolder) holder).categoryName.setTag(student.getMapMain());

                ((StudentViewHolder) holder).title.setText(mapMain.get("video_title").toString());

                // Duration and the three counts are optional. Each view is written, with a label such
                // as "Likes: 12", when its key is present, and emptied when it is not.
                if (mapMain.get("duration") != null){
                    ((StudentViewHolder) holder).durationV.setText(mapMain.get("duration").toString());
                } else {
                    ((StudentViewHolder) holder).durationV.setText("");
                }

                // Clearing matters because holders are reused: without it, a row lacking a count
                // would keep the text of the row bound before it. A value of 12 shows as "Likes:
                // 12", since the label is joined to the value's toString.
                if (mapMain.get("likeCount") != null){
                    ((StudentViewHolder) holder).like.setText("Likes: "+mapMain.get("likeCount").toString());
                } else {
                    ((StudentViewHolder) holder).like.setText("");
                }

                if (mapMain.get("dislikeCount") != null){
                    ((StudentViewHolder) holder).dislike.setText("Dislikes: "+mapMain.get("dislikeCount").toString());
                } else {
                    ((StudentViewHolder) holder).dislike.setText("");
                }
                if (mapMain.get("viewCount") != null){
                    ((StudentViewHolder) holder).views.setText("Views: "+mapMain.get("viewCount").toString());
                } else {
                    ((StudentViewHolder) holder).views.setText("");
                }


                // The thumbnail URL is trimmed before loading; a missing thumbnail_medium throws
                // here and ends the bind.
                Utils.setImage(((StudentViewHolder) holder).thumbnail.getContext(), ((StudentViewHolder) holder).thumbnail,
                        ((mapMain.get("thumbnail_medium")).toString()).trim());
                ((StudentViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped row's map in the shared static Global.mapMain, which
                        // is then passed to the play call.
                        Global.mapMain = (HashMap) v.getTag();
                        Utils.e("EventDataAdapter 149", "click " + Global.mapMain);
                        if (Utils.isNetworkAvailable(Utils.context))
                            LandingPage.playVideoActivity(Global.mapMain, Utils.context);
                        else
                            Utils.showInternetErrorMessage(Utils.context);
                        // This check runs after either branch above, so an ad may show after the
                        // offline message too.
                        if (interstitialAd.isLoaded() && Utils.isAddAvailable(Utils.context)) {
                            Utils.e("192", "ok");
                            interstitialAd.show();
                        }
                    }


                });
                ((StudentViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the map from the tag set at bind time, so sharing uses the row
                        // currently shown in this holder.
                        Global.mapMain = (HashMap) v.getTag();
                        Utils.isAddAvailable(Utils.context);
                        if (Utils.isNetworkAvailable(Utils.context)) {

                            // Builds the share text as published-app link, blank line, title,
                            // newline, video_url. Both keys must be present, because a missing one
                            // throws inside the click, where the bind's try no longer applies.
                            Utils.shareIntent(Utils.context,
                                    (Settings.URL_PublishedApp + "\n\n" + Global.mapMain.get("video_title").toString() + "\n"
                                            + Global.mapMain.get("video_url").toString()));
                        } else
                            Utils.showInternetErrorMessage(Utils.context);
                    }
                });
            } catch (Exception e) {
                // Reached on a missing video_title or thumbnail_medium, or an unfound view. The
                // later bind steps, including the click listeners, are skipped for this row, yet
                // the student field below is still assigned.
                Utils.e("EventDataAdapter 155", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }


            ((StudentViewHolder) holder).student = student;
        }
    }

    public void setLoaded() {
        loading = false;
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no rows appear.
        return adapterList != null ? adapterList.size() : 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Caches the views of one card; any id absent from itemLayout leaves its field null, and the
     * bind then fails into its catch.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView share;
        public TextView categoryName;
        public View gView;
        public TextView title;
        public TextView like;
        public TextView dislike;
        public TextView views;
        public TextView durationV;
        /**
         * Looked up from the layout but not touched by the bind.
         */
        RelativeLayout countsvv;
        CardView card_view_top;
        LinearLayout eventitem;
        public Student student;
        AdRequest request;
        VideoController vc;
        public String headingTextVal;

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
                countsvv = (RelativeLayout) view.findViewById(R.id.countsvv);
                eventitem = (LinearLayout) view.findViewById(R.id.eventitem);

            } catch (Exception e) {
                // A ClassCastException, when an id belongs to a view of another type, ends the
                // lookups here and leaves the remaining fields unset.
                Utils.e("ProfileEventRecycle 173", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for placeholder rows; nothing is bound to it.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView progressBar;

        public ProgressViewHolder(View v) {
            super(v);
        }
    }

}
