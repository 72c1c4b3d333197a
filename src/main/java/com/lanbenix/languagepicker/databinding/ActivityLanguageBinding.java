/*
 * Binds the views of the language activity layout to typed fields so callers reach them without
 * repeated ID lookups. Callers either call inflate, which builds the layout and passes its root to
 * bind, or call bind on a root they already have. bind resolves each required child once and
 * either returns an immutable holder with every view found or throws naming the first absent one.
 * The vertical guideline is the only optional child, so it is the one field a caller must
 * null-check.
 */
package com.lanbenix.languagepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbenix.languagepicker.R;

public final class ActivityLanguageBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView btnOK;
    @NonNull
    public final ConstraintLayout layoutInitialize;
    @NonNull
    public final ProgressBar lpProgressBar;
    @NonNull
    public final View nativeView;
    @NonNull
    public final RecyclerView rvLanguage;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatTextView tvLanguage;
    @NonNull
    public final AppCompatTextView tvTitle;
    /**
     * Only field that may be null, so code using it must check before each use.
     */
    @Nullable
    public final Guideline verticalGuideline;

    private ActivityLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnOK, @NonNull ConstraintLayout layoutInitialize, @NonNull ProgressBar lpProgressBar, @NonNull View nativeView, @NonNull RecyclerView rvLanguage, @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvLanguage, @NonNull AppCompatTextView tvTitle, @Nullable Guideline verticalGuideline) {
        this.rootView = rootView;
        this.btnOK = btnOK;
        this.layoutInitialize = layoutInitialize;
        this.lpProgressBar = lpProgressBar;
        this.nativeView = nativeView;
        this.rvLanguage = rvLanguage;
        this.toolbar = toolbar;
        this.tvLanguage = tvLanguage;
        this.tvTitle = tvTitle;
        this.verticalGuideline = verticalGuideline;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root given to bind; after inflate this is the view a caller sets as content
        // or adds to a container.
        return this.rootView;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached to
        // anything.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument keeps the inflater from attaching, so attachment happens once below.
        // The parent is still passed so the root's layout params match that container type.
        View root = inflater.inflate(R.layout.activity_language, parent, false);
        // Parent must be non-null whenever attachToParent is true, since it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        // missingId is set before each required lookup, so when a lookup returns null it still
        // holds that view's ID. Example: if btnOK is found but layout_initialize is not, the
        // exception names layout_initialize and the later lookups never run.
        int missingId = R.id.btnOK;
        AppCompatImageView btnOK = (AppCompatImageView) ViewBindings.findChildViewById(rootView, missingId);
        if (btnOK != null) {
            missingId = R.id.layout_initialize;
            ConstraintLayout layoutInitialize = (ConstraintLayout) ViewBindings.findChildViewById(rootView, missingId);
            if (layoutInitialize != null) {
                missingId = R.id.lp_progress_bar;
                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, missingId);
                if (progressBar != null) {
                    missingId = R.id.native_view;
                    View nativeView = ViewBindings.findChildViewById(rootView, missingId);
                    if (nativeView != null) {
                        missingId = R.id.rv_language;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, missingId);
                        if (recyclerView != null) {
                            missingId = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, missingId);
                            if (toolbar != null) {
                                missingId = R.id.tv_language;
                                AppCompatTextView tvLanguage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
                                if (tvLanguage != null) {
                                    missingId = R.id.tv_title;
                                    AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, missingId);
                                    if (tvTitle != null) {
                                        // The guideline exists only in some layout variants, so it may be null.
                                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.vertical_guideline);
                                        // The root is cast to ConstraintLayout, so bind expects
                                        // the layout's own root view, not a wrapper around it.
                                        return new ActivityLanguageBinding((ConstraintLayout) rootView, btnOK, layoutInitialize, progressBar, nativeView, recyclerView, toolbar, tvLanguage, tvTitle, guideline);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a required lookup failed; getResourceName turns the numeric ID into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
