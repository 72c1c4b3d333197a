/*
 * Loads and shows the AdMob interstitials: the one shown when leaving a screen and the splash one.
 * An interstitial is shown at most every timeShowFull ms, counted from lastTime (when the last
 * full-screen ad closed), after a loading dialog of timeShowDialog ms. The caller's callback
 * always runs, at once when no ad is shown (none loaded, too soon, ads off) and otherwise when the
 * ad closes or fails to show, since callers close their screen or move on inside it.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Created on first use and shared, so all callers see the same slots, flags and interval clock.
 */
public class InterstitialUtil {
    private static InterstitialUtil sInstance;
    /**
     * Application context set by init; until init runs, loadAd returns at once, so nothing
     * preloads and showInterstitialAd only runs the callback.
     */
    private Context context;
    /**
     * Holds at most one ready ad; set by the load callback, cleared when taken for showing.
     */
    private InterstitialAd mInterstitialAd;
    private InterstitialAd mSplashInterstitialAd;
    /**
     * Blocks a second request while one runs; both callbacks clear it, so the next loadAd call can
     * retry after a failure.
     */
    private boolean isLoading = false;
    private boolean isLoadingSplash = false;
    private long timeShowFull = MarketUtils.DEFAULT_TIME_SHOW_FULL;
    private long timeShowDialog = 0;
    /**
     * At 0 the first check measures from the epoch, so with a timeShowFull such as 30000 the first
     * ad is not held back.
     */
    private long lastTime = 0;

    public static InterstitialUtil getInstance() {
        if (sInstance == null) {
            sInstance = new InterstitialUtil();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        loadAd();
    }

    public void setTimeShowFull(long timeShowFull) {
        this.timeShowFull = timeShowFull;
    }

    public void setTimeShowDialog(long timeShowDialog) {
        this.timeShowDialog = timeShowDialog;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    private void loadAd() {
        // Skips the request while one runs, an ad is held or canLoadAd says no, so repeated calls
        // never queue loads.
        if (context == null || isLoading || mInterstitialAd != null || !AdsUtils.INSTANCE.canLoadAd(context)) {
            return;
        }
        isLoading = true;
        InterstitialAd.load(context, context.getString(R.string.full_admob), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        isLoading = false;
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoading = false;
                    }
                });
    }

    public void showInterstitialAd(Activity activity, OnAdClosedListener listener) {
        // Example: timeShowFull 30000, last ad closed at 100000, call at 120000: 20000 is below
        // 30000, so the callback runs at once and no ad shows.
        if (AdsConstant.isNeverShow || mInterstitialAd == null
                || System.currentTimeMillis() - lastTime < timeShowFull) {
            // Called on every skip, so a missing or failed preload is retried each time the caller
            // would have shown an ad.
            loadAd();
            listener.onAdClosed();
            return;
        }
        // Taken out of the slot before the dialog, so a second call during the dialog finds none
        // and runs its callback at once instead of showing the same ad.
        InterstitialAd interstitialAd = mInterstitialAd;
        mInterstitialAd = null;
        showProgressDialog(activity, () -> show(activity, interstitialAd, listener));
    }

    public void loadAdmobSplash(Activity activity) {
        if (isLoadingSplash || mSplashInterstitialAd != null || !AdsUtils.INSTANCE.canLoadAd(activity)) {
            return;
        }
        isLoadingSplash = true;
        InterstitialAd.load(activity, activity.getString(R.string.full_admob_splash), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        isLoadingSplash = false;
                        mSplashInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoadingSplash = false;
                    }
                });
    }

    /**
     * Ignores timeShowFull and lastTime; only the ads-off flag and a loaded splash ad count.
     */
    public boolean canShowSplashInterstitialAd() {
        return !AdsConstant.isNeverShow && mSplashInterstitialAd != null;
    }

    /**
     * The splash ad is shown whatever the interval; showLoadingDialog puts the loading dialog
     * before it.
     */
    public void showSplashInterstitialAd(Activity activity, OnAdClosedListener listener, boolean showLoadingDialog) {
        if (!canShowSplashInterstitialAd()) {
            listener.onAdClosed();
            return;
        }
        InterstitialAd interstitialAd = mSplashInterstitialAd;
        mSplashInterstitialAd = null;
        if (showLoadingDialog) {
            showProgressDialog(activity, () -> show(activity, interstitialAd, listener));
        } else {
            show(activity, interstitialAd, listener);
        }
    }

    private void show(Activity activity, InterstitialAd interstitialAd, OnAdClosedListener listener) {
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Only a dismissal restarts the interval; a failed show does not, so the next call
                // may show an ad right away.
                lastTime = System.currentTimeMillis();
                // Refills the regular slot even after a splash ad; the splash slot is refilled
                // only by another loadAdmobSplash call.
                loadAd();
                listener.onAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                loadAd();
                listener.onAdClosed();
            }
        });
        interstitialAd.show(activity);
    }

    /**
     * Runs listener exactly once: at once when timeShowDialog is 0 or less or the dialog cannot
     * show, otherwise after timeShowDialog ms on the main thread.
     */
    private void showProgressDialog(Context context, OnFinishProgressDialogListener listener) {
        if (timeShowDialog <= 0) {
            listener.onFinished();
            return;
        }
        LoadingDialog dialog = new LoadingDialog(context);
        try {
            // If the dialog cannot be shown, such as when the activity's window is gone, the ad
            // goes ahead without it.
            dialog.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFinished();
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            try {
                dialog.hideDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
            listener.onFinished();
        }, timeShowDialog);
    }

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    public interface OnFinishProgressDialogListener {
        void onFinished();
    }
}
