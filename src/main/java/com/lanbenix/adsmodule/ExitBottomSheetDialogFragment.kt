/*
 * Bottom sheet that asks the user to confirm leaving. Its confirm button notifies the listener
 * given through setExitListener, or else the host activity when it is an ExitBottomSheetListener,
 * and then dismisses the sheet, and onStart forces the sheet fully open.
 */
package com.lanbenix.adsmodule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ExitBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until setExitListener is called, and in a sheet the system recreates; a tap then
     * reports to the host activity if it is an ExitBottomSheetListener.
     */
    private var exitListener: ExitBottomSheetListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_exit, container, false)
        view.findViewById<Button>(R.id.btnConfirmExit).setOnClickListener {
            (exitListener ?: activity as? ExitBottomSheetListener)?.onConfirmExit()
            dismiss()
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // The sheet's parent view exists only once the dialog is shown, hence onStart; any
        // exception is printed and the sheet keeps its default state.
        try {
            val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(
                requireView().parent as View
            )
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setExitListener(listener: ExitBottomSheetListener) {
        exitListener = listener
    }
}
