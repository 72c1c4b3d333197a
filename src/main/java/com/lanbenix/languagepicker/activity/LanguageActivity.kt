/*
 * Builds the language list from LanguageUtils into a LanguageAdapter, which alone tracks the
 * selection; the activity reads it back only when OK is pressed. The finish is chained after the
 * callback of applyChangeLanguage and then delayed, so the result is set only after the language
 * has been applied.
 */
package com.lanbenix.languagepicker.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanbenix.languagepicker.databinding.ActivityLanguageBinding
import com.lanbenix.languagepicker.utils.Constants
import com.lanbenix.languagepicker.utils.LanguageUtils

/**
 * The first-launch language screen: it lists the app's languages with the current one selected;
 * OK applies the chosen one, shows the initializing message for Constants.INITIALIZE_TIME, and
 * returns to the splash.
 */
class LanguageActivity : AppCompatActivity() {
    private lateinit var binding: ActivityLanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val languages = LanguageUtils.getLanguages(this)
        val currentLanguage = LanguageUtils.getCurrentLanguage()
        // indexOfFirst gives -1 when no language matches the current locale, and coerceAtLeast
        // turns that into 0, so the first row starts selected. The click callback is empty because
        // the choice is read from selectedItem when OK is pressed.
        val languageAdapter = LanguageAdapter(defaultIndex = languages.indexOfFirst { it.locale == currentLanguage }.coerceAtLeast(0)) {
        }
        languageAdapter.setData(languages)
        binding.rvLanguage.layoutManager = LinearLayoutManager(this)
        binding.rvLanguage.adapter = languageAdapter
        binding.layoutInitialize.isVisible = false

        binding.btnOK.setOnClickListener {
            // selectedItem is null when the list is empty or the index is outside it; OK then does
            // nothing.
            val language = languageAdapter.selectedItem ?: return@setOnClickListener
            // Disabling OK stops a second tap from starting another language change while the
            // first one runs.
            binding.btnOK.isEnabled = false
            binding.layoutInitialize.isVisible = true
            LanguageUtils.applyChangeLanguage(this, language.locale) {
                // The finish waits INITIALIZE_TIME milliseconds after the callback, posted on the
                // root view.
                binding.root.postDelayed({
                    setResult(RESULT_OK)
                    finish()
                }, Constants.INITIALIZE_TIME)
            }
        }
    }
}
