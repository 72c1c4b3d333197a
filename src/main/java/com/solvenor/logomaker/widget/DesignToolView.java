/*
 * The designer's bottom tool bar: background, art, text, effect and image. Tapping an item runs the
 * matching listener method and then marks that item as the current tool; the listener therefore
 * still sees the tool that was current before the tap.
 */
package com.solvenor.logomaker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.solvenor.logomaker.common.Constants;
import com.solvenor.logomaker.databinding.ViewDesignToolBinding;

/**
 * currentTool mirrors the selected item and starts at NONE. bindItem gives every item the same
 * order: the listener callback, only if a listener is set, then setCurrentTool. A callback can
 * therefore compare getCurrentTool with its own tool to tell a repeated tap from a switch: tapping
 * Art while Art is current sees ART, tapping it after Text sees TEXT. setCurrentTool and
 * noToolSelect change the selection without calling the listener.
 */
public class DesignToolView extends FrameLayout {
    private final ViewDesignToolBinding binding;
    private DesignToolViewListener listener;
    private Constants.DesignToolType currentTool = Constants.DesignToolType.NONE;

    public interface DesignToolViewListener {
        void onBackgroundClick();

        void onArtClick();

        void onTextClick();

        void onEffectClick();

        void onImageClick();
    }

    public DesignToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = ViewDesignToolBinding.inflate(LayoutInflater.from(context), this, true);
        // The lambdas read the listener field when they run, not when they are bound, so a
        // listener set after construction is used; bindItem's null check keeps them from running
        // without one.
        bindItem(binding.itemBackground, Constants.DesignToolType.BACKGROUND, () -> listener.onBackgroundClick());
        bindItem(binding.itemArt, Constants.DesignToolType.ART, () -> listener.onArtClick());
        bindItem(binding.itemText, Constants.DesignToolType.TEXT, () -> listener.onTextClick());
        bindItem(binding.itemEffect, Constants.DesignToolType.EFFECT, () -> listener.onEffectClick());
        bindItem(binding.itemImage, Constants.DesignToolType.IMAGE, () -> listener.onImageClick());
    }

    private void bindItem(ItemToolView item, Constants.DesignToolType tool, Runnable onClick) {
        item.setOnClickListener(v -> {
            if (listener != null) {
                onClick.run();
            }
            // Runs whether or not a listener is set, so the selection always follows the tap.
            setCurrentTool(tool);
        });
    }

    public void setDesignToolViewListener(DesignToolViewListener listener) {
        this.listener = listener;
    }

    public Constants.DesignToolType getCurrentTool() {
        return currentTool;
    }

    public void setCurrentTool(Constants.DesignToolType tool) {
        currentTool = tool;
        binding.itemBackground.setSelected(tool == Constants.DesignToolType.BACKGROUND);
        binding.itemArt.setSelected(tool == Constants.DesignToolType.ART);
        binding.itemText.setSelected(tool == Constants.DesignToolType.TEXT);
        binding.itemEffect.setSelected(tool == Constants.DesignToolType.EFFECT);
        binding.itemImage.setSelected(tool == Constants.DesignToolType.IMAGE);
    }

    /**
     * NONE matches none of the five comparisons, so every item ends up unselected.
     */
    public void noToolSelect() {
        setCurrentTool(Constants.DesignToolType.NONE);
    }
}
