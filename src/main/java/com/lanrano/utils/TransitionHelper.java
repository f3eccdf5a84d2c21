/*
 * Collects view and transition-name pairs for a shared-element activity transition. It adds the
 * status bar background when asked and the navigation bar background, each only if the decor view
 * contains it, then any pairs the caller passes.
 */
package com.lanrano.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class TransitionHelper {

    /**
     * Never returns null. Views not found are dropped by the helper, so with no bars and no extra
     * pairs the result is an empty array.
     */
    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(@NonNull Activity activity, boolean includeStatusBar, @Nullable Pair... otherParticipants) {
        View decor = activity.getWindow().getDecorView();
        View statusBar = null;
        if (includeStatusBar) {
            statusBar = decor.findViewById(android.R.id.statusBarBackground);
        }
        View navBar = decor.findViewById(android.R.id.navigationBarBackground);

        // Create pair of transition participants.
        List<Pair> participants = new ArrayList<>(3);
        addNonNullViewToTransitionParticipants(statusBar, participants);
        addNonNullViewToTransitionParticipants(navBar, participants);

        // only add transition participants if there's at least one none-null element
        if (otherParticipants == null ||
                (otherParticipants.length == 1 && otherParticipants[0] == null)) {
        } else {
            // A null array, or a lone null argument, is skipped by the check above; null entries
            // among several pairs are copied through.
            participants.addAll(Arrays.asList(otherParticipants));
        }


        return (Pair<View, String>[]) participants.toArray(new Pair[participants.size()]);
    }

    private static void addNonNullViewToTransitionParticipants(View view, List<Pair> participants) {
        if (view == null) {
            return;
        }
        // getTransitionName returns null for a view with no transition name, so the pair's name
        // may be null.
        participants.add(new Pair<>(view, view.getTransitionName()));
    }

}
