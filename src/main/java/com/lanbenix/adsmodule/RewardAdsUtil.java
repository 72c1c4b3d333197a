/*
 * Keeps one rewarded video ad for the whole app through a lazily created singleton.
 * loadRewardedVideoAd fetches the ad, showReward plays it, and the full-screen callback attached
 * at load time clears it on dismissal or a failed show, so every show needs a new load first.
 * Each show stores one OnRewardTheUser listener, which hears completion when the user earns the
 * reward and dismissal when the ad closes or fails to show. The isLoading flag keeps at most one
 * request in flight, and the dismissal time is handed to InterstitialUtil.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class RewardAdsUtil {
    private static final String TAG = RewardAdsUtil.class.getSimpleName();
    private static RewardAdsUtil sInstance;
    private RewardedAd mRewardedVideoAd;
    private OnRewardTheUser onRewardTheUser;
    private long timeShowDialog = 2000;

    /**
     * Lazy singleton with no locking, so it is meant to be reached from the main thread only.
     */
    public static RewardAdsUtil getInstance() {
        if (sInstance == null) {
            sInstance = new RewardAdsUtil();
        }
        return sInstance;
    }

    private void showProgressDialog(Context context, final InterstitialUtil.OnFinishProgressDialogListener listener) {
        if (timeShowDialog == 0) {
            listener.onFinished();
            return;
        }

        final LoadingDialog dialog = new LoadingDialog(context);
        try {
            dialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFinished();
            return;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.hideDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listener.onFinished();
            }
        }, timeShowDialog);
    }

    enum LoadState {
        NONE,
        LOADING,
        LOADED,
        LOAD_FAILED
    }

    private boolean isLoading = false;

    /**
     * A loaded ad is not enough on its own: AdsConstant.isNeverShow blocks showing even when
     * mRewardedVideoAd is set.
     */
    public boolean canShow() {
        return !AdsConstant.isNeverShow && mRewardedVideoAd != null;
    }

    public void init(Context context, boolean isLoad) {
        if (isLoad) {
            loadRewardedVideoAd(context);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void loadRewardedVideoAd(Context context) {
        // Returns quietly while a request is pending, so repeated calls never stack loads;
        // isLoading is cleared only by one of the two load callbacks below.
        if (!AdsUtils.INSTANCE.canLoadAd(context) || isLoading) {
            return;
        }

        isLoading = true;

        RewardedAd.load(context, AdsConstant.getRewardId(context),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Clearing the ad on failure makes canShow false until a later load
                        // succeeds.
                        mRewardedVideoAd = null;
                        isLoading = false;
                        Log.d(TAG, "onRewardedAdFailedToLoad: "+loadAdError );
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        isLoading = false;
                        mRewardedVideoAd = rewardedAd;
                        // The callback is attached when the ad loads, not when it is shown, so it
                        // reads the onRewardTheUser field that showReward sets at show time.
                        mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Ad dismissed fullscreen content.");
                                if (onRewardTheUser != null) {
                                    onRewardTheUser.onRewardedVideoDismissed();
                                }

                                // A rewarded ad plays only once, so the reference is dropped here
                                // and loadRewardedVideoAd must run again before the next
                                // showReward.
                                mRewardedVideoAd = null;
                                // Passes the dismissal time to InterstitialUtil's setLastTime, so
                                // its timing treats this reward ad as the last full-screen ad
                                // shown.
                                InterstitialUtil.getInstance().setLastTime(System.currentTimeMillis());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                // Called when ad fails to show. The ad cannot be shown again, so
                                // it is dropped like a dismissed one, and the listener hears the
                                // end it waits for.
                                Log.e(TAG, "RewardedAd failed to show fullscreen content." + adError);
                                mRewardedVideoAd = null;
                                if (onRewardTheUser != null) {
                                    onRewardTheUser.onRewardedVideoDismissed();
                                }
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d(TAG, "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d(TAG, "Ad showed fullscreen content.");
                            }
                        });
                    }
                });
    }

    /**
     * The listener is stored before the canShow check; if nothing can be shown the call does
     * nothing and no callback ever fires, so callers must check canShow first or handle that case.
     */
    public void showReward(Activity activity, final OnRewardTheUser onRewardTheUser) {
        this.onRewardTheUser = onRewardTheUser;
        if (canShow()) {
            mRewardedVideoAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Completion comes through this reward listener, separate from the dismissal
                    // path, and the user may close the ad without earning the reward, so only
                    // dismissal is sure to follow a show.
                    if (onRewardTheUser != null) {
                        onRewardTheUser.onRewardedVideoCompleted();
                    }
                }
            });
        }

    }

    public interface OnRewardTheUser {
        void onRewardedVideoCompleted();

        void onRewardedVideoDismissed();
    }
}
