/* Stand-in for the Google Mobile Ads SDK (not served here): initialisation completes, every ad load fails at once with no fill, nothing is shown. */
package com.google.android.gms.ads.rewarded;

/** The reward a rewarded ad grants. */
public interface RewardItem {
}
