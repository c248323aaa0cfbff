// Stand-in for the Google Mobile Ads SDK's RewardItem: the app reads nothing from it.
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the SDK's RewardItem.
 */
public interface RewardItem {
}
