/*
 * Binds a list of Student rows, each wrapping one video's field map, to a RecyclerView of cards; a
 * null row shows the blank bar layout instead of a card. The constructor hooks a scroll listener
 * that stores the last visible position in a static field, which the hosting fragment reads to
 * restore scrolling. The same listener asks the load-more listener for data once the end is near,
 * guarded by the shared Settings.loadingLocal flag that the fragment clears whenever it installs a
 * new adapter. Each card's views carry the row map as their tag, so the click handlers read the
 * tapped map from the view rather than from a position.
 */
package com.lanrano.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.lanrano.utils.Global;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;
import com.lanrano.utils.recyleview.OnLoadMoreListener;
import com.lanrano.utils.recyleview.Student;

import java.util.HashMap;
import java.util.List;

public class LocalAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference: the fragment changes this same list and then notifies the adapter.
     */
    private List<Student> adapterList;
    InterstitialAd mInterstitialAd;
    private int itemLayout;
    /**
     * Static, so each new adapter overwrites it for every instance; LocalVideos passes 2.
     */
    public static int adapterMode;
    /**
     * Type codes from getItemViewType: 1 for a real row, 0 for a null placeholder row.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    /**
     * How close to the end, in items, the last visible position must be before more is requested.
     */
    private int visibleThreshold = 1;
    /**
     * Running sum of the vertical scroll deltas, reset to 0 for each new adapter.
     */
    private int overallXScroll = 0;
    /**
     * Static so it outlives the adapter; LocalVideos.onStart reads it to scroll back after the
     * list is rebuilt.
     */
    public static int lastVisibleItem;
    private int totalItemCount;
    private boolean loading;
    private OnLoadMoreListener onLoadMoreListener;
    public static Intent intent;
    int currPo = 0;

    @Override
    public int getItemViewType(int position) {
        currPo = position;
        // A null entry marks a placeholder row; for example the list [a, b, null] yields types 1,
        // 1, 0.
        return adapterList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }


    public LocalAdapter(List<Student> students, RecyclerView recyclerView, int itemLayout, int adapterMode, InterstitialAd mInterstitialAd) {
        this.adapterList = students;
        this.itemLayout = itemLayout;
        this.mInterstitialAd = mInterstitialAd;
        LocalAdapter.adapterMode = adapterMode;

        // Scroll tracking needs findLastVisibleItemPosition, so with any other layout manager no
        // listener is added and load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            overallXScroll = 0;
            // Drops the listener an earlier adapter of this list added, which would keep that
            // adapter alive.
            recyclerView.clearOnScrollListeners();
            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            overallXScroll += dy;

                            totalItemCount = linearLayoutManager.getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // Example: with 10 items and last visible position 9, 10 <= 9 + 1, so
                            // more is requested. The lastVisibleItem >= 3 check keeps a short list
                            // whose end is already on screen from asking at once. The flag is set
                            // before the call so later scroll events do not repeat the request.
                            if (!Settings.loadingLocal
                                    && totalItemCount <= (lastVisibleItem + visibleThreshold)
                                    && lastVisibleItem >= 3) {
                                Utils.e("EventDataAdapter 89", "LoadMOre" + Settings.loadingLocal);

                                // End has been reached
                                Settings.loadingLocal = true;

                                // Without a listener the flag still stays true until
                                // LocalVideos.setAdapter clears it.
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            // Real rows use the layout id given to the constructor; every other type gets
            // R.layout.blankbar.
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            vh = new StudentViewHolder(view);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.blankbar, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders get no binding.
        if (holder instanceof StudentViewHolder) {
            final Student singleStudent = adapterList.get(position);
            final HashMap<String, Object> mapMain = singleStudent.getMapMain();

            // A missing key or a failed cast is caught below and logged, leaving the card partly
            // bound; the holder's student is still set afterwards.
            try {
                ((StudentViewHolder) holder).gView.setTag(singleStudent.getMapMain());
                ((StudentViewHolder) holder).thumbnail.setTag(singleStudent.getMapMain());
                ((StudentViewHolder) holder).share.setTag(singleStudent.getMapMain());
                ((StudentViewHolder) holder).card_view_top.getLayoutParams().height = Utils.getHeightWidth("width") / 2;
                ((StudentViewHolder) holder).categoryName.setTag(singleStudent.getMapMain());
                ((StudentViewHolder) holder).title.setText(mapMain.get("video_title").toString());
                ((StudentViewHolder) holder).thumbnail.setImageBitmap((Bitmap) mapMain.get("thumbnail_high"));

                ((StudentViewHolder) holder).thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The map comes from the tag set during binding, so it matches the row
                        // this holder last showed; it is also published in Global.mapMain.
                        Global.mapMain = (HashMap<String, Object>) view.getTag();
                        Utils.e("EventDataAdapter 149", "click " + Global.mapMain);
                        Intent intent = new Intent(Utils.context, MainActivity.class);
                        intent.putExtra("videouri", Global.mapMain.get("video_url").toString());
                        intent.putExtra("mode", "self");
                        intent.putExtra("video_mode", "URI");
                        Utils.context.startActivity(intent);
                        // The interstitial is shown only if one has already loaded; otherwise the
                        // tap just starts MainActivity.
                        if (mInterstitialAd.isLoaded()) {
                            Utils.e("192", "ok");
                            mInterstitialAd.show();
                        }
                    }
                });

                ((StudentViewHolder) holder).share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The share sends Settings.URL_PublishedApp, not anything from the tapped
                        // row; the tag only lands in Global.mapMain.
                        Global.mapMain = (HashMap<String, Object>) view.getTag();
                        if (Utils.isNetworkAvailable(Utils.context)) {
                            Utils.shareIntent(Utils.context, Settings.URL_PublishedApp);
                        } else {
                            Utils.showInternetErrorMessage(Utils.context);
                        }
                    }
                });

            } catch (Exception e) {
                Utils.e("EventDataAdapter 155", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }
            ((StudentViewHolder) holder).student = singleStudent;
        }
    }

    /**
     * Clears only this adapter's own field; the scroll check reads Settings.loadingLocal, which
     * this does not reset.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return adapterList != null ? adapterList.size() : 0;
    }

    /**
     * Finds the card's child views once per inflated view so binding does not repeat the lookups.
     */
    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;
        public View gView;

        public ImageView thumbnail;
        public ImageView share;
        public TextView title;
        public Student student;
        public String headingTextVal;
        VideoController vc;
        AdRequest request;
        CardView card_view_top;

        public StudentViewHolder(View view) {
            super(view);

            gView = view;
            // A failed cast is logged and leaves the later fields null; onBindViewHolder's own
            // catch then absorbs the resulting errors.
            try {
                thumbnail = (ImageView) gView.findViewById(R.id.thumbnail);
                share = (ImageView) gView.findViewById(R.id.share);
                categoryName = (TextView) gView.findViewById(R.id.category);
                title = (TextView) gView.findViewById(R.id.text);
                card_view_top = (CardView) gView.findViewById(R.id.card_view);
            } catch (Exception e) {
                Utils.e("ProfileEventRecycle 173", "Exception======================Exception======================Exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for the placeholder row; it binds nothing.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView progressBar;

        public ProgressViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Until this is set, reaching the end only sets Settings.loadingLocal.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
