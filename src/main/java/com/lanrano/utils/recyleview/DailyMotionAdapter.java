/*
 * Shows a paged list of video entries in a RecyclerView: one card for each non-null Student, whose
 * map supplies the title, thumbnail and share data, and a blank placeholder row for each null
 * entry. The constructor attaches a scroll listener to the list's LinearLayoutManager. When the
 * last rows scroll into view, that listener calls the OnLoadMoreListener given to
 * setOnLoadMoreListener, guarded by the shared Settings.loading flag. RecyclerView then drives
 * getItemViewType, onCreateViewHolder and onBindViewHolder for each row. Binding stores the row's
 * map as a view tag, and the click handlers copy it into Global.mapMain before playing or sharing
 * the video; a thumbnail tap may also show the interstitial passed in.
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

public class DailyMotionAdapter extends RecyclerView.Adapter {
    /**
     * View type codes from getItemViewType: 1 for a real entry, 0 for a null entry drawn as a
     * placeholder.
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
     * Rows from the end that trigger a load: with 1, the request fires once the last visible
     * position reaches itemCount - 1, that is, when the final row shows.
     */
    private int visibleThreshold = 1;
    /**
     * Holds the position last passed to getItemViewType.
     */
    int currPo = 0;
    public static Intent intent;
    /**
     * Interstitial shown after a thumbnail tap; it must be non-null, since the click handler calls
     * isLoaded on it without a check.
     */
    InterstitialAd mInterstitialAd;

    /**
     * itemLayout is the layout resource inflated for every item row. adapterMode and
     * lastVisibleItem are static, so building a second adapter overwrites the values the first one
     * sees.
     */
    public DailyMotionAdapter(List<Student> students, RecyclerView
            recyclerView, int itemLayout, int adapterMode, InterstitialAd mInterstitialAd) {
        adapterList = students;

        this.itemLayout = itemLayout;
        this.mInterstitialAd = mInterstitialAd;
        DailyMotionAdapter.adapterMode = adapterMode;

        // Only a LinearLayoutManager or a subclass such as GridLayoutManager gets the load-more
        // listener; with any other manager the list never asks for more pages.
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
                    // Worked case: with 20 items, a last visible position of 19 gives 20 <= 20, so
                    // it fires; 18 gives 20 <= 19, so it does not. The lastVisibleItem >= 3 clause
                    // keeps it silent while the last visible position is under 3, including the -1
                    // the manager returns when no row is visible.
                    if (!Settings.loading && (totalItemCount <= (lastVisibleItem + visibleThreshold)) && lastVisibleItem >= 3) {
                        Utils.e("EventDataAdapter 89", "LoadMOre" + Settings.loading);
                        // Set before calling the listener so that later scroll events during the
                        // load do not ask again; nothing in this class sets it back to false.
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
        // A null entry in the list becomes a placeholder row rather than a card.
        return adapterList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            vh = new StudentViewHolder(view);
        } else {
            // Placeholder rows always use the blankbar layout, whatever itemLayout is.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blankbar, parent, false);
            vh = new ProgressViewHolder(v);
        }
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders get nothing bound.
        if (holder instanceof StudentViewHolder) {
            Student student = adapterList.get(position);
            final HashMap<String, Object> mapMain = student.getMapMain();
            // The map goes into each view's tag so that a click reads the map of the row the
            // holder was last bound to, since holders are reused across positions. The card is
            // made half the screen width tall by integer division: a width of 1080 gives 540, and
            // so does 1081.
            try {
                ((StudentViewHolder) holder).gView.setTag(student.getMapMain());
                ((StudentViewHolder) holder).thumbnail.setTag(student.getMapMain());
                ((StudentViewHolder) holder).share.setTag(student.getMapMain());

                ((StudentViewHolder) holder).card_view_top.getLayoutParams().height = ((Utils.getHeightWidth("width")) / 2);
                ((StudentViewHolder) holder).categoryName.setTag(student.getMapMain());

                ((StudentViewHolder) holder).title.setText(mapMain.get("video_title").toString());

                // Loads the thumbnail from its trimmed URL; a missing thumbnail_medium makes
                // toString throw, ending the bind at this point.
                Utils.setImage(((StudentViewHolder) holder).thumbnail.getContext(), ((StudentViewHolder) holder).thumbnail,
                        ((mapMain.get("thumbnail_medium")).toString()).trim());
                ((StudentViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies the tapped row's map into the shared static Global.mapMain, which
                        // the play call receives.
                        Global.mapMain = (HashMap) v.getTag();

                        if (Utils.isNetworkAvailable(Utils.context))
                            LandingPage.playVideoActivity(Global.mapMain, Utils.context);
                        else
                            Utils.showInternetErrorMessage(Utils.context);
                        // The ad check runs whether or not the network was available, so an
                        // interstitial can follow the offline message.
                        if (mInterstitialAd.isLoaded() && Utils.isAddAvailable(Utils.context)) {
                            Utils.e("192", "ok");
                            mInterstitialAd.show();
                        }
                    }


                });
                ((StudentViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.isAddAvailable(Utils.context);
                        // The share text is the published-app link, a blank line, the title, a
                        // newline and video_url. The map must hold both keys, since a missing one
                        // throws inside the click, outside the bind's try.
                        Global.mapMain = (HashMap) v.getTag();
                        if (Utils.isNetworkAvailable(Utils.context)) {

                            Utils.shareIntent(Utils.context,
                                    (Settings.URL_PublishedApp + "\n\n" + Global.mapMain.get("video_title").toString() + "\n"
                                            + Global.mapMain.get("video_url").toString()));
                        } else
                            Utils.showInternetErrorMessage(Utils.context);
                    }
                });
            } catch (Exception e) {
                // Reached when a key such as video_title is missing or a view was not found. The
                // remaining steps of the bind are skipped, so this row's listeners are not
                // reattached, while the student field below is still set.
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
        // A null list counts as empty, so no rows are bound.
        return adapterList != null ? adapterList.size() : 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Caches the views of one item card. A field stays null when itemLayout lacks the matching id,
     * and the bind then fails into its catch.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView share;
        public TextView categoryName;
        public View gView;
        public TextView title;
        CardView card_view_top;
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
                card_view_top = (CardView) view.findViewById(R.id.card_view);

            } catch (Exception e) {
                // A ClassCastException, raised when an id names a view of another type, lands here
                // and leaves the later fields unset.
                Utils.e("ProfileEventRecycle 173", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for placeholder rows; it binds nothing.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView progressBar;

        public ProgressViewHolder(View v) {
            super(v);
        }
    }

}
