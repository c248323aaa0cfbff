// Stand-in for the Google Mobile Ads SDK's rewarded video ad (an ad service, not rebuilt here): the ad
// loads at once; shown, it opens and starts, then after VIDEO_LENGTH_MS on the main looper's clock it
// rewards and closes. Listener calls arrive on the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    public static final long VIDEO_LENGTH_MS = 30000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores both arguments and never fails, unlike the SDK, which can call
     * onRewardedVideoAdFailedToLoad.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            }
        }, VIDEO_LENGTH_MS);
    }

    /** Drops the listener and whatever is still to be told to it. */
    public void destroy(Context context) {
        mainHandler.removeCallbacksAndMessages(null);
        listener = null;
        loaded = false;
    }
}
