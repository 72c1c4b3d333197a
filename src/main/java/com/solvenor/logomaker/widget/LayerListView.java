/*
 * The designer's layer panel: one row per sticker, the top layer first, so rows run in the reverse
 * of the sticker view's order (its last sticker is drawn on top). A row shows the sticker's text or
 * image, marks the selected sticker and whether it is locked, and can be dragged by its handle to
 * reorder layers. The tag shows or hides the list; the check box locks or unlocks every layer.
 */
package com.solvenor.logomaker.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.logomaker.databinding.ItemLayerStickerBinding;
import com.solvenor.logomaker.databinding.ItemLayerTextBinding;
import com.solvenor.logomaker.databinding.LayoutLayerListViewBinding;
import com.xiaopo.flying.sticker.BitmapSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.TextSticker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds its own reversed copy of the sticker list and changes no sticker itself. Clicks, lock
 * toggles, lock-all and drags are only reported to the listener. Lock and selection marks refresh
 * only when updateLayerList, updateSelectSticker or updateLockState is called.
 */
public class LayerListView extends FrameLayout {
    /**
     * A text row has a text view and no image view; a sticker row has the reverse, so the holder
     * leaves the unused one null.
     */
    private static final int TYPE_STICKER = 0;
    private static final int TYPE_TEXT = 1;
    private final LayoutLayerListViewBinding binding;
    private final LayerAdapter adapter = new LayerAdapter();
    /**
     * Kept in a field so that a press on a row's handle can start a drag directly.
     */
    private final ItemTouchHelper touchHelper;
    /**
     * Top layer first: the reverse of the sticker view's list.
     */
    private final List<Sticker> layers = new ArrayList<>();
    /**
     * Compared by identity when rows are bound. Null shades no row.
     */
    private Sticker selectedSticker;
    /**
     * May be null; every callback checks it first.
     */
    private LayerListViewListener listener;

    public interface LayerListViewListener {
        void lockAll(boolean lock);

        void onLayerClick(Sticker sticker);

        void onLayerSwap(int oldPosition, int newPosition);

        void onLockToggle(Sticker sticker);
    }

