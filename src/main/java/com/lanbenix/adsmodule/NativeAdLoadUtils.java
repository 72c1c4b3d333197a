/*
 * Process-wide cache for one AdMob native ad that native views read through getInstance.
 * checkReloadAds decides whether to discard the cached ad and request another, and loadAds and
 * loadAdmobNative issue the request. The success and failure callbacks store the result, stamp the
 * load time and notify registered listeners once the loader is idle. Views use isAdsAvailable and
 * isNeedToWaitForLoading right after checkReloadAds to choose between showing, waiting and hiding.
 */
package com.lanbenix.adsmodule;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.CopyOnWriteArrayList;

public class NativeAdLoadUtils {
    private static final String TAG = "NativeAdLoadUtils";
    /**
     * Starts at 0, so the first interval check is always true.
     */
    private long lastTimeLoadAds = 0;

    /**
     * Set on request start and refreshed from the AdLoader in callbacks; while true,
     * checkReloadAds does nothing and notifications are held back.
     */
    private static boolean isLoading = false;

    /**
     * Milliseconds, so 120_000 is two minutes between automatic reloads.
     */
    public int adReloadInterval = 120_000;
    /**
     * True while a load is underway or about to start; it is false when the cache is still fresh
     * or loading is blocked.
     */
    public boolean canLoadAds = true;
    private NativeAd mNativeAd;
    /**
     * Set once a view has taken the cached ad to show it. That ad stays bound to the view, so a
     * reload drops it without destroying it.
     */
    private boolean isNativeAdShown = false;
    private AdLoader mAdLoader;

    private static NativeAdLoadUtils mInstance;

    /**
     * Created lazily on first call, so every caller shares one cached ad and listener list.
     */
    public static NativeAdLoadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new NativeAdLoadUtils();
        }

        return mInstance;
    }


    // ===================================================================
    // Load Native Ads
    // ===================================================================

    public void loadAds(Context context) {

        // When loading is blocked, the state is marked finished and listeners are notified, so
        // waiting views hide instead of waiting forever.
        boolean isReadyToLoadAds = AdsUtils.INSTANCE.canLoadAd(context);

        if (!isReadyToLoadAds) {
            isLoading = false;
            lastTimeLoadAds = System.currentTimeMillis();
            canLoadAds = false;
            notifyListeners();
            return;
        } else {
            isLoading = true;
        }

        loadAdmobNative(context);
    }

    private void loadAdmobNative(Context context) {
        String adMobId = AdsConstant.getNativeId(context, AdsConstant.NativeId.NATIVE_ADMOB);
        mAdLoader = new AdLoader.Builder(context, adMobId)
                .forNativeAd(nativeAd -> {

                    mNativeAd = nativeAd;
                    if (mAdLoader != null) {
                        // The AdLoader may still be loading, so listeners are notified only once
                        // it reports idle.
                        isLoading = mAdLoader.isLoading();
                    }
                    lastTimeLoadAds = System.currentTimeMillis();
                    notifyListeners();
                })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                                if (mAdLoader != null) {
                                    isLoading = mAdLoader.isLoading();

                                }
                                // Failures also stamp the time, so a failed load is not retried
                                // until the interval passes unless a reload is forced.
                                lastTimeLoadAds = System.currentTimeMillis();
                                notifyListeners();
                            }
                        })
                .build();
        mAdLoader.loadAd(new AdRequest.Builder().build());
    }


    // ===================================================================
    // Reload native ads if Ad null or time reload
    // ===================================================================

    private boolean wasLoadTimeMoreThanInterval() {
        // With the time left at 0, the difference is huge and the result is true. With a load at
        // time t, a check at t + 60000 gives false and one at t + 130000 gives true.
        return System.currentTimeMillis() - lastTimeLoadAds > adReloadInterval;
    }

    public void checkReloadAds(Context context, boolean forceReloadAd) {
        // Returns early during a running load, leaving canLoadAds as it was, so waiting views keep
        // waiting.
        if (isLoading) return;

        // Reloads when the ad is stale, when the caller forces it, or when nothing is cached;
        // otherwise the fresh cached ad is kept.
        if (wasLoadTimeMoreThanInterval() || forceReloadAd || mNativeAd == null) {
            canLoadAds = true;
        } else {
            canLoadAds = false;
            return;
        }

        if (mNativeAd != null && !isNativeAdShown) {
            // An old ad that no view shows is destroyed before the reference is dropped and a new
            // request starts.
            mNativeAd.destroy();
        }
        mNativeAd = null;
        isNativeAdShown = false;
        loadAds(context);
    }

    public NativeAd getNativeAd() {
        isNativeAdShown |= mNativeAd != null;
        return mNativeAd;
    }

    public boolean isAdsAvailable() {
        return mNativeAd != null;
    }

    public boolean isNeedToWaitForLoading() {
        // True when a load was just started or is still running, meaning a listener will be
        // notified later.
        return canLoadAds || isLoading;
    }


    // ===================================================================
    // Status native ads and listeners
    // ===================================================================
    public void removeAdLoadedListener(AdLoadedListener listener) {
        mAdLoadedListeners.remove(listener);
    }
    private void notifyListeners() {
        // Nothing is sent while the loader is still busy, so listeners run once per finished load.
        if (!isLoading) {

            // The CopyOnWriteArrayList lets a listener remove itself during this loop, as showAd
            // does, without a ConcurrentModificationException.
            for (AdLoadedListener listener : mAdLoadedListeners) {
                listener.onAdLoaded();

            }
        }
    }
    private final CopyOnWriteArrayList<AdLoadedListener> mAdLoadedListeners = new CopyOnWriteArrayList<>();

    public interface AdLoadedListener {
        void onAdLoaded();
    }

    public void addAdLoadedListener(AdLoadedListener listener) {
        // Duplicate registrations are ignored, so a view that waits again is still notified only
        // once per load.
        if (!mAdLoadedListeners.contains(listener)) {
            mAdLoadedListeners.add(listener);
        }
    }
}
