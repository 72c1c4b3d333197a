package com.lanbenix.languagepicker.model

import java.util.Locale

/**
 * One selectable language: its locale, its name in that language, and its BCP-47 tag.
 */
data class LanguageModel(
    val locale: Locale,
    val name: String,
    val tag: String,
)
