/*
 * Told by ExitBottomSheetDialogFragment when the user confirms leaving.
 */
package com.lanbenix.adsmodule;

public interface ExitBottomSheetListener {
    void onConfirmExit();
}