    public LayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = LayoutLayerListViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);
        // Drags go up and down only. The swipe directions are 0, so onSwiped is never called.
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // ItemTouchHelper calls onMove each time the dragged row passes a neighbour, so a
                // long drag arrives as a chain of one-step swaps. Returning true tells it the move
                // has been applied.
                moveLayer(viewHolder.getBindingAdapterPosition(), target.getBindingAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        touchHelper.attachToRecyclerView(binding.recyclerView);
        // Hides or shows only the list part; the tag itself stays visible.
        binding.imageViewLayerTag.setOnClickListener(v -> binding.layoutLayerList.setVisibility(
                binding.layoutLayerList.getVisibility() == VISIBLE ? GONE : VISIBLE));
        // The box has already toggled when the click arrives, so the listener gets the new state.
        // The box is later reset from the stickers by updateLockState.
        binding.checkboxLockAll.setOnClickListener(v -> {
            if (listener != null) {
                listener.lockAll(binding.checkboxLockAll.isChecked());
            }
        });
    }

    public void setListener(LayerListViewListener listener) {
        this.listener = listener;
    }

    /**
     * Copies, then reverses the copy: stickers [A, B, C] with C drawn on top become rows [C, B,
     * A]. The caller's list is not changed.
     */
    public void updateLayerList(List<Sticker> stickers) {
        layers.clear();
        layers.addAll(stickers);
        Collections.reverse(layers);
        binding.tvNoLayer.setVisibility(layers.isEmpty() ? VISIBLE : GONE);
        binding.recyclerView.setVisibility(layers.isEmpty() ? GONE : VISIBLE);
        // updateLockState also notifies the adapter, which is what rebinds the rows for the new
        // list.
        updateLockState();
    }

    public void updateSelectSticker(Sticker sticker) {
        selectedSticker = sticker;
        // Rebinds every row, because the rows of the old and new selection are not tracked.
        adapter.notifyDataSetChanged();
    }

    /**
     * The lock-all box is checked only while there are layers and every one of them is locked.
     */
    public void updateLockState() {
        // Starts false for an empty list, so having no layers leaves the box unchecked.
        boolean allLocked = !layers.isEmpty();
        for (Sticker sticker : layers) {
            allLocked &= sticker.isLocked();
        }
        binding.checkboxLockAll.setChecked(allLocked);
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps two neighbouring rows and reports the swap in the sticker view's index space.
     */
    void moveLayer(int from, int to) {
        Collections.swap(layers, from, to);
        // A move notice rather than a full refresh keeps the dragged row under the finger.
        adapter.notifyItemMoved(from, to);
        if (listener != null) {
            // Converts row positions back to the sticker view's order. With 4 layers, moving row 0
            // to row 1 reports onLayerSwap(3, 2), the same two stickers counted from the bottom.
            listener.onLayerSwap(layers.size() - 1 - from, layers.size() - 1 - to);
        }
    }

    private static class LayerHolder extends RecyclerView.ViewHolder {
        final ImageView imageViewHandle;
        final ImageView imageViewLock;
        final ImageView imageView;
        final TextView textView;

        LayerHolder(View itemView, ImageView imageViewHandle, ImageView imageViewLock, ImageView imageView, TextView textView) {
            super(itemView);
            this.imageViewHandle = imageViewHandle;
            this.imageViewLock = imageViewLock;
            this.imageView = imageView;
            this.textView = textView;
        }
    }

    private class LayerAdapter extends RecyclerView.Adapter<LayerHolder> {
        @Override
        public int getItemCount() {
            return layers.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Only TextSticker gets a text row; every other sticker gets an image row.
            return layers.get(position) instanceof TextSticker ? TYPE_TEXT : TYPE_STICKER;
        }

        @SuppressLint("ClickableViewAccessibility")
        @NonNull
        @Override
        public LayerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            LayerHolder holder;
            if (viewType == TYPE_TEXT) {
                ItemLayerTextBinding row = ItemLayerTextBinding.inflate(inflater, parent, false);
                holder = new LayerHolder(row.getRoot(), row.imageViewHandle, row.imageViewLock, null, row.textView);
            } else {
                ItemLayerStickerBinding row = ItemLayerStickerBinding.inflate(inflater, parent, false);
                holder = new LayerHolder(row.getRoot(), row.imageViewHandle, row.imageViewLock, row.imageView, null);
            }
            // A press on the handle starts a drag at once. Returning false leaves the touch
            // unconsumed.
            holder.imageViewHandle.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holder);
                }
                return false;
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull LayerHolder holder, int position) {
            Sticker sticker = layers.get(position);
            if (sticker instanceof TextSticker) {
                holder.textView.setText(((TextSticker) sticker).getText());
            } else if (sticker instanceof BitmapSticker) {
                holder.imageView.setImageBitmap(((BitmapSticker) sticker).getBitmap());
            } else {
                // Neither a text nor a bitmap sticker, so it is shown from getDrawable(), which
                // the base Sticker returns as null.
                holder.imageView.setImageDrawable(sticker.getDrawable());
            }
            // The current sticker's row is shaded like the current tool; an unlocked layer's lock is
            // faded.
            holder.itemView.setBackgroundColor(sticker == selectedSticker ? ItemToolView.selectedColor(getContext()) : Color.TRANSPARENT);
            holder.imageViewLock.setAlpha(sticker.isLocked() ? 1f : 0.3f);
            // Listeners are set afresh on each bind and capture this position's sticker, so a
            // recycled row never reports the sticker it showed before.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLayerClick(sticker);
                }
            });
            holder.imageViewLock.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLockToggle(sticker);
                }
            });
        }
    }
}
