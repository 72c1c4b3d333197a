/*
 * Lists the textures of the asset texture folder and reports taps to a listener. As in the other
 * asset adapters, when locked every item from position 4 on shows a lock and a tap on it asks for a
 * purchase. When highlightSelected is set, the last texture tapped is shown at full opacity and the
 * others dimmed.
 */
package com.solvenor.logomaker.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvenor.logomaker.databinding.ItemTextureBinding;
import com.solvenor.logomaker.model.Background;

import java.util.ArrayList;
import java.util.List;

public class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.TextureViewHolder> {
    /**
     * setTextures copies the items in, so later changes to the caller's list do not reach the
     * adapter.
     */
    private final List<Background> textures = new ArrayList<>();
    private TextureAdapterListener mListener;
    private final boolean highlightSelected;
    private final boolean isLock;
    /**
     * It is NO_POSITION until the first unlocked tap, so with highlightSelected every texture
     * starts dimmed.
     */
    private int selectedIndex = RecyclerView.NO_POSITION;

    public interface TextureAdapterListener {
        void onTextureClick(Background texture);

        void requestPurchase(Background texture);
    }

    /**
     * Both flags are fixed for the life of the adapter.
     */
    public TextureAdapter(boolean highlightSelected, boolean isLock) {
        this.highlightSelected = highlightSelected;
        this.isLock = isLock;
    }

    public void setTextures(List<Background> textures) {
        this.textures.clear();
        this.textures.addAll(textures);
        notifyDataSetChanged();
    }

    public void setListener(TextureAdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return textures.size();
    }

    @NonNull
    @Override
    public TextureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextureViewHolder(ItemTextureBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextureViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/texture/" + textures.get(position).path))
                .into(holder.binding.imageView);
        // INVISIBLE keeps the lock's space in the layout. Positions 0 to 3 stay free, so the fifth
        // item, at position 4, is the first one locked.
        holder.binding.imgLock.setVisibility(isLock && position >= 4 ? View.VISIBLE : View.INVISIBLE);
        // With highlightSelected off, every item is at full opacity; with it on, only the selected
        // index is, and the rest are at half.
        holder.binding.imageView.setAlpha(!highlightSelected || position == selectedIndex ? 1f : 0.5f);
    }

    class TextureViewHolder extends RecyclerView.ViewHolder {
        final ItemTextureBinding binding;

        TextureViewHolder(ItemTextureBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(view -> {
                // The position is read at tap time; a tap with no listener or with NO_POSITION is
                // dropped.
                int position = getAdapterPosition();
                if (mListener == null || position == RecyclerView.NO_POSITION) {
                    return;
                }
                // A locked tap leaves the selection where it is and hands the texture to the
                // listener to ask for a purchase.
                if (isLock && position >= 4) {
                    mListener.requestPurchase(textures.get(position));
                } else {
                    selectedIndex = position;
                    // The whole list is redrawn so that both the previous and the new selection
                    // get their alpha updated.
                    notifyDataSetChanged();
                    mListener.onTextureClick(textures.get(position));
                }
            });
        }
    }
}
