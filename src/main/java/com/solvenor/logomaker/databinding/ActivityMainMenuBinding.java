/*
 * Holds typed references to the views of the activity_main_menu layout, whose root is a
 * DrawerLayout, so callers reach each child through a field instead of repeated findViewById
 * calls. Either inflate overload inflates the layout and hands its root to bind. bind resolves
 * every child by ID and stops at the first absent one with a NullPointerException that names it.
 * Once bind returns, every field refers to a view inside the tree returned by getRoot. The
 * instance holds no other state, so it is usable as soon as it is built.
 */
package com.solvenor.logomaker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.adsmodule.MyCollapsibleBannerView;
import com.google.android.material.navigation.NavigationView;
import com.solvenor.logomaker.R;

public final class ActivityMainMenuBinding implements ViewBinding {
    /**
     * Top of the bound tree as passed to bind; it is the same object as drawerLayout, so both
     * fields point at one view.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final CardView btnApplyWatermarkToPhoto;

    @NonNull
    public final CardView btnApplyWatermarkVideo;

    @NonNull
    public final CardView btnManageWatermark;

    @NonNull
    public final CardView btnMyCreatation;

    @NonNull
    public final Button btnResetPurchase;

    @NonNull
    public final LinearLayout btnStartApplyWatermarkToPhoto;

    @NonNull
    public final LinearLayout btnStartApplyWatermarkVideo;

    @NonNull
    public final ConstraintLayout clGiftBox;

    @NonNull
    public final ConstraintLayout content;

    /**
     * Not searched by ID: bind fills it by casting the root view, so it differs from getRoot only
     * in being a public field.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout flGetPro;

    @NonNull
    public final Guideline guidelineApplyWatermarkToPhoto;

    @NonNull
    public final Guideline guidelineWatermarkVideo;

    @NonNull
    public final ImageView imgApplyWatermarkToPhoto;

    @NonNull
    public final ImageView imgApplyWatermarkVideo;

    @NonNull
    public final ImageView imgBannerIap;

    @NonNull
    public final ImageView imgBgApplyWatermarkToPhoto;

    @NonNull
    public final ImageView imgBgApplyWatermarkVideo;

    @NonNull
    public final ImageView imgGetPro;

    @NonNull
    public final ImageView imgManageWatermark;

    @NonNull
    public final ImageView imgMyAlbum;

    /**
     * Filled from the view whose ID is layout_ads; the field name is the camel-case form of that
     * ID, unlike the other fields, whose IDs match their names.
     */
    @NonNull
    public final MyCollapsibleBannerView layoutAds;

    @NonNull
    public final NavigationView navView;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvApplyWatermarkToPhoto;

    @NonNull
    public final TextView tvApplyWatermarkVideo;

    @NonNull
    public final TextView tvLimit5Photos;

    @NonNull
    public final TextView tvManageWatermark;

    @NonNull
    public final TextView tvProDes1;

    @NonNull
    public final TextView tvProDes2;

    /**
     * Private so that instances come only from bind, which checks every argument for null first;
     * the constructor itself just stores the references and does no checking.
     */
    private ActivityMainMenuBinding(@NonNull DrawerLayout rootView,
                                    @NonNull CardView btnApplyWatermarkToPhoto,
                                    @NonNull CardView btnApplyWatermarkVideo,
                                    @NonNull CardView btnManageWatermark,
                                    @NonNull CardView btnMyCreatation,
                                    @NonNull Button btnResetPurchase,
                                    @NonNull LinearLayout btnStartApplyWatermarkToPhoto,
                                    @NonNull LinearLayout btnStartApplyWatermarkVideo,
                                    @NonNull ConstraintLayout clGiftBox, @NonNull ConstraintLayout content,
                                    @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flGetPro,
                                    @NonNull Guideline guidelineApplyWatermarkToPhoto,
                                    @NonNull Guideline guidelineWatermarkVideo,
                                    @NonNull ImageView imgApplyWatermarkToPhoto,
                                    @NonNull ImageView imgApplyWatermarkVideo,
                                    @NonNull ImageView imgBannerIap,
                                    @NonNull ImageView imgBgApplyWatermarkToPhoto,
                                    @NonNull ImageView imgBgApplyWatermarkVideo,
                                    @NonNull ImageView imgGetPro,
                                    @NonNull ImageView imgManageWatermark,
                                    @NonNull ImageView imgMyAlbum,
                                    @NonNull MyCollapsibleBannerView layoutAds,
                                    @NonNull NavigationView navView,
                                    @NonNull TextView textView3, @NonNull Toolbar toolbar,
                                    @NonNull TextView tvApplyWatermarkToPhoto,
                                    @NonNull TextView tvApplyWatermarkVideo,
                                    @NonNull TextView tvLimit5Photos,
                                    @NonNull TextView tvManageWatermark, @NonNull TextView tvProDes1,
                                    @NonNull TextView tvProDes2) {
        this.rootView = rootView;
        this.btnApplyWatermarkToPhoto = btnApplyWatermarkToPhoto;
        this.btnApplyWatermarkVideo = btnApplyWatermarkVideo;
        this.btnManageWatermark = btnManageWatermark;
        this.btnMyCreatation = btnMyCreatation;
        this.btnResetPurchase = btnResetPurchase;
        this.btnStartApplyWatermarkToPhoto = btnStartApplyWatermarkToPhoto;
        this.btnStartApplyWatermarkVideo = btnStartApplyWatermarkVideo;
        this.clGiftBox = clGiftBox;
        this.content = content;
        this.drawerLayout = drawerLayout;
        this.flGetPro = flGetPro;
        this.guidelineApplyWatermarkToPhoto = guidelineApplyWatermarkToPhoto;
        this.guidelineWatermarkVideo = guidelineWatermarkVideo;
        this.imgApplyWatermarkToPhoto = imgApplyWatermarkToPhoto;
        this.imgApplyWatermarkVideo = imgApplyWatermarkVideo;
        this.imgBannerIap = imgBannerIap;
        this.imgBgApplyWatermarkToPhoto = imgBgApplyWatermarkToPhoto;
        this.imgBgApplyWatermarkVideo = imgBgApplyWatermarkVideo;
        this.imgGetPro = imgGetPro;
        this.imgManageWatermark = imgManageWatermark;
        this.imgMyAlbum = imgMyAlbum;
        this.layoutAds = layoutAds;
        this.navView = navView;
        this.textView3 = textView3;
        this.toolbar = toolbar;
        this.tvApplyWatermarkToPhoto = tvApplyWatermarkToPhoto;
        this.tvApplyWatermarkVideo = tvApplyWatermarkVideo;
        this.tvLimit5Photos = tvLimit5Photos;
        this.tvManageWatermark = tvManageWatermark;
        this.tvProDes1 = tvProDes1;
        this.tvProDes2 = tvProDes2;
    }

