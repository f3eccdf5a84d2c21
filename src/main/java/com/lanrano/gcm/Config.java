package com.lanrano.gcm;

public interface Config {
    // Google Project Number
    String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
    String MESSAGE_KEY = "message";
    // used to share GCM regId with application server - using php app server
    String APP_SERVER_URL="http://192.168.1.17/gcm/gcm.php?shareRegId=1";
}
