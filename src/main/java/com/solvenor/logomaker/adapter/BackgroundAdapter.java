/*
 * Lists background images from the app's asset background folder and reports taps to a listener. A
 * lock flag, given to the constructor or changed with setLock, marks every item from position 4
 * onward with a lock view and turns taps on those items into purchase requests. The click handler
 * reads the flag and the list when the tap happens, so a later setLock or setBackgrounds takes
 * effect on the next tap without rebuilding the holders. Taps made before a listener is set are
 * ignored.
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
import com.solvenor.logomaker.model.Background;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    /**
     * Owned by the adapter; setBackgrounds clears it and copies the given elements in, so it never
     * shares structure with the caller's list.
     */
    private List<Background> backgrounds = new ArrayList<>();
    private BackgroundAdapterListener mListener;
    /**
     * Last background tapped, written on every click that reaches a listener.
     */
    private Background mSelectedBG;
    private boolean isLock;


    public BackgroundAdapter(boolean isLock){
        this.isLock=isLock;
    }

    public void setLock(boolean lock) {
        // notifyDataSetChanged rebinds all rows, which refreshes each lock view against the new
        // flag.
        isLock = lock;
        notifyDataSetChanged();
    }

    public void setBackgrounds(List<Background> backgrounds) {
        this.backgrounds.clear();
        this.backgrounds.addAll(backgrounds);
    }

    public void setListener(BackgroundAdapterListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        Background background = backgrounds.get(position);
        // Glide is bound to the application context here, so the load follows the app's lifetime
        // rather than the hosting screen's.
        Glide.with(holder.itemView.getContext().getApplicationContext())
                .load(Uri.parse("file:///android_asset/background/" + background.path))
                .into(holder.image);
        // Positions 0–3 stay free while locked; position 4 is the first to show the lock.
        // INVISIBLE rather than GONE keeps every cell the same size.
        if (isLock){
            if (position>=4){
                holder.lockView.setVisibility(View.VISIBLE);
            }else{
                holder.lockView.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.lockView.setVisibility(View.INVISIBLE);
        }

    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false);
        return new BackgroundViewHolder(itemView);
    }

    public interface BackgroundAdapterListener{
        void onBackgroundSelect(Background background);
        void requestPurchase(Background background);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        View lockView;
        public BackgroundViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            lockView = itemView.findViewById(R.id.imgLock);
            itemView.setOnClickListener(view -> {
                // Without a listener the tap is dropped before the position is read or mSelectedBG
                // is changed.
                if (mListener==null){
                    return;
                }
                int position = getAdapterPosition();
                mSelectedBG = backgrounds.get(position);
                // Uses the same rule as binding, so a row that shows the lock always leads to
                // requestPurchase.
                if (isLock&&position>=4){
                    mListener.requestPurchase(mSelectedBG);
                }else{
                    mListener.onBackgroundSelect(mSelectedBG);
                }

            });
        }
    }
}