    /**
     * Narrows the ViewBinding return type to DrawerLayout, so callers can use drawer methods on
     * the root without a cast.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is left
     * unattached; the caller must place getRoot into a window or parent itself.
     */
    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it
     * directly; with a null parent and false, this behaves like the one-argument overload.
     */
    @NonNull
    public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params suited to
        // that parent from the root's layout attributes without adding the root yet.
        View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
        // Attaching here rather than through the inflater keeps the inflated value as the layout's
        // own root, which bind needs, instead of the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups search within root, so whether it was just attached to a parent does not change
        // what bind finds.
        return bind(root);
    }

    /**
     * Resolves each required child of rootView by its ID and builds the binding, or throws
     * NullPointerException naming the first ID not found. rootView must be a DrawerLayout, since
     * it is cast to one; any other type raises ClassCastException once the lookups reach that
     * cast.
     */
    @NonNull
    public static ActivityMainMenuBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup that finds nothing breaks out of this labelled block, skipping the
        // constructor call and falling through to the error path below; the success path leaves
        // the method by returning from inside the block.
        missingId: {
            // id is written before each lookup so that, after a break, it still holds the ID that
            // failed. The order of these steps decides which ID is reported: if both clGiftBox and
            // toolbar are absent, clGiftBox is named because it is tried first.
            id = R.id.btnApplyWatermarkToPhoto;
            CardView btnApplyWatermarkToPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyWatermarkToPhoto == null) {
                break missingId;
            }

            id = R.id.btnApplyWatermarkVideo;
            CardView btnApplyWatermarkVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnApplyWatermarkVideo == null) {
                break missingId;
            }

            id = R.id.btnManageWatermark;
            CardView btnManageWatermark = ViewBindings.findChildViewById(rootView, id);
            if (btnManageWatermark == null) {
                break missingId;
            }

            id = R.id.btnMyCreatation;
            CardView btnMyCreatation = ViewBindings.findChildViewById(rootView, id);
            if (btnMyCreatation == null) {
                break missingId;
            }

            id = R.id.btnResetPurchase;
            Button btnResetPurchase = ViewBindings.findChildViewById(rootView, id);
            if (btnResetPurchase == null) {
                break missingId;
            }

            id = R.id.btnStartApplyWatermarkToPhoto;
            LinearLayout btnStartApplyWatermarkToPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnStartApplyWatermarkToPhoto == null) {
                break missingId;
            }

            id = R.id.btnStartApplyWatermarkVideo;
            LinearLayout btnStartApplyWatermarkVideo = ViewBindings.findChildViewById(rootView, id);
            if (btnStartApplyWatermarkVideo == null) {
                break missingId;
            }

            id = R.id.clGiftBox;
            ConstraintLayout clGiftBox = ViewBindings.findChildViewById(rootView, id);
            if (clGiftBox == null) {
                break missingId;
            }

            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            // The root itself is taken as drawerLayout by cast rather than searched for, so no id
            // is set here and no null check is needed; a root of another type fails here with
            // ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.flGetPro;
            FrameLayout flGetPro = ViewBindings.findChildViewById(rootView, id);
            if (flGetPro == null) {
                break missingId;
            }

            id = R.id.guidelineApplyWatermarkToPhoto;
            Guideline guidelineApplyWatermarkToPhoto = ViewBindings.findChildViewById(rootView, id);
            if (guidelineApplyWatermarkToPhoto == null) {
                break missingId;
            }

            id = R.id.guidelineWatermarkVideo;
            Guideline guidelineWatermarkVideo = ViewBindings.findChildViewById(rootView, id);
            if (guidelineWatermarkVideo == null) {
                break missingId;
            }

            id = R.id.imgApplyWatermarkToPhoto;
            ImageView imgApplyWatermarkToPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imgApplyWatermarkToPhoto == null) {
                break missingId;
            }

            id = R.id.imgApplyWatermarkVideo;
            ImageView imgApplyWatermarkVideo = ViewBindings.findChildViewById(rootView, id);
            if (imgApplyWatermarkVideo == null) {
                break missingId;
            }

            id = R.id.imgBannerIap;
            ImageView imgBannerIap = ViewBindings.findChildViewById(rootView, id);
            if (imgBannerIap == null) {
                break missingId;
            }

            id = R.id.imgBgApplyWatermarkToPhoto;
            ImageView imgBgApplyWatermarkToPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imgBgApplyWatermarkToPhoto == null) {
                break missingId;
            }

            id = R.id.imgBgApplyWatermarkVideo;
            ImageView imgBgApplyWatermarkVideo = ViewBindings.findChildViewById(rootView, id);
            if (imgBgApplyWatermarkVideo == null) {
                break missingId;
            }

            id = R.id.imgGetPro;
            ImageView imgGetPro = ViewBindings.findChildViewById(rootView, id);
            if (imgGetPro == null) {
                break missingId;
            }

            id = R.id.imgManageWatermark;
            ImageView imgManageWatermark = ViewBindings.findChildViewById(rootView, id);
            if (imgManageWatermark == null) {
                break missingId;
            }

            id = R.id.imgMyAlbum;
            ImageView imgMyAlbum = ViewBindings.findChildViewById(rootView, id);
            if (imgMyAlbum == null) {
                break missingId;
            }

            // The field is named layoutAds but the resource ID is layout_ads; an error message for
            // this view shows the ID form.
            id = R.id.layout_ads;
            MyCollapsibleBannerView layoutAds = ViewBindings.findChildViewById(rootView, id);
            if (layoutAds == null) {
                break missingId;
            }

            id = R.id.navView;
            NavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvApplyWatermarkToPhoto;
            TextView tvApplyWatermarkToPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvApplyWatermarkToPhoto == null) {
                break missingId;
            }

            id = R.id.tvApplyWatermarkVideo;
            TextView tvApplyWatermarkVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvApplyWatermarkVideo == null) {
                break missingId;
            }

            id = R.id.tvLimit5Photos;
            TextView tvLimit5Photos = ViewBindings.findChildViewById(rootView, id);
            if (tvLimit5Photos == null) {
                break missingId;
            }

            id = R.id.tvManageWatermark;
            TextView tvManageWatermark = ViewBindings.findChildViewById(rootView, id);
            if (tvManageWatermark == null) {
                break missingId;
            }

            id = R.id.tvProDes1;
            TextView tvProDes1 = ViewBindings.findChildViewById(rootView, id);
            if (tvProDes1 == null) {
                break missingId;
            }

            id = R.id.tvProDes2;
            TextView tvProDes2 = ViewBindings.findChildViewById(rootView, id);
            if (tvProDes2 == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded, so every argument is non-null; rootView is
            // cast again for the first parameter and is the same object as drawerLayout.
            return new ActivityMainMenuBinding((DrawerLayout) rootView, btnApplyWatermarkToPhoto,
                    btnApplyWatermarkVideo, btnManageWatermark, btnMyCreatation, btnResetPurchase,
                    btnStartApplyWatermarkToPhoto, btnStartApplyWatermarkVideo, clGiftBox, content,
                    drawerLayout, flGetPro, guidelineApplyWatermarkToPhoto,
                    guidelineWatermarkVideo, imgApplyWatermarkToPhoto, imgApplyWatermarkVideo,
                    imgBannerIap, imgBgApplyWatermarkToPhoto, imgBgApplyWatermarkVideo, imgGetPro,
                    imgManageWatermark, imgMyAlbum, layoutAds, navView, textView3, toolbar,
                    tvApplyWatermarkToPhoto, tvApplyWatermarkVideo, tvLimit5Photos,
                    tvManageWatermark, tvProDes1, tvProDes2);
        }
        // getResourceName turns the numeric ID into its full name in package:type/entry form, so a
        // missing toolbar would read com.solvenor.logomaker:id/toolbar in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception signals that the inflated tree lacks a view this binding requires; no
        // binding object is created in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
