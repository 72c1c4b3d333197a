/*
 * Shows a grid of colour swatches built from colour-code strings and reports the tapped code,
 * unchanged, to a listener. Each cell looks up its own string by adapter position both when it is
 * bound and when it is tapped. Every entry is parsed with Color.parseColor, so each string must be
 * in a form that method accepts, such as "#RRGGBB"; any other string throws while the cell is
 * bound.
 */
package com.solvenor.logomaker.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.logomaker.R;

import java.util.ArrayList;
import java.util.List;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ColorViewHolder> {
    private ColorAdapterListener mListener;
    private List<String> mColors = new ArrayList<>();

    public interface ColorAdapterListener{
        void onColorSelect(String colorCode);
    }

    @Override
    public int getItemCount() {
        if(mColors == null) return 0;
        return mColors.size();
    }

    public void setColorAdapterListener(ColorAdapterListener mListener) {
        this.mListener = mListener;
    }

    public void setColors(List<String> colors) {
        this.mColors.clear();
        // Copies the elements, so the adapter never keeps a reference to the caller's list.
        this.mColors.addAll(colors);
    }



    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        // The holder reads its colour through getAdapterPosition instead of the position argument.
        holder.onBind();
    }

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_cell,parent,false);
        return new ColorViewHolder(itemView);
    }

    class ColorViewHolder extends RecyclerView.ViewHolder{
        ImageView colorView;

        private ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.img);
            // Only the swatch image is clickable, not the whole row view.
            colorView.setOnClickListener(view -> onClick());
        }

        private void onClick() {
            // Taps are ignored until setColorAdapterListener has been called.
            if (mListener!=null){
                mListener.onColorSelect(mColors.get(getAdapterPosition()));
            }
        }

        private void onBind() {
            // For example, "#FF0000" paints the cell red; the string is parsed again on every
            // bind.
            colorView.setBackgroundColor(Color.parseColor(mColors.get(getAdapterPosition())));
        }

    }
}
