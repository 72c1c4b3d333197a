/*
 * Shows a list of Image items, drawing FolderWatermark entries as a named folder icon and the rest
 * as thumbnails loaded by path. A separate selected list, independent of positions, records which
 * images are chosen. The holder's updateUI checks membership at bind time, and reportSelection
 * sends the size to the listener after each change. Taps and long taps are only forwarded with
 * their current position, so the listener decides whether to toggle, select or open; the adapter
 * changes the selection only through its public select methods.
 */
package com.solvenor.logomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.model.foldermodel.FolderWatermark;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of saved photos or videos (and their sub-folders) in my creations. In select mode a
 * tap toggles an item and every change of the selection is reported with its size.
 */
public class MyWatermarkImageAdapter extends RecyclerView.Adapter<MyWatermarkImageAdapter.WatermarkImageViewHolder> {

    public interface MyDesignImageAdapterListener {
        void onDesignImageLongClick(int position, Image image);

        void onDesignImageSelect(int position, Image image);

        void onUpdateSelectCount(int size);
    }

    private final Context context;
    /**
     * It is kept by reference from setImageList, so removeItem also removes from the caller's
     * list.
     */
    private List<Image> images = new ArrayList<>();
    /**
     * It holds images by equality, not by position, so it stays right after removals; contains and
     * remove rely on Image.equals.
     */
    private final List<Image> selected = new ArrayList<>();
    private MyDesignImageAdapterListener listener;
    /**
     * It drives only the check mark in updateUI; taps are forwarded the same way in either mode.
     */
    private boolean selectMode;
    private boolean showVideoPlayButton;

    public MyWatermarkImageAdapter(Context context) {
        this.context = context;
    }

    public void setImageList(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setListener(MyDesignImageAdapterListener listener) {
        this.listener = listener;
    }

    public void setShowVideoPlayButton(boolean show) {
        showVideoPlayButton = show;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /** Leaving select mode clears the selection. */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!selectMode) selected.clear();
        notifyDataSetChanged();
    }

    /**
     * Unlike toggleSelect, this only adds: an image that is already selected stays selected, and
     * the count is still reported.
     */
    public void select(int position) {
        Image image = images.get(position);
        if (!selected.contains(image)) selected.add(image);
        notifyItemChanged(position);
        reportSelection();
    }

    public void toggleSelect(int position) {
        Image image = images.get(position);
        // remove returns false when the image was not selected, and only then is it added;
        // toggling twice leaves the selection as it was.
        if (!selected.remove(image)) selected.add(image);
        reportSelection();
    }

    public void selectAll() {
        selected.clear();
        // Folder entries are included, since every item in the list is added.
        selected.addAll(images);
        notifyDataSetChanged();
        reportSelection();
    }

    public void unselectAll() {
        selected.clear();
        notifyDataSetChanged();
        reportSelection();
    }

    /**
     * A copy, so the caller can iterate over it while the adapter's selection changes.
     */
    public List<Image> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    public void removeItem(Image image) {
        // indexOf and remove use equality, so only the first equal image is removed from the list.
        int index = images.indexOf(image);
        // The image leaves the selection even when it is not in the list; the count is not
        // reported here.
        selected.remove(image);
        if (index >= 0) {
            images.remove(index);
            notifyItemRemoved(index);
        }
    }

    private void reportSelection() {
        if (listener != null) listener.onUpdateSelectCount(selected.size());
    }

    @NonNull
    @Override
    public WatermarkImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WatermarkImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_watermark_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WatermarkImageViewHolder holder, int position) {
        Image image = images.get(position);
        boolean folder = image instanceof FolderWatermark;
        if (folder) {
            holder.imgThumb.setImageResource(R.drawable.ic_folder);
        } else {
            Glide.with(context).load(image.path).into(holder.imgThumb);
        }
        holder.tvName.setText(image.name);
        holder.tvName.setVisibility(folder ? View.VISIBLE : View.GONE);
        // The play badge shows only after setShowVideoPlayButton(true), and never on folders.
        holder.imgPlay.setVisibility(showVideoPlayButton && !folder ? View.VISIBLE : View.GONE);
        // When the holder has no adapter position, updateUI hides the check mark.
        holder.updateUI();
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time; a holder that is being removed gives NO_POSITION
            // and the tap is ignored.
            int at = holder.getBindingAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) listener.onDesignImageSelect(at, images.get(at));
        });
        holder.itemView.setOnLongClickListener(v -> {
            int at = holder.getBindingAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) listener.onDesignImageLongClick(at, images.get(at));
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class WatermarkImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgThumb;
        final ImageView imgCheck;
        final ImageView imgPlay;
        final TextView tvName;

        WatermarkImageViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            imgCheck = itemView.findViewById(R.id.imgCheck);
            imgPlay = itemView.findViewById(R.id.imgPlay);
            tvName = itemView.findViewById(R.id.tvName);
        }

        /** Shows the check mark of a selected item while in select mode. */
        public void updateUI() {
            int position = getBindingAdapterPosition();
            // The selection state is read from the outer adapter's fields, which is why this
            // holder is an inner, non-static class.
            boolean checked = selectMode && position != RecyclerView.NO_POSITION && selected.contains(images.get(position));
            imgCheck.setVisibility(checked ? View.VISIBLE : View.GONE);
        }
    }
}
