/*
 * The "loading ads" dialog shown for a moment before a full-screen ad.
 */
package com.lanbenix.adsmodule;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.amd_dialog_loading);
        setCancelable(false);
    }

    public void showDialog() {
        show();
    }

    public void hideDialog() {
        dismiss();
    }
}
