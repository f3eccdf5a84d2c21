// Stand-in for Firebase JobDispatcher (JobParameters): a job scheduling library not rebuilt here.
package com.firebase.jobdispatcher;

public interface JobParameters {

    String getTag();
}
