/*
 * Shows a vertical list of category rows, each with its own horizontal list of items, and asks for
 * more rows as the user scrolls near the end. Null entries in the backing list are drawn as blank
 * placeholder rows instead of categories. The scroll listener and the loading code share the
 * static Settings.loading flag. The listener sets it to true before calling onLoadMore, and the
 * loader has to set it back to false before another load can start. The listener also publishes
 * the last visible position through the static lastVisibleItem field.
 */
package com.lanrano.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.lanrano.R;
import com.lanrano.utils.Settings;
import com.lanrano.utils.Utils;
import com.lanrano.utils.recyleview.HomeAdapter;
import com.lanrano.utils.recyleview.OnLoadMoreListener;
import com.lanrano.utils.recyleview.Student;

import java.util.HashMap;
import java.util.List;

public class CatListFragmentAdapter extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    public static int adapterMode;
    public static Intent intent;
    public static int lastVisibleItem;
    static InterstitialAd interstitialAd;
    CetegorizedList categorizedList;
    private OnLoadMoreListener onLoadMoreListener;
    private List<Student> adapterList;
    /**
     * How many rows from the end the last visible row may be before more rows are requested.
     */
    private int visibleThreshold = 1;
    private int totalItemCount;
    private boolean loading;
    private int itemLayout;
    private int overallXScroll;
 int currPo= 0;
    public CatListFragmentAdapter(List<Student> students, RecyclerView recyclerView, int resource, CetegorizedList categorizedList) {
        this.adapterList = students;
        this.itemLayout = resource;
       this.categorizedList=categorizedList;
        // The listener is added only for a LinearLayoutManager, so any other layout manager never
        // triggers load-more.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            overallXScroll =0;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    overallXScroll=overallXScroll+  dy;


                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();


                // A load is requested when no load is running, the last visible row is within the
                // threshold of the end, and the list has scrolled to at least position 3. With 10
                // rows and last visible 9, 10 <= 9+1 holds and a load fires. With 3 rows and last
                // visible 2, 3 <= 3 holds but 2 < 3, so short lists never load more.
                if (!Settings.loading
                       && totalItemCount <= (lastVisibleItem+ visibleThreshold)
                        && lastVisibleItem>=3) {
                    // End has been reached
                    Utils.e("EventDataAdapter 89","LoadMOre"+Settings.loading);
                    // The flag is set before the listener runs, so scroll events that arrive while
                    // the load is in flight do not fire it again.
                    Settings.loading=true;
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
        // A null entry marks a placeholder row, and any other entry is a category row.
        return adapterList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            vh = new StudentViewHolder(view);
        } else {
            // Placeholder rows use a fixed blank layout and ignore itemLayout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blankbar, parent, false);

            vh = new ProgressViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        // Placeholder holders have nothing to bind.
        if (holder instanceof StudentViewHolder) {
            Student student = adapterList.get(position);
            HashMap hmap=   student.getMapMain();
            // Each bind builds a new HomeAdapter from this row's sub-list, so a recycled holder
            // never keeps the previous row's items. The title is the map's category value followed
            // by the position, for example "<category>:  2". Any exception is only logged, and the
            // holder still records the student.
            try {

                ((CatListFragmentAdapter.StudentViewHolder) holder).txt.setText(hmap.get("category")+":  "+position);

                ((CatListFragmentAdapter.StudentViewHolder) holder).mAdapter = new HomeAdapter(student.getSubList(), ((CatListFragmentAdapter.StudentViewHolder) holder).mRecyclerView, R.layout.home_item,5, LandingPage.mInterstitialAd);
                ((CatListFragmentAdapter.StudentViewHolder) holder).mRecyclerView.setAdapter(((CatListFragmentAdapter.StudentViewHolder) holder).mAdapter);
                ((CatListFragmentAdapter.StudentViewHolder) holder).mRecyclerView.setNestedScrollingEnabled(false);

            }
            catch (Exception e){
                Utils.e("EventDataAdapter 155","Exception======================Exception======================Exception");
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
        // A null list is treated as empty.
        return adapterList != null ? adapterList.size() : 0;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    public static class StudentViewHolder extends RecyclerView.ViewHolder {
        public View gView;
        public FrameLayout addfragment;

        public Student student;
        RecyclerView mRecyclerView;
        HomeAdapter mAdapter;
        TextView txt;


        /**
         * The horizontal layout manager is set once here when the holder is created, so each bind
         * only swaps the adapter.
         */
        public StudentViewHolder(View v) {
            super(v);
            gView = v;

            // If the layout lacks either view, the failure is only logged and the fields stay
            // null. Later binds then fail inside their own try and are logged too.
            try {
                mRecyclerView = (RecyclerView) gView.findViewById(R.id.my_recycler_view);
                txt=(TextView) gView.findViewById(R.id.txt);
                LinearLayoutManager layoutManager
                        = new LinearLayoutManager(gView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                mRecyclerView.setLayoutManager(layoutManager);
            }
            catch (Exception e){
                Utils.e("ProfileEventRecycle 173",  "Exception======================Exception======================Exception");
                e.printStackTrace();
            }

        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public TextView progressBar;


        public ProgressViewHolder(View v) {
            super(v);
             }
    }
}
