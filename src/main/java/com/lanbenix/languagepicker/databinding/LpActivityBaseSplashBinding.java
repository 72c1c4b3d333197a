/*
 * Binds the splash layout's logo, progress indicator, ad message and app name views to typed
 * fields. inflate builds the layout and hands its root to bind, and bind checks the four children
 * in a fixed order. It either returns a holder with all four views or throws naming the first one
 * absent. Every child is required here, so no field of the result is ever null.
 */
package com.lanbenix.languagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.languagepicker.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class LpActivityBaseSplashBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView lpImgLogo;
    @NonNull
    public final LinearProgressIndicator lpProgressBar;
    @NonNull
    public final AppCompatTextView lpTvAdMessage;
    @NonNull
    public final AppCompatTextView lpTvAppName;
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private so the only way to get an instance is through bind, after every view has been found.
     */
    private LpActivityBaseSplashBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView lpImgLogo, @NonNull LinearProgressIndicator lpProgressBar, @NonNull AppCompatTextView lpTvAdMessage, @NonNull AppCompatTextView lpTvAppName) {
        this.rootView = rootView;
        this.lpImgLogo = lpImgLogo;
        this.lpProgressBar = lpProgressBar;
        this.lpTvAdMessage = lpTvAdMessage;
        this.lpTvAppName = lpTvAppName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LpActivityBaseSplashBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is detached and has no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpActivityBaseSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attachment to the explicit step below, so the root is never added
        // twice.
        View root = inflater.inflate(R.layout.lp_activity_base_splash, parent, false);
        // Attaching requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpActivityBaseSplashBinding bind(@NonNull View rootView) {
        // missingId always holds the ID of the lookup in progress, so a failure at any level
        // reports exactly that view. Example: logo and progress bar found, ad message absent, and
        // the exception names lp_tv_ad_message.
        int missingId = R.id.lp_img_logo;
        AppCompatImageView imgLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, missingId);
        if (imgLogo != null) {
            missingId = R.id.lp_progress_bar;
            LinearProgressIndicator progressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, missingId);
            if (progressIndicator != null) {
                missingId = R.id.lp_tv_ad_message;
                AppCompatTextView tvAdMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
                if (tvAdMessage != null) {
                    missingId = R.id.lp_tv_app_name;
                    AppCompatTextView tvAppName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
                    if (tvAppName != null) {
                        // Casting the root to ConstraintLayout requires bind to receive this
                        // layout's own root.
                        return new LpActivityBaseSplashBinding((ConstraintLayout) rootView, imgLogo, progressIndicator, tvAdMessage, tvAppName);
                    }
                }
            }
        }
        // Thrown only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
