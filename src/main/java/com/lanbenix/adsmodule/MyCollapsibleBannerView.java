/*
 * A collapsible banner ad slot: a MyBannerView that loads the collapsible unit and asks AdMob to
 * let the banner collapse towards amd_banner_collapsible ("bottom" by default).
 */
package com.lanbenix.adsmodule;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class MyCollapsibleBannerView extends MyBannerView {

    public MyCollapsibleBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // MyBannerView's constructor calls the two overrides below before this class is set up;
        // they read only getContext and their arguments, so they need no state of this class.
        super(context, attrs);
    }

    @Override
    String getAdUnitId() {
        return getContext().getString(R.string.collapsible_banner_admob);
    }

    @Override
    AdRequest createRequest(@Nullable AttributeSet attrs) {
        // Reads the same attrs the super constructor was given; when the attribute is unset
        // getString gives null and the request asks for bottom.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MyCollapsibleBannerView);
        String collapsible = attributes.getString(R.styleable.MyCollapsibleBannerView_amd_banner_collapsible);
        attributes.recycle();
        Bundle extras = new Bundle();
        extras.putString("collapsible", collapsible != null ? collapsible : "bottom");
        // Attached for AdMobAdapter, so the collapsible key travels with the request.
        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    }
}
