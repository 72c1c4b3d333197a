/*
 * Offers the two actions for one saved photo or video: open it or delete it. It reuses the
 * watermark action rows, with "view" as open and "delete" as delete; tapping one dismisses the
 * dialog and runs its callback.
 */
package com.solvenor.logomaker.widget;

import android.content.Context;
import android.view.View;

public class DesignFileActionDialogBuilder {
    private final WatermarkFileActionDialog dialog;

    private DesignFileActionDialogBuilder(Context context) {
        dialog = WatermarkFileActionDialog.with(context)
                .allowChoose(false)
                .allowEdit(false)
                .allowSavePNG(false);
    }

    public static DesignFileActionDialogBuilder with(Context context) {
        return new DesignFileActionDialogBuilder(context);
    }

    public DesignFileActionDialogBuilder setOnOpenClick(View.OnClickListener listener) {
        dialog.setOnViewClick(listener);
        return this;
    }

    public DesignFileActionDialogBuilder setOnDeleteClick(View.OnClickListener listener) {
        dialog.setOnDeleteClick(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
