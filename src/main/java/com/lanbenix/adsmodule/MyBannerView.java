/*
 * A banner ad slot for layouts. Unless ads cannot load (AdsUtils.canLoadAd: ads off for a pro
 * user, offline, no consent), it inflates amd_layout_my_banner and loads an AdMob banner into
 * adView, as high as my_banner_size (banner_50dp by default); the view hides itself when no banner
 * loads and makes no request at all when ads cannot load.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class MyBannerView extends FrameLayout {

    public MyBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!AdsUtils.INSTANCE.canLoadAd(context)) {
            setVisibility(View.GONE);
            return;
        }
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MyBannerView);
        int height = attributes.getDimensionPixelSize(R.styleable.MyBannerView_my_banner_size,
                getResources().getDimensionPixelSize(R.dimen.banner_50dp));
        attributes.recycle();
        loadBanner(height, getAdUnitId(), createRequest(attrs));
    }

    String getAdUnitId() {
        return getContext().getString(R.string.banner_admob);
    }

    AdRequest createRequest(@Nullable AttributeSet attrs) {
        return new AdRequest.Builder().build();
    }

    private void loadBanner(int height, String adUnitId, AdRequest request) {
        View.inflate(getContext(), R.layout.amd_layout_my_banner, this);
        FrameLayout container = findViewById(R.id.adView);
        container.getLayoutParams().height = height;

        AdView adView = new AdView(getContext());
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, Math.round(height / getResources().getDisplayMetrics().density)));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                setVisibility(View.GONE);
            }
        });
        container.addView(adView);
        adView.loadAd(request);
    }
}
