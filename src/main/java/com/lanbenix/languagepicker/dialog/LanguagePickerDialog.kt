/*
 * Shows a dialog that lists the available languages, preselects the current one, and on confirm
 * applies the chosen locale through LanguageUtils before calling back the caller. newInstance
 * stores the callback and theme on the instance. onCreate applies the theme and onCreateView
 * inflates the binding. onViewCreated fills the list and then wires the buttons, so the adapter
 * exists before any confirm click reads its selection.
 */
package com.lanbenix.languagepicker.dialog

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanbenix.languagepicker.R
import com.lanbenix.languagepicker.activity.LanguageAdapter
import com.lanbenix.languagepicker.databinding.LpDialogLanguagePickerBinding
import com.lanbenix.languagepicker.model.LanguageModel
import com.lanbenix.languagepicker.utils.LanguageUtils

class LanguagePickerDialog : DialogFragment() {

    companion object {
        val TAG: String = LanguagePickerDialog::class.java.simpleName

        /**
         * onPositiveClick receives the adapter's selected language after the locale change has
         * been applied.
         */
        fun newInstance(
            @StyleRes themeId: Int = R.style.LanguagePickerDialog,
            onPositiveClick: (language: LanguageModel?) -> Unit
        ) = LanguagePickerDialog().apply {
            this.onPositiveClick = onPositiveClick
            this.themeId = themeId
        }
    }

    /**
     * Stays zero unless newInstance sets it, and onCreate passes it to setStyle.
     */
    private var themeId = 0

    private var binding: LpDialogLanguagePickerBinding? = null
    private var languageData: List<LanguageModel> = emptyList()

    internal lateinit var languageAdapter: LanguageAdapter

    internal var onPositiveClick: ((language: LanguageModel?) -> Unit)? = null

    private fun setupViews() {
        languageData = context?.let { LanguageUtils.getLanguages(it) } ?: emptyList()
        val currentLanguage = LanguageUtils.getCurrentLanguage()
        // A current locale missing from the list gives -1 from indexOfFirst, which is clamped to
        // 0, so the first entry is preselected and scrolled to.
        val currentLanguageIndex = languageData.indexOfFirst { it.locale == currentLanguage }.coerceAtLeast(0)

        // The adapter is kept when the view is recreated, so only the first setup passes the
        // default index and a later selection is not reset.
        if (!::languageAdapter.isInitialized) {
            languageAdapter = LanguageAdapter(defaultIndex = currentLanguageIndex) {
            }
        }
        languageAdapter.setData(languageData)
        binding?.rcLanguage?.let { rcLanguage ->
            rcLanguage.layoutManager = LinearLayoutManager(rcLanguage.context)
            rcLanguage.adapter = languageAdapter
            rcLanguage.layoutManager?.scrollToPosition(currentLanguageIndex)
        }
    }

    private fun setupListener() {
        binding?.also {
            // Clicks within 500 ms of the last accepted one are ignored
            var lastCancelClick = 0L
            it.txtCancel.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                // Example: an accepted click at 1000 ms followed by one at 1300 ms gives 300,
                // which is not over 500, so the second click is ignored.
                if (now - lastCancelClick > 500L) {
                    lastCancelClick = now
                    dismiss()
                }
            }
            var lastConfirmClick = 0L
            it.txtConfirm.setOnClickListener {
                val now = SystemClock.elapsedRealtime()
                if (now - lastConfirmClick > 500L) {
                    lastConfirmClick = now
                    val language = languageAdapter.selectedItem
                    // With no selection or no attached context, confirm only closes the dialog,
                    // without changing the language or calling back.
                    if (context != null && language != null) {
                        // The callback and dismiss run only inside the completion lambda passed to
                        // applyChangeLanguage.
                        LanguageUtils.applyChangeLanguage(requireContext(), language.locale) {
                            onPositiveClick?.invoke(languageAdapter.selectedItem)
                            dismiss()
                        }
                    } else {
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate, before the dialog is built, so the chosen theme is used.
        setStyle(STYLE_NORMAL, themeId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LpDialogLanguagePickerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupListener()
    }
}
