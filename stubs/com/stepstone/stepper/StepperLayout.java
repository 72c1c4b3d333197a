/*
 * Stand-in for com.stepstone.stepper's StepperLayout (the library is not served here). Only the
 * layout of an unused template wizard names it; it is a plain container.
 */
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class StepperLayout extends FrameLayout {
    public StepperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
