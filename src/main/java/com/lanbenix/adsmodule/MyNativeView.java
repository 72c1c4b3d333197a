/*
 * Shows one large native ad inside a FrameLayout, or hides itself and makes no ad request when
 * AdsUtils.canLoadAd says ads cannot load. Construction inflates a container layout, copies the
 * XML styling into fields, then asks the shared NativeAdLoadUtils singleton to refresh its cache.
 * If an ad is cached it is rendered at once; if a load is pending the view registers a listener
 * and renders when notified; otherwise the view hides. Rendering inflates a NativeAdView, binds
 * each asset view to the ad, and swaps it into adsContent. The ad belongs to the singleton, so
 * views rendering while the same ad is cached share one NativeAd.
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class MyNativeView extends FrameLayout {
    /**
     * Stays null unless set in XML, and the call-to-action button then keeps the background from
     * its layout.
     */
    private Drawable actionButtonBackground;
    private int actionButtonTextColor = Color.WHITE;
    /**
     * A value of 0 means the RatingBar tint is left as the layout defines it.
     */
    private int ratingStarProgressTint;
    private static final String TAG = "MyNativeView";
    private final NativeAdLoadUtils nativeAdLoadUtils = NativeAdLoadUtils.getInstance();
    /**
     * One-shot flag: it is cleared the first time it triggers a forced reload, so later shows of
     * this view do not reload again.
     */
    private boolean isPreloadNewAdAfterShow = false;

    /**
     * Stays null when init returns early because ads cannot load; showAd checks for this, and
     * reLoadAds relies on catching the resulting NullPointerException.
     */
    private FrameLayout nativeAdLayout;

    public MyNativeView(@NonNull Context context) {
        super(context);
        // No attributes are read here, so the styling fields keep their defaults: a null drawable,
        // white text, no star tint, and no preload.
        init(null);
    }

    public MyNativeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyNativeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attr) {
        // Checked before inflating, so a blocked view has no children and never touches the ad
        // loader.
        boolean isReadyToLoadAds = AdsUtils.INSTANCE.canLoadAd(getContext());

        if (!isReadyToLoadAds) {
            setVisibility(View.GONE);
            return;
        }
        // Passing this as the root attaches the inflated layout directly as a child of this view.
        View.inflate(getContext(), R.layout.amd_layout_my_native, this);

        nativeAdLayout = findViewById(R.id.adsContent);

        if (attr != null && getContext() != null) {
            try {
                TypedArray attributes = getContext().obtainStyledAttributes(attr, R.styleable.MyNativeView);

                actionButtonBackground = attributes.getDrawable(R.styleable.MyNativeView_amd_nativeActionButtonBackground);
                // The text color falls back to white when the attribute is absent, while the star
                // tint falls back to 0, meaning no tint.
                actionButtonTextColor = attributes.getColor(R.styleable.MyNativeView_amd_nativeActionButtonTextColor, Color.WHITE);
                ratingStarProgressTint = attributes.getColor(R.styleable.MyNativeView_amd_nativeRatingStarProgressTint, 0);
                isPreloadNewAdAfterShow = attributes.getBoolean(R.styleable.MyNativeView_amd_nativePreloadNewAdAfterShow, false);

                CardView cardView = findViewById(R.id.cardView);
                if (cardView != null) {
                    // Each card property is applied only when the XML sets it, so values from the
                    // card's layout survive otherwise.
                    if (attributes.hasValue(R.styleable.MyNativeView_amd_nativeCardElevation)) {
                        cardView.setCardElevation(attributes.getDimension(R.styleable.MyNativeView_amd_nativeCardElevation,0f));
                    }
                    if (attributes.hasValue(R.styleable.MyNativeView_amd_nativeCardCornerRadius)) {
                        cardView.setRadius(attributes.getDimension(R.styleable.MyNativeView_amd_nativeCardCornerRadius, 0f));
                    }
                    if (attributes.hasValue(R.styleable.MyNativeView_amd_nativeCardBackgroundColor)) {
                        cardView.setCardBackgroundColor(attributes.getColor(R.styleable.MyNativeView_amd_nativeCardBackgroundColor, 0));
                    }
                }

                attributes.recycle();

            } catch (Exception e) {
                // A styling failure is only logged, and init still goes on to initAds with
                // whatever fields were set before the failure.
                e.printStackTrace();
            }
        }

        initAds();
    }

    private void initAds() {

        // Passing false starts a new load only if no ad is cached or the cache is older than the
        // reload interval, and only when no load is running. The call also sets canLoadAds, which
        // isNeedToWaitForLoading reads next. When a reload starts, the cached ad is cleared first,
        // so isAdsAvailable is false and the view waits.
        nativeAdLoadUtils.checkReloadAds(getContext(), false);
        if (nativeAdLoadUtils.isAdsAvailable()) {

            showAd();

        } else if (nativeAdLoadUtils.isNeedToWaitForLoading()) {

            // The listener runs once the loader has finished, whether it succeeded or failed.
            nativeAdLoadUtils.addAdLoadedListener(adLoadedListener);

        } else {

            // No ad is cached and none is coming, so the view takes no space in its parent.
            setVisibility(View.GONE);
            if (isPreloadNewAdAfterShow) {
                isPreloadNewAdAfterShow = false;
                nativeAdLoadUtils.checkReloadAds(getContext(), true);
            }
        }
    }

    /**
     * Binds each asset view to the ad. A missing optional text asset is made INVISIBLE so it keeps
     * its space and nearby views do not shift; a missing icon is made GONE instead.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        try {
            adView.setMediaView(mediaView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the layout has no ad_headline view, the cast or setText fails and the failure is only
        // logged; the rest of the ad is still bound.
        try {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (adView.getBodyView() != null) {
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }

        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                // The ad_call_to_action view must be an AppCompatButton. Any other type throws
                // here, and the exception reaches showAd's catch, leaving adsContent empty.
                AppCompatButton btnAction = ((AppCompatButton) adView.getCallToActionView());
                btnAction.setText(nativeAd.getCallToAction());
                if (actionButtonBackground != null) {
                    btnAction.setBackground(actionButtonBackground);
                }
                // Always applied, even when the XML gave no color, so the field's value replaces
                // the layout's text color.
                btnAction.setTextColor(actionButtonTextColor);
            }
        }

        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                // GONE rather than INVISIBLE, so the icon's space collapses when the ad has no
                // icon.
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (adView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        if (adView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                // Both the progress and the secondary progress are tinted, so fully and partly
                // filled stars get the same color.
                if (ratingStarProgressTint != 0) {
                    ((RatingBar) adView.getStarRatingView()).setProgressTintList(ColorStateList.valueOf(ratingStarProgressTint));
                    ((RatingBar) adView.getStarRatingView()).setSecondaryProgressTintList(ColorStateList.valueOf(ratingStarProgressTint));
                }
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (adView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media contained in this native ad.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Inflates with attachToRoot false, so the ad view joins the container only after it has been
     * populated without error.
     */
    private void showAd() {
        if (nativeAdLayout != null) {

            NativeAdView nativeAdView = (NativeAdView) LayoutInflater.from(getContext()).inflate(R.layout.amd_layout_native_admob, nativeAdLayout, false);

            if (nativeAdView != null) {

                // Clears the previous ad view so at most one ad view sits in the container after a
                // re-show.
                nativeAdLayout.removeAllViews();

                try {
                    populateUnifiedNativeAdView(nativeAdLoadUtils.getNativeAd(), nativeAdView);
                    nativeAdLayout.addView(nativeAdView);

                    // Once an ad is shown, the view unregisters, so later load notifications from
                    // the singleton no longer re-render this view.
                    nativeAdLoadUtils.removeAdLoadedListener(adLoadedListener);
                    // Asks the singleton to start a fresh load right after this ad is shown,
                    // bypassing the reload-interval check.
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
     * Called by NativeAdLoadUtils when a load finishes; a null cached ad means the load failed or
     * was blocked, so the view hides.
     */
    private final NativeAdLoadUtils.AdLoadedListener adLoadedListener = () -> {
        if (nativeAdLoadUtils.isAdsAvailable()) {

            showAd();

        } else {
            setVisibility(View.GONE);
        }
    };

    /**
     * Clears the container, makes the view visible and runs the same decision as construction. If
     * init returned early, nativeAdLayout is null, the exception is caught and the view stays
     * GONE.
     */
    public void reLoadAds() {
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
