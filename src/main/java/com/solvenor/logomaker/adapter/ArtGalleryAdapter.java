/*
 * Shows art thumbnails from the app's asset art folder in a RecyclerView and passes taps to a
 * listener. A single lock flag, set in the constructor or through setLock, decides two things for
 * every item from position 4 onward: it shows a lock icon, and tapping it asks the listener for a
 * purchase instead of selecting the art. Binding and the click handler apply the same position
 * test, so the icon shown and the callback fired always agree.
 */
package com.solvenor.logomaker.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.model.Art;

import java.util.ArrayList;
import java.util.List;

public class ArtGalleryAdapter extends RecyclerView.Adapter<ArtGalleryAdapter.ViewHolder> {
    /**
     * Owned by the adapter; setListArt copies the caller's elements in, so later adds or removes
     * on the caller's list do not change what is shown.
     */
    private List<Art> arts = new ArrayList<>();
    private ArtGalleryAdapterListener mListener;
    /**
     * Holds the last art tapped, overwritten on every click.
     */
    private Art mSelectedArt;
    private boolean isLock;

    public ArtGalleryAdapter(boolean isLock) {
        this.isLock = isLock;
    }

    @Override
    public int getItemCount() {
        return arts.size();
    }

    public void setListArt(List<Art> arts) {
        this.arts.clear();
        this.arts.addAll(arts);
    }

    public void setListener(ArtGalleryAdapterListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Rebinds every row so the lock icons already on screen match the new flag.
     */
    public void setLock(boolean lock) {
        isLock = lock;
        notifyDataSetChanged();
    }




    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Art art = arts.get(position);
        // Glide reads straight from the APK assets through the android_asset file URI; getPath()
        // is relative to the art folder.
        Glide.with(holder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/art/" + art.getPath()))
                .into(holder.image);
        // While locked only positions 0–3 are free: position 3 hides the icon and position 4 shows
        // it. INVISIBLE keeps the icon's space in the layout, so the cell size never changes.
        if (isLock){
            if (position>=4){
                holder.lockIcon.setVisibility(View.VISIBLE);
            }else{
                holder.lockIcon.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.lockIcon.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_art, parent, false);
        return new ViewHolder(itemView);
    }

    public interface ArtGalleryAdapterListener {
        void OnArtSelect(Art art);

        void requestPurchase(Art art);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView lockIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            lockIcon = itemView.findViewById(R.id.imgLock);
            itemView.setOnClickListener(view -> {
                // The position is read when the tap happens rather than captured at bind time, so
                // it follows items that moved after binding.
                int position = getAdapterPosition();
                mSelectedArt = arts.get(position);
                // Same threshold as in binding: a locked item goes to requestPurchase, and every
                // other item goes to OnArtSelect.
                if (isLock && position >= 4) {
                    mListener.requestPurchase(mSelectedArt);
                } else {
                    mListener.OnArtSelect(mSelectedArt);
                }
            });
        }
    }
}
