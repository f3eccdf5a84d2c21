// Stand-in for Firebase JobDispatcher (Driver): a job scheduling library not rebuilt here.
package com.firebase.jobdispatcher;

public interface Driver {
}
