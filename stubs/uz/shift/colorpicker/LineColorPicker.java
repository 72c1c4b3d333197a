/*
 * Stand-in for uz.shift:colorpicker's LineColorPicker (the library is not served here): a row of
 * colour cells, one per colour of its android:entries array; a touch or setSelectedColor selects
 * one (drawn with a border) and the listener gets the colour.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class LineColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors = new int[0];
    private int selected = -1;
    private OnColorChangedListener listener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        int entries = a.getResourceId(0, 0);
        a.recycle();
        if (entries != 0) colors = getResources().getIntArray(entries);
    }

    public int[] getColors() {
        return colors;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    /** Selects the cell of that colour; a colour not in the row selects none. */
    public void setSelectedColor(int color) {
        selected = -1;
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == color) selected = i;
        }
        invalidate();
    }

    public void unSelected() {
        selected = -1;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!selected) unSelected();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (colors.length == 0 || getWidth() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            selected = Math.max(0, Math.min(colors.length - 1, (int) (event.getX() * colors.length / getWidth())));
            invalidate();
            if (listener != null) listener.onColorChanged(colors[selected]);
        }
        return true;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (colors.length == 0) return;
        float cell = getWidth() / (float) colors.length;
        for (int i = 0; i < colors.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
        if (selected >= 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getHeight() / 8f);
            paint.setColor(Color.BLACK);
            canvas.drawRect(selected * cell, 0, (selected + 1) * cell, getHeight(), paint);
        }
    }
}
