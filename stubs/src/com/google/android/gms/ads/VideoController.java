// Stand-in for Google Play services ads (VideoController): an ad service not rebuilt here; no ad video ever plays.
package com.google.android.gms.ads;

public class VideoController {
}
