/*
 * Grid of the asset fonts. Each cell shows the font's name written in that font, and the selected
 * font is drawn in the accent color. Names and typefaces are index-aligned lists, so a tap hands
 * the listener the typeface and the position of its name.
 */
package com.solvenor.logomaker.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.databinding.LayoutFontItemBinding;

import java.util.ArrayList;
import java.util.List;

public class RVFontsAdapter extends RecyclerView.Adapter<RVFontsAdapter.FontViewHolder> {
    private List<String> names = new ArrayList<>();
    private List<Typeface> typefaces = new ArrayList<>();
    private FontSelectListener mListener;
    /**
     * -1 means no font is marked; it stays -1 while the selected name is not among the names.
     */
    private int selectedIndex = -1;
    /**
     * A name selected before the fonts are loaded; it is looked up again once the names arrive.
     */
    private String selectedName;

    public interface FontSelectListener {
        void onFontSelect(Typeface typeface, int position);
    }

    public void setFontSelectListener(FontSelectListener listener) {
        this.mListener = listener;
    }

    public List<String> getNames() {
        return names;
    }

    /**
     * The index is looked up again from selectedName, so a selection made before the names arrived
     * is marked now; with no selected name the index is -1.
     */
    public void setNames(ArrayList<String> names) {
        this.names = names;
        selectedIndex = names.indexOf(selectedName);
        notifyDataSetChanged();
    }

    /**
     * Typefaces are not matched against the selection here; the mark follows the names only.
     */
    public void setTypefaces(ArrayList<Typeface> typefaces) {
        this.typefaces = typefaces;
        notifyDataSetChanged();
    }

    public void setSelectedTypeface(String fontName) {
        selectedName = fontName;
        selectedIndex = names.indexOf(fontName);
        notifyDataSetChanged();
    }

    /**
     * Looks the typeface up and takes the name at the same index, e.g. a typeface at index 2
     * selects names.get(2). An unknown typeface gives -1 and clears the selected name.
     */
    public void setSelectedTypeface(Typeface typeface) {
        selectedIndex = typefaces.indexOf(typeface);
        selectedName = selectedIndex >= 0 && selectedIndex < names.size() ? names.get(selectedIndex) : null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The shorter list sets the count, so names and typefaces can arrive in either order and
        // only rows that have both are shown.
        return Math.min(names.size(), typefaces.size());
    }

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FontViewHolder(LayoutFontItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        String name = names.get(position);
        // The extension is cut from the shown name, e.g. "Roboto.ttf" shows as "Roboto"; dot > 0
        // keeps a name that starts with its only dot whole.
        int dot = name.lastIndexOf('.');
        holder.binding.tvText.setText(dot > 0 ? name.substring(0, dot) : name);
        holder.binding.tvText.setTypeface(typefaces.get(position));
        holder.binding.tvText.setTextColor(position == selectedIndex
                ? ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent) : Color.BLACK);
    }

    class FontViewHolder extends RecyclerView.ViewHolder {
        final LayoutFontItemBinding binding;

        FontViewHolder(LayoutFontItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(view -> {
                // The position is read at tap time so that a recycled holder reports its current
                // row.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Selecting by name also records selectedName, so the mark survives a later
                // setNames.
                setSelectedTypeface(names.get(position));
                if (mListener != null) {
                    mListener.onFontSelect(typefaces.get(position), position);
                }
            });
        }
    }
}
