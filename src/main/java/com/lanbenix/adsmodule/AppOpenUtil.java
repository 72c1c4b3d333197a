/*
 * Keeps one AdMob app-open ad, loaded at init and again after each show, and shows it when
 * AdsApplication reports that the app came back to the foreground. It shows nothing while another
 * app-open ad is on screen or when ads are off; its closing counts as the last full-screen ad for
 * InterstitialUtil's interval.
 */
package com.lanbenix.adsmodule;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenUtil {
    private static AppOpenUtil sInstance;
    private Context context;
    private AppOpenAd appOpenAd;
    private boolean isLoading = false;
    private boolean isShowing = false;

    public static AppOpenUtil getInstance() {
        if (sInstance == null) {
            sInstance = new AppOpenUtil();
        }
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        loadAd();
    }

    private void loadAd() {
        if (context == null || isLoading || appOpenAd != null || !AdsUtils.INSTANCE.canLoadAd(context)) {
            return;
        }
        isLoading = true;
        AppOpenAd.load(context, context.getString(R.string.open_admob), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        isLoading = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoading = false;
                    }
                });
    }

    void showAdIfAvailable(Activity activity) {
        if (isShowing || AdsConstant.isNeverShow) {
            return;
        }
        if (appOpenAd == null) {
            loadAd();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                isShowing = false;
                InterstitialUtil.getInstance().setLastTime(System.currentTimeMillis());
                loadAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                isShowing = false;
                loadAd();
            }
        });
        isShowing = true;
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.show(activity);
    }
}
