/*
 * A ConstraintLayout that the template list layout names for its action bar; it adds nothing.
 */
package com.solvenor.logomaker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CustomConstraintLayout extends ConstraintLayout {
    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
