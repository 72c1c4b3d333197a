package com.solvenor.logomaker.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanbenix.adsmodule.RewardAdsUtil;
import com.solvenor.logomaker.ui.purchase.MyBaseBillingActivity;

/**
 * A billing screen that can unlock an item for one use with a rewarded video. A rewarded ad is
 * loaded as the screen opens; when none is ready, loadRewarded reports onError at once.
 */
public abstract class BaseRewardedActivity extends MyBaseBillingActivity {

    public interface ShowRewardedCallback {
        void onRewardedVideoCompleted();

        void onRewardedVideoClosed();

        void onError();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RewardAdsUtil.getInstance().init(this, true);
    }

    public boolean isPremiumUser() {
        return isPurchased();
    }

    public void loadRewarded(ShowRewardedCallback callback) {
        RewardAdsUtil rewardAds = RewardAdsUtil.getInstance();
        if (!rewardAds.canShow()) {
            // Asks for another ad for the next try.
            rewardAds.loadRewardedVideoAd(this);
            callback.onError();
            return;
        }
        rewardAds.showReward(this, new RewardAdsUtil.OnRewardTheUser() {
            @Override
            public void onRewardedVideoCompleted() {
                callback.onRewardedVideoCompleted();
            }

            @Override
            public void onRewardedVideoDismissed() {
                callback.onRewardedVideoClosed();
            }
        });
    }
}
