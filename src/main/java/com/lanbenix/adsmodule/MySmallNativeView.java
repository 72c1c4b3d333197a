/*
 * Shows one compact native ad using the SmallNativeAdLoadUtils singleton. It follows the same flow
 * as the large view: hide when ads cannot load, inflate, read styling, then show the cached ad,
 * wait for a pending load, or hide. The small template has a single secondary line, which shows
 * the star rating if there is one, otherwise the store or the advertiser. Unlike the large view, a
 * forced preload after a failed wait happens in the listener rather than in initAds.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class MySmallNativeView extends FrameLayout {
    private Drawable actionButtonBackground;
    private int actionButtonTextColor = Color.WHITE;
    private int ratingStarProgressTint;
    private static final String TAG = "MySmallNativeView";
    /**
     * Shared process-wide, so every small native view reads the same cached ad and loading state.
     */
    private final SmallNativeAdLoadUtils nativeAdLoadUtils = SmallNativeAdLoadUtils.getInstance();
    /**
     * Cleared after it first fires, so one forced reload happens per view at most.
     */
    private boolean isPreloadNewAdAfterShow = false;

    private FrameLayout nativeAdLayout;

    public MySmallNativeView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public MySmallNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MySmallNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attr) {
        boolean isReadyToLoadAds = AdsUtils.INSTANCE.canLoadAd(getContext());

        if (!isReadyToLoadAds) {
            setVisibility(View.GONE);
            return;
        }
        // When attributes are absent, the styling fields keep defaults of a null drawable, white
        // text and no star tint, as when the XML leaves them out.
        View.inflate(getContext(), R.layout.amd_layout_my_small_native, this);

        nativeAdLayout = findViewById(R.id.adsContent);

        if (attr != null && getContext() != null) {
            try {
                TypedArray attributes = getContext().obtainStyledAttributes(attr, R.styleable.MySmallNativeView);

                actionButtonBackground = attributes.getDrawable(R.styleable.MySmallNativeView_amd_smallNativeActionButtonBackground);
                // White is used when no text color is set; a tint of 0 means the rating bar keeps
                // its own colors.
                actionButtonTextColor = attributes.getColor(R.styleable.MySmallNativeView_amd_smallNativeActionButtonTextColor, Color.WHITE);
                ratingStarProgressTint = attributes.getColor(R.styleable.MySmallNativeView_amd_smallNativeRatingStarProgressTint, 0);
                isPreloadNewAdAfterShow = attributes.getBoolean(R.styleable.MySmallNativeView_amd_smallNativePreloadNewAdAfterShow, false);

                attributes.recycle();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        initAds();
    }

    private void initAds() {

        // Starts a load only when the cache is empty or stale and no load is running; it also
        // updates canLoadAds, which the wait check below reads.
        nativeAdLoadUtils.checkReloadAds(getContext(), false);
        if (nativeAdLoadUtils.isAdsAvailable()) {

            showAd();

        } else if (nativeAdLoadUtils.isNeedToWaitForLoading()) {

            nativeAdLoadUtils.addAdLoadedListener(adLoadedListener);

        } else {

            // Unlike the large view, no preload is attempted here; it is attempted only from the
            // listener after a wait ends without an ad.
            setVisibility(View.GONE);

        }
    }

    /**
     * Returns true when the store is non-empty and the advertiser is empty. For example, a store
     * name with a null advertiser gives true, and a store name with an advertiser name gives
     * false.
     */
    private boolean adHasOnlyStore(NativeAd nativeAd) {
        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser);
    }



    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set other ad assets.

        TextView headline = adView.findViewById(R.id.primary);
        TextView secondaryText = adView.findViewById(R.id.secondary);
        AppCompatRatingBar ratingBar = adView.findViewById(R.id.rating_bar);
        // The bar only displays the ad's rating and never accepts touches.
        ratingBar.setEnabled(false);
        AppCompatButton cta = adView.findViewById(R.id.cta);

        ImageView iconView = adView.findViewById(R.id.icon);
        ConstraintLayout constraintLayout = adView.findViewById(R.id.background);

        String store = nativeAd.getStore();
        String advertiser = nativeAd.getAdvertiser();
        String headlineText = nativeAd.getHeadline();
        String bodyText = nativeAd.getBody();
        String callToActionText = nativeAd.getCallToAction();
        Double starRating = nativeAd.getStarRating();
        NativeAd.Image icon = nativeAd.getIcon();

        // Registering the headline and call-to-action views tells the SDK which assets belong to
        // the ad.
        adView.setCallToActionView(cta);
        adView.setHeadlineView(headline);
        adView.setVisibility(View.VISIBLE);

        // The secondary view shows the store name if it is the only one given,
        // otherwise the advertiser if available.
        if (adHasOnlyStore(nativeAd)) {
            adView.setStoreView(secondaryText);
        } else if (!TextUtils.isEmpty(advertiser)) {
            adView.setAdvertiserView(secondaryText);
            store = advertiser;
        } else {
            store = "";
        }

        // The headline and cta should always be provided by the ad.
        headline.setText(headlineText);
        cta.setText(callToActionText);

        // Without a background attribute, the button keeps the one from amd_small_template_view.
        if (actionButtonBackground != null) {
            cta.setBackground(actionButtonBackground);
        }
        cta.setTextColor(actionButtonTextColor);

        // The star rating, if available, replaces the secondary text.
        if (starRating != null && starRating > 0) {
            secondaryText.setVisibility(View.GONE);
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(starRating.floatValue());
            adView.setStarRatingView(ratingBar);
            // 0 means no tint attribute was given, so the bar's own colors are kept.
            if (ratingStarProgressTint != 0) {
                ratingBar.setProgressTintList(ColorStateList.valueOf(ratingStarProgressTint));
                ratingBar.setSecondaryProgressTintList(ColorStateList.valueOf(ratingStarProgressTint));
            }
        } else {
            secondaryText.setText(store);
            secondaryText.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
        }

        // The icon collapses to GONE when the ad has none, letting the template reflow.
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Populates before adding, and empties the container first, so a populate failure leaves the
     * container empty rather than showing a half-bound ad.
     */
    private void showAd() {
        if (nativeAdLayout != null) {

            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.amd_small_template_view, nativeAdLayout, false);

            if (nativeAdView != null) {

                nativeAdLayout.removeAllViews();

                try {
                    populateUnifiedNativeAdView(nativeAdLoadUtils.getNativeAd(), nativeAdView);
                    nativeAdLayout.addView(nativeAdView);

                    // After a successful show, the view no longer reacts to later load
                    // notifications.
                    nativeAdLoadUtils.removeAdLoadedListener(adLoadedListener);
                    if (isPreloadNewAdAfterShow) {
                        isPreloadNewAdAfterShow = false;
                        nativeAdLoadUtils.checkReloadAds(getContext(), true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fired when the shared loader finishes. On failure the view hides and, if the flag is set,
     * forces one more load for later views.
     */
    private final SmallNativeAdLoadUtils.AdLoadedListener adLoadedListener = () -> {
        if (nativeAdLoadUtils.isAdsAvailable()) {

            showAd();

        } else {
            setVisibility(View.GONE);
            if (isPreloadNewAdAfterShow) {
                isPreloadNewAdAfterShow = false;
                nativeAdLoadUtils.checkReloadAds(getContext(), true);
            }
        }
    };

    /**
     * If init returned early, nativeAdLayout is null, the caught exception skips setVisibility,
     * and the view stays GONE.
     */
    public void reLoadAds( ) {
        if (AdsConstant.isNeverShow) {
            setVisibility(View.GONE);
            return;
        }
        try {
            nativeAdLayout.removeAllViews();
            setVisibility(View.VISIBLE);
            initAds();
        } catch (NullPointerException ex) {
            ex.printStackTrace();

        }
    }
}
