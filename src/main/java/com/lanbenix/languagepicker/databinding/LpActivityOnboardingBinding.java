/*
 * Binds the onboarding screen's pager, dots indicator, next button with its container, and small
 * native ad view to typed fields. inflate builds the layout and passes the root to bind. bind
 * resolves the five children in order and either returns a holder with all of them or throws
 * naming the first one missing. All children are required, so every public field of the result is
 * non-null.
 */
package com.lanbenix.languagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenix.adsmodule.MySmallNativeView;
import com.lanbenix.languagepicker.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class LpActivityOnboardingBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView btnNext;
    @NonNull
    public final DotsIndicator indicator;
    @NonNull
    public final MySmallNativeView nativeView;
    @NonNull
    public final RelativeLayout rlNext;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ViewPager2 screenViewpager;

    /**
     * Private so instances come only from bind, which has checked every argument.
     */
    private LpActivityOnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnNext, @NonNull DotsIndicator indicator, @NonNull MySmallNativeView nativeView, @NonNull RelativeLayout rlNext, @NonNull ViewPager2 screenViewpager) {
        this.rootView = rootView;
        this.btnNext = btnNext;
        this.indicator = indicator;
        this.nativeView = nativeView;
        this.rlNext = rlNext;
        this.screenViewpager = screenViewpager;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to bind, the view a caller sets as content or adds to a
        // container.
        return this.rootView;
    }

    @NonNull
    public static LpActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LpActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument leaves attachment to the step below. The parent is still passed so
        // the root's layout params match that container.
        View root = inflater.inflate(R.layout.lp_activity_onboarding, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LpActivityOnboardingBinding bind(@NonNull View rootView) {
        // missingId is reassigned before each lookup, so it names the view whose lookup failed.
        // Example: btnNext and indicator found, nativeView absent, and the message names
        // nativeView. This lookup uses R.id.nativeView, a different ID from the native_view used
        // by the language layout.
        int missingId = R.id.btnNext;
        AppCompatTextView btnNext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
        if (btnNext != null) {
            missingId = R.id.indicator;
            DotsIndicator dotsIndicator = (DotsIndicator) ViewBindings.findChildViewById(rootView, missingId);
            if (dotsIndicator != null) {
                missingId = R.id.nativeView;
                MySmallNativeView smallNativeView = (MySmallNativeView) ViewBindings.findChildViewById(rootView, missingId);
                if (smallNativeView != null) {
                    missingId = R.id.rl_next;
                    RelativeLayout rlNext = (RelativeLayout) ViewBindings.findChildViewById(rootView, missingId);
                    if (rlNext != null) {
                        missingId = R.id.screenViewpager;
                        ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, missingId);
                        if (viewPager != null) {
                            // The root is cast to ConstraintLayout, so bind needs this layout's
                            // own root view.
                            return new LpActivityOnboardingBinding((ConstraintLayout) rootView, btnNext, dotsIndicator, smallNativeView, rlNext, viewPager);
                        }
                    }
                }
            }
        }
        // Reached only after a required lookup returned null; the resource name makes the failing
        // ID readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
