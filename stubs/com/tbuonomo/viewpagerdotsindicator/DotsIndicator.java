/*
 * Stand-in for com.tbuonomo:dotsindicator's DotsIndicator (its POM imports a BOM that Maven
 * Central doesn't serve here): a row of dots, one per page of the ViewPager2 it is attached to,
 * the current page's dot drawn in the accent colour.
 */
package com.tbuonomo.viewpagerdotsindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class DotsIndicator extends View {
    private static final float DOT_DP = 8f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private ViewPager2 pager;

    public DotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads no XML attributes: dots are a fixed 8 dp with an 8 dp gap, where the library takes
        // size, spacing and colours from attributes.
        dot = DOT_DP * context.getResources().getDisplayMetrics().density;
    }

    public void attachTo(@NonNull ViewPager2 viewPager) {
        pager = viewPager;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        RecyclerView.Adapter<?> adapter = viewPager.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                }
            });
        }
        requestLayout();
    }

    private int count() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (dot * Math.max(0, 2 * count() - 1)), widthMeasureSpec),
                resolveSize((int) dot, heightMeasureSpec));
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        for (int i = 0; i < count(); i++) {
            // The current dot only changes colour, while the library also widens it as pages
            // scroll.
            paint.setColor(i == pager.getCurrentItem() ? Color.parseColor("#FF6F00") : Color.LTGRAY);
            canvas.drawCircle(dot / 2 + i * 2 * dot, dot / 2, dot / 2, paint);
        }
    }
}
