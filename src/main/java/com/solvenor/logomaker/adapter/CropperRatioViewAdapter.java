/*
 * Offers a fixed list of crop aspect ratios as selectable items and reports the chosen index to a
 * CropperRatioListener. selectIndex links clicks to binding: a tap stores the position, rebinds
 * every row and then calls the listener. While binding, each row animates its select mark in or
 * out by editing its constraints inside a ChangeBounds transition. The first entry, 0:0, is
 * labelled with the free string instead of its ratio text.
 */
package com.solvenor.logomaker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.listener.CropperRatioListener;

import java.util.ArrayList;
import java.util.List;

public class CropperRatioViewAdapter extends RecyclerView.Adapter<CropperRatioViewAdapter.ViewHolder> {
    private CropperRatioListener mCropperRatioListener;
    /**
     * Built once in the constructor. The listener receives an index into this list, so reordering
     * it changes what every index means to callers of getItemAt and getTypeAt.
     */
    private List<RatioType> mItems = new ArrayList<>();
    /**
     * One ConstraintSet is reused for every row; showSelectMark clones the row's current
     * constraints before editing, so nothing carries over from the previous row.
     */
    private ConstraintSet mConstraintSet = new ConstraintSet();
    private int selectIndex;

    public CropperRatioViewAdapter(CropperRatioListener cropperRatioListener) {
        this.mCropperRatioListener = cropperRatioListener;
        setupRatio();
        // The free ratio at index 0 starts selected.
        selectIndex=0;
    }

    private void setupRatio() {
        mItems.add(new RatioType(0, 0));//Free
        // Wide and square ratios come first, then their tall counterparts, with width before
        // height (3:4 mirrors 4:3).
        mItems.add(new RatioType(1, 1));
        mItems.add(new RatioType(4, 3));
        mItems.add(new RatioType(16, 9));
        mItems.add(new RatioType(3, 2));
        mItems.add(new RatioType(5, 4));
        mItems.add(new RatioType(7, 5));
        mItems.add(new RatioType(3, 4));
        mItems.add(new RatioType(9, 16));
        mItems.add(new RatioType(2, 3));
        mItems.add(new RatioType(4, 5));
        mItems.add(new RatioType(5, 7));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView selectMark;
        TextView ratioText;
        ConstraintLayout rootView;

        ViewHolder(View itemView) {
            super(itemView);
            selectMark = itemView.findViewById(R.id.imgSelect);
            ratioText = itemView.findViewById(R.id.tvRatio);
            rootView = itemView.findViewById(R.id.rootView);
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // Without a position the selection, rebind and listener call are skipped.
                if (position == RecyclerView.NO_POSITION) return;
                selectIndex = position;
                // A full rebind lets the old row animate its mark away and the new row animate its
                // mark in.
                notifyDataSetChanged();
                mCropperRatioListener.onRatioSelect(selectIndex);
            });
        }
    }

    private void showSelectMark(boolean isShow, ViewHolder holder) {
        mConstraintSet.clone(holder.rootView);
        if (isShow) {
            // Clearing the top constraint lets the mark take its layout position. Linking its top
            // to the parent's bottom pushes it below the row and out of view, and the accent or
            // black text colour follows the same choice.
            mConstraintSet.clear(holder.selectMark.getId(), ConstraintSet.TOP);
            holder.ratioText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent));
        } else {
            mConstraintSet.connect(holder.selectMark.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            holder.ratioText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.black));
        }
        Transition transition = new ChangeBounds();
        // The mark moves over 350 ms, pulling back slightly and then overshooting (tension 1).
        transition.setDuration(350);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1));
        // beginDelayedTransition must come before applyTo so it records the start bounds it
        // animates from.
        TransitionManager.beginDelayedTransition(holder.rootView, transition);
        mConstraintSet.applyTo(holder.rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RatioType type = mItems.get(position);
        if (position == 0){
            holder.ratioText.setText(R.string.free);
        }else{
            holder.ratioText.setText(type.toString());
        }
        showSelectMark(position == selectIndex, holder);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ratio_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Both getters return the same item; an index outside 0–11 throws IndexOutOfBoundsException.
     */
    public RatioType getTypeAt(int position) {
        return mItems.get(position);
    }

    public RatioType getItemAt(int selectIndex) {
        return mItems.get(selectIndex);
    }
}
