// Stand-in for Firebase JobDispatcher (FirebaseJobDispatcher): a job scheduling library not rebuilt here; a scheduled job's service is started at once.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

public class FirebaseJobDispatcher {

    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        if (driver instanceof GooglePlayDriver) {
            Context context = ((GooglePlayDriver) driver).getContext();
            context.startService(new Intent(context, job.getService()));
        }
        return SCHEDULE_RESULT_SUCCESS;
    }
}
