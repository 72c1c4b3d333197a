/*
 * One entry of a tool bar: an icon over a label, both taken from the XML's android:src and
 * android:text. The current tool is selected and shaded with a light tint of the accent colour.
 */
package com.solvenor.logomaker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.databinding.ViewItemToolBinding;

public class ItemToolView extends FrameLayout {
    /**
     * Sorted by attribute id, as obtainStyledAttributes requires: src comes before text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public ItemToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewItemToolBinding binding = ViewItemToolBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        binding.img.setImageDrawable(a.getDrawable(0));
        binding.tv.setText(a.getText(1));
        a.recycle();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? selectedColor(getContext()) : Color.TRANSPARENT);
    }

    static int selectedColor(Context context) {
        return ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.colorAccent), 0x40);
    }
}
