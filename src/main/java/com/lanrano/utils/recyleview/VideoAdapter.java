/*
 * Shows a list of Student wrappers in a RecyclerView, binding each one's map to a card with a
 * title and thumbnail, and each null entry to the blankbar placeholder. As in HomeAdapter, the
 * constructor replaces the RecyclerView's scroll listeners with one that asks the
 * OnLoadMoreListener for more rows as the end nears, gated by the shared Settings.loading flag. A
 * thumbnail tap stores the row's map in Global.mapMain and then opens VimeoPlayer. A share tap
 * builds share text from that same map.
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

import com.lanrano.R;
import com.lanrano.activity.VimeoPlayer;
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;

import java.util.HashMap;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter {


    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    public static Intent intent;
    /**
     * Static and shared by all VideoAdapter instances; each constructor overwrites it.
     */
    public static int adapterMode;
    private boolean loading;
    // The minimum amount of items to have below your current scroll position before loading more.
    private int visibleThreshold = 1;
    private int totalItemCount;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Held, not copied. Null entries show as placeholder rows.
     */
    private List<Student> adapterList;
    int currPo=0;
    private int itemLayout;
    private int overallXScroll;
    /**
     * Unlike in HomeAdapter this is per instance, so only this adapter reads it.
     */
    private int lastVisibleItem;

    /**
     * Attaches the load-more listener only for a LinearLayoutManager or a subclass. Any other
     * manager keeps its existing scroll listeners and never triggers a load.
     */
    public VideoAdapter(List<Student> adapterList, RecyclerView recyclerView, int itemLayout, int adapterMode) {
        this.adapterList = adapterList;
        this.itemLayout = itemLayout;
        VideoAdapter.adapterMode = adapterMode;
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

                    Utils.e("Dtatadapter 71", " "+loading);
                    // Uses the same test as HomeAdapter: with 20 items and threshold 1 it fires
                    // from last visible position 19 on, and never below position 3. Here the flag
                    // is taken before the listener check, so with no listener set, one trigger
                    // blocks every later load in every adapter sharing Settings.loading until
                    // other code clears it.
                    if (!Settings.loading && totalItemCount <= (lastVisibleItem + visibleThreshold) && lastVisibleItem >= 3) {
                        Utils.e("Dtatadapter 71", "OnScrollListener");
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
        currPo=position;
        // Only the Student itself is checked, not its map, so a Student holding a null map is
        // still a card row.
        return adapterList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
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

        if (holder instanceof StudentViewHolder) {
            final Student student = adapterList.get(position);
            // getMapMain returns the Student's own map, so the tags and later Global.mapMain hold
            // that same object.
            final HashMap<String, Object> mapMain = student.getMapMain();
            // A missing video_title or thumbnail_high throws inside this try, which skips the rest
            // of the row's setup, listeners included.
            try {
                ((StudentViewHolder) holder).gView.setTag(student.getMapMain());
                ((StudentViewHolder) holder).thumbnail.setTag(student.getMapMain());
                ((StudentViewHolder) holder).share.setTag(student.getMapMain());
                ((StudentViewHolder) holder).categoryName.setTag(student.getMapMain());
                ((StudentViewHolder) holder).title.setText(mapMain.get("video_title").toString());
                // Any value containing "http" anywhere is loaded as given. Others, such as a bare
                // file name, fall back to the bundled loading_thumbnail.png asset.
                if(mapMain.get("thumbnail_high").toString().contains("http"))
                    Utils.setImage(((StudentViewHolder) holder).thumbnail.getContext(), ((StudentViewHolder) holder).thumbnail, mapMain.get("thumbnail_high").toString().trim());
                else
                    Utils.setImage(((StudentViewHolder) holder).thumbnail.getContext(), ((StudentViewHolder) holder).thumbnail,"file:///android_asset/loading_thumbnail.png");
                ((StudentViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Global.mapMain is set before VimeoPlayer starts. Unlike in HomeAdapter,
                        // no ad is shown here.
                        Global.mapMain = (HashMap<String, Object>) v.getTag();
                        Utils.e("EventDataAdapter 149", "click " + Global.mapMain);
                        if (Utils.isNetworkAvailable(Utils.context)) {
                            Utils.startActivity(Utils.context, VimeoPlayer.class);
                        } else {
                            Utils.showInternetErrorMessage(Utils.context);
                        }
                    }
                });
                ((StudentViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Global.mapMain = (HashMap<String, Object>) v.getTag();
                        if (Utils.isNetworkAvailable(Utils.context)) {
                            // Builds the same share text as HomeAdapter:
                            // Settings.URL_PublishedApp, a blank line, the title, then the video
                            // URL.
                            Utils.shareIntent(Utils.context, Settings.URL_PublishedApp + "\n\n" + Global.mapMain.get("video_title").toString() + "\n" + Global.mapMain.get("video_url").toString());
                        } else {
                            Utils.showInternetErrorMessage(Utils.context);
                        }

                    }
                });
            } catch (Exception e) {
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
        // A null list counts as empty, so no view-type or bind call reaches it.
        return adapterList != null ? adapterList.size() : 0;
    }

    /**
     * Takes effect on the next scroll event, because the listener reads the field each time.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Caches the card's views. This layout's card id is card_view_top rather than HomeAdapter's
     * card_view, and ids the layout lacks leave their fields null.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, share;
        public TextView title, categoryName;
        public Student student;
        public View gView;
        public String headingTextVal;
        CardView card_view_top;

        public StudentViewHolder(View v) {
            super(v);
            this.gView = v;
            try {
                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                share = (ImageView) v.findViewById(R.id.share);
                categoryName = (TextView) v.findViewById(R.id.category);
                title = (TextView)v.findViewById(R.id.text);
                card_view_top = v.findViewById(R.id.card_view_top);

            } catch (Exception e) {
                Utils.e("ProfileEventRecycle 173", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * Placeholder holder; nothing is bound to it.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView progressBar;

        public ProgressViewHolder(View v) {
            super(v);

        }
    }
}
