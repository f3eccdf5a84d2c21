// Stand-in for Google Play services ads (RewardedVideoAd): an ad service not rebuilt here; no ad ever loads.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
}
