package com.lanrano;

import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * Base of the category fragments; their host activity implements the listener.
 */
public class catBaseFragment extends Fragment {

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
