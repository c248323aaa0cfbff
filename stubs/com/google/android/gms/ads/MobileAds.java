// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): hands out the stand-in
// rewarded video ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // Hands out a new ad on each call, unlike the Mobile Ads SDK, which keeps one shared
        // instance.
        return new RewardedVideoAd();
    }
}
