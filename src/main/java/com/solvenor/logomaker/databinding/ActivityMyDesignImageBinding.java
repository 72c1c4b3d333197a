/*
 * Holds typed references to the views of the activity_my_design_image layout, whose root is a
 * ConstraintLayout. Either inflate overload inflates that layout and passes its root to bind. bind
 * looks up each child by ID in a fixed order and throws a NullPointerException naming the first
 * one absent. On success every field points into the tree returned by getRoot.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.google.android.material.tabs.TabLayout;
import com.solvenor.logomaker.R;

public final class ActivityMyDesignImageBinding implements ViewBinding {
    /**
     * Same object as layoutRoot; bind fills both from the view it was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnGrantPermission;

    /**
     * Public alias of the root, taken by cast in bind rather than found by ID.
     */
    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final MyCollapsibleBannerView lnAds;

    @NonNull
    public final LinearLayout requestPermissionLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager2 viewPager;

    private ActivityMyDesignImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnGrantPermission, @NonNull ConstraintLayout layoutRoot,
            @NonNull MyCollapsibleBannerView lnAds, @NonNull LinearLayout requestPermissionLayout,
            @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.btnGrantPermission = btnGrantPermission;
        this.layoutRoot = layoutRoot;
        this.lnAds = lnAds;
        this.requestPermissionLayout = requestPermissionLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMyDesignImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it; the
     * inflater never attaches, so bind receives the layout's own root.
     */
    @NonNull
    public static ActivityMyDesignImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_my_design_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks run in this order: btnGrantPermission, then the root cast, then lnAds,
     * requestPermissionLayout, tabLayout, toolbar, viewPager. The first lookup returning null is
     * the one reported. Once btnGrantPermission is found, a root that is not a ConstraintLayout
     * fails the cast with ClassCastException.
     */
    @NonNull
    public static ActivityMyDesignImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.btnGrantPermission;
            Button btnGrantPermission = ViewBindings.findChildViewById(rootView, id);
            if (btnGrantPermission == null) {
                break missingId;
            }

            // No id is set for this step because nothing is searched; id still holds the ID of
            // btnGrantPermission, but the cast cannot break to the error path.
            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

            id = R.id.lnAds;
            MyCollapsibleBannerView lnAds = ViewBindings.findChildViewById(rootView, id);
            if (lnAds == null) {
                break missingId;
            }

            id = R.id.requestPermissionLayout;
            LinearLayout requestPermissionLayout = ViewBindings.findChildViewById(rootView, id);
            if (requestPermissionLayout == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all six lookups succeeded; the first two arguments are the same
            // root view, once as rootView and once as layoutRoot.
            return new ActivityMyDesignImageBinding((ConstraintLayout) rootView, btnGrantPermission,
                    layoutRoot, lnAds, requestPermissionLayout, tabLayout, toolbar, viewPager);
        }
        // id holds the ID of the lookup that failed, and its resource name, such as
        // com.solvenor.logomaker:id/viewPager, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
