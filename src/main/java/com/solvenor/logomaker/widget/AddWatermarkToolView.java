/*
 * The photo and video watermark screens' tool bar: free, texture (tile) and cross. Tapping an item,
 * or calling its onItem...Click method, marks it as the current tool and runs the matching
 * listener method.
 */
package com.solvenor.logomaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solvenor.logomaker.common.Constants;
import com.solvenor.logomaker.databinding.AddWatermarkToolViewBinding;

/**
 * The binding is inflated once and the three item clicks go to the public onItem...Click methods,
 * which set the selected flags first and then call the listener, so the listener already sees the
 * new tool. The current tool lives only in the items' selected flags; no field stores it. A host
 * can call an onItem...Click method to select a tool in code, and that also fires the listener.
 */
public class AddWatermarkToolView extends FrameLayout {
    private final AddWatermarkToolViewBinding binding;
    private AddWatermarkToolViewListener listener;

    public interface AddWatermarkToolViewListener {
        void onFreeClick();

        void onTextureClick();

        void onCrossClick();
    }

    public AddWatermarkToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true the inflated layout becomes a child of this FrameLayout.
        binding = AddWatermarkToolViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.itemFree.setOnClickListener(v -> onItemFreeClick());
        binding.itemTexture.setOnClickListener(v -> onItemTextureClick());
        binding.itemCross.setOnClickListener(v -> onItemCrossClick());
    }

    public void setAddWatermarkToolViewListener(AddWatermarkToolViewListener listener) {
        this.listener = listener;
    }

    /**
     * Each item is selected only when it matches the tool, so a null tool clears all three.
     */
    public void setCurrentTool(Constants.AddWatermarkToolType tool) {
        binding.itemFree.setSelected(tool == Constants.AddWatermarkToolType.FREE);
        binding.itemTexture.setSelected(tool == Constants.AddWatermarkToolType.TEXTURE);
        binding.itemCross.setSelected(tool == Constants.AddWatermarkToolType.CROSS);
    }

    public void onItemFreeClick() {
        setCurrentTool(Constants.AddWatermarkToolType.FREE);
        // Without a listener the selection still changes.
        if (listener != null) {
            listener.onFreeClick();
        }
    }

    public void onItemTextureClick() {
        setCurrentTool(Constants.AddWatermarkToolType.TEXTURE);
        if (listener != null) {
            listener.onTextureClick();
        }
    }

    public void onItemCrossClick() {
        setCurrentTool(Constants.AddWatermarkToolType.CROSS);
        if (listener != null) {
            listener.onCrossClick();
        }
    }
}
