/*
 * Caches a single small native ad for the app behind a lazily created singleton and tells
 * registered views when a load attempt ends. checkReloadAds decides whether the cached ad is still
 * fresh or must be dropped and replaced, and loadAds starts the request or ends at once when ads
 * may not load. Success and failure both stamp lastTimeLoadAds and notify listeners, and
 * canLoadAds together with isLoading tells views whether to wait for a result.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.concurrent.CopyOnWriteArrayList;

public class SmallNativeAdLoadUtils {
    private static final String TAG = SmallNativeAdLoadUtils.class.getSimpleName();
    private static boolean isLoading = false;
    private long lastTimeLoadAds = 0;
    /**
     * Set once a view has taken the cached ad to show it. That ad stays bound to the view, so a
     * reload drops it without destroying it.
     */
    private boolean isNativeAdShown = false;
    private NativeAd mNativeAd;
    private AdLoader mAdLoader;
    private static SmallNativeAdLoadUtils mInstance;
    private final CopyOnWriteArrayList<AdLoadedListener> mAdLoadedListeners
            = new CopyOnWriteArrayList<>();
    public boolean canLoadAds = true;
    /**
     * 2 * 60 * 1000 = 120000 ms; an ad younger than this is kept by checkReloadAds.
     */
    public int adReloadInterval = 2 * 60 * 1000;

    public static SmallNativeAdLoadUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SmallNativeAdLoadUtils();
        }
        return mInstance;
    }

    private void loadAdmobNative(Context context) {
        String nativeId = AdsConstant.getNativeId(context, AdsConstant.NativeId.SMALL_NATIVE_ADMOB);
        mAdLoader = new AdLoader.Builder(context, nativeId)
                .forNativeAd(nativeAd -> {
                    mNativeAd = nativeAd;
                    if (mAdLoader != null) {
                        // Copies the loader's own loading state instead of setting false outright,
                        // so listeners are not notified while the loader reports it is still
                        // working.
                        isLoading = mAdLoader.isLoading();
                    }
                    lastTimeLoadAds = System.currentTimeMillis();
                    notifyListeners();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (mAdLoader != null) {
                            isLoading = mAdLoader.isLoading();

                        }
                        lastTimeLoadAds = System.currentTimeMillis();
                        Log.d(TAG, " small native loadAdError: " + loadAdError);
                        getIsLoadingAds();
                        notifyListeners();
                    }
                })
                .build();
        mAdLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Fires on success and on failure alike, so a listener must check isAdsAvailable to learn the
     * outcome. CopyOnWriteArrayList iterates over a snapshot, so a listener may remove itself
     * inside onAdLoaded.
     */
    private void notifyListeners() {
        if (!isLoading) {
            for (AdLoadedListener listener : mAdLoadedListeners) {
                listener.onAdLoaded();
            }
            int count = mAdLoadedListeners.size();
            Log.d(TAG, "notifyListeners: " + count);
        }
    }

    /**
     * lastTimeLoadAds starts at 0, so this is true before the first load.
     */
    private boolean wasLoadTimeMoreThanInterval() {
        return (System.currentTimeMillis() - lastTimeLoadAds) > adReloadInterval;
    }

    public interface AdLoadedListener {
        void onAdLoaded();
    }


    public void addAdLoadedListener(AdLoadedListener listener) {
        if (!mAdLoadedListeners.contains(listener)) {
            mAdLoadedListeners.add(listener);
        }
    }

    /**
     * With an ad loaded 30 s ago, not forced, 30000 < 120000 keeps it and sets canLoadAds false;
     * at 150 s, or whenever forceReloadAd is true, the old ad is dropped, and destroyed if no view
     * took it, and a new one is requested.
     */
    public void checkReloadAds(Context context, boolean forceReloadAd) {
        if (getIsLoadingAds()) {
            return;
        }
        if (!wasLoadTimeMoreThanInterval() && !forceReloadAd && mNativeAd != null) {
            canLoadAds = false;
            return;
        }
        canLoadAds = true;
        if (mNativeAd != null && !isNativeAdShown) {
            mNativeAd.destroy();
        }
        mNativeAd = null;
        isNativeAdShown = false;

        loadAds(context);
    }

    private boolean getIsLoadingAds() {
        if (isLoading) {
            Log.d(TAG, "getIsLoadingAds: " + isLoading);
            return true;
        }
        return false;
    }

    public NativeAd getNativeAd() {
        isNativeAdShown |= mNativeAd != null;
        return mNativeAd;
    }

    public boolean isAdsAvailable() {
        return mNativeAd != null;
    }

    /**
     * True while a request runs or after checkReloadAds chose to reload; false once an early exit
     * or a kept fresh ad makes waiting pointless.
     */
    public boolean isNeedToWaitForLoading() {
        return canLoadAds || isLoading;
    }

    public void loadAds(Context context) {
        // When ads may not load, the attempt ends at once and listeners are still notified, so
        // views waiting on a result are not left waiting.
        if (!AdsUtils.INSTANCE.canLoadAd(context)) {
            isLoading = false;
            lastTimeLoadAds = System.currentTimeMillis();
            canLoadAds = false;
            notifyListeners();
            return;
        }

        isLoading = true;

        loadAdmobNative(context);
    }

    public void removeAdLoadedListener(AdLoadedListener listener) {
        mAdLoadedListeners.remove(listener);
    }
}
