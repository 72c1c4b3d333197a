/*
 * Lists effect textures, stored as Background items, from the app's asset effect folder and hands
 * the tapped one to a listener. Glide is bound to the context passed to the constructor rather
 * than to each view's own context, so image loads follow that context's lifecycle. The click
 * handler reads the texture list at tap time by adapter position, so setTextures changes what
 * later taps deliver without recreating the holders.
 */
package com.solvenor.logomaker.adapter;

import android.content.Context;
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

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.TextureViewHolder> {
    private TextureAdapterListener mListener;
    /**
     * Filled only by copying in setTextures; the caller's list is never kept.
     */
    List<Background> textures = new ArrayList<>();
    private Context mContext;

    @Override
    public int getItemCount() {
        return textures.size();
    }

    public interface TextureAdapterListener{
        void onTextureClick(Background background);
    }

    public EffectAdapter(Context context){
        this.mContext =context;
    }

    public void setListener(TextureAdapterListener listener) {
        this.mListener = listener;
    }

    public void setTextures(List<Background> list) {
        this.textures.clear();
        this.textures.addAll(list);
    }



    @Override
    public void onBindViewHolder(@NonNull TextureViewHolder holder, int position) {
        Background b=textures.get(position);
        Glide.with(mContext)
                .load(Uri.parse("file:///android_asset/effect/" + b.path))
                .into(holder.image);
    }

    @NonNull
    @Override
    public TextureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect
                ,parent,false);
        return new TextureViewHolder(itemView);
    }

    public class TextureViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public TextureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            // The listener is called without a check, so setListener has to run before the first
            // tap.
            itemView.setOnClickListener(view -> mListener.onTextureClick(textures.get(getAdapterPosition())));
        }
    }
}
