/*
 * Keeps a side list of category titles in a static list shared by every instance, so addDrawerList
 * can fill it before or after any drawer view exists. onCreateView builds a ListView whose adapter
 * is stored statically over that same list object. addDrawerList clears and refills the list, then
 * notifies the adapter if one has been built. setUp must run before any row is tapped, because the
 * click handler closes the drawer through the layout and container that setUp records. A tap goes
 * first to the listener set with setDrawerListener, then closes the drawer.
 */
package com.lanrano.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanrano.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Navigation drawer listing the category titles. The titles are static, so categories that
 * arrive before the drawer exists are shown once it is created.
 */
public class FragmentDrawer extends Fragment {

    /**
     * The adapter wraps this exact list object, so addDrawerList refills it in place instead of
     * assigning a new list; otherwise the adapter would keep showing the old titles.
     */
    private static final List<String> titles = new ArrayList<>();
    private static ArrayAdapter<String> adapter;

    private DrawerLayout mDrawerLayout;
    private View containerView;
    private FragmentDrawerListener drawerListener;

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }

    public static void addDrawerList(List<HashMap<String, Object>> categoryList, Context context) {
        // Clearing first makes each call a full replacement, and an empty categoryList leaves the
        // drawer empty. A map without "title" shows as the text "null", because String.valueOf
        // turns a null Object into that text.
        titles.clear();
        for (HashMap<String, Object> category : categoryList)
            titles.add(String.valueOf(category.get("title")));
        // The adapter is null until the first onCreateView. Until then the titles are only stored,
        // and they appear once the adapter is built over the list.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setBackgroundResource(R.color.windowBackground);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (drawerListener != null)
                    drawerListener.onDrawerItemSelected(view, position);
                // Relies on setUp having set mDrawerLayout and containerView before any tap.
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return list;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Posting runs syncState on the layout's message queue after the current work, so the
        // toolbar icon matches the drawer's actual open or closed state.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                toggle.syncState();
            }
        });
    }
}
