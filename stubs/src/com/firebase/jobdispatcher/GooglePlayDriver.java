// Stand-in for Firebase JobDispatcher (GooglePlayDriver): a job scheduling library not rebuilt here; jobs start right away as local services.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }
}
