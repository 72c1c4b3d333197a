/*
 * Builds the list of selectable languages from the locale tags in the locales_config XML, moving
 * the ones that match the device's system locales to the front, and applies a chosen language.
 * getLanguages calls getLocaleList, which joins the tags merged by getLocaleTags.
 * applyChangeLanguage sets the per-app locale, which getCurrentLanguage reads back. Nothing is
 * cached, so each call re-reads the XML and the system configuration.
 */
package com.lanbenix.languagepicker.utils

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import com.lanbenix.languagepicker.R
import com.lanbenix.languagepicker.extensions.capitalized
import com.lanbenix.languagepicker.model.LanguageModel
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import java.io.IOException
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object LanguageUtils {
    const val CURRENT_LANGUAGE_POSITION = 0
    const val TAG = "LanguageUtils"

    //current system locale tags
    private fun getCurrentLocaleTags(): List<String> {
        // Reads the system configuration rather than the app's, so a per-app locale does not
        // change it; the tags come back in the device's order of preference.
        return ConfigurationCompat
            .getLocales(Resources.getSystem().configuration)
            .toLanguageTags()
            .split(",")
    }

    //convert list to LocaleListCompat
    private fun getLocaleList(
        context: Context,
        modifiedLanguagePosition: Int = CURRENT_LANGUAGE_POSITION
    ): LocaleListCompat {
        val localeTags = getLocaleTags(context, modifiedLanguagePosition)
        return LocaleListCompat.forLanguageTags(localeTags.joinToString(","))
    }

    //insert the supported device languages at the given position
    private fun getLocaleTags(
        context: Context,
        modifiedLanguagePosition: Int = CURRENT_LANGUAGE_POSITION
    ): List<String> {
        val deviceLanguageTags = getCurrentLocaleTags()
        val xmlLanguageTags = getLocaleTagsFromXml(context)

        // Keeps a device tag the XML lists exactly, else its language part if that is listed, else
        // drops it; with device tags en-US, fr-CA and XML tags en, fr-CA, de the result is en,
        // fr-CA.
        val matchingTags = deviceLanguageTags.mapNotNull { deviceTag ->
            when {
                xmlLanguageTags.contains(deviceTag) -> deviceTag
                xmlLanguageTags.contains(deviceTag.split("-")[0]) -> deviceTag.split("-")[0]
                else -> null
            }
        }

        // A positive position inserts the matches into a copy of the XML list, clamped to its size
        // so addAll stays in range: 5 with three XML tags inserts at 3.
        val languageTags = if (modifiedLanguagePosition > 0) {
            val position = if (modifiedLanguagePosition > xmlLanguageTags.size) {
                xmlLanguageTags.size

            } else {
                modifiedLanguagePosition
            }
            xmlLanguageTags.toMutableList().apply {
                addAll(position, matchingTags)
            }
        } else {
            (matchingTags + xmlLanguageTags).toMutableList()
        }

        // distinct keeps the first occurrence, so in the example above position 0 yields en,
        // fr-CA, de, and a match that already sits earlier in the XML list stays where the XML put
        // it.
        return languageTags.distinct()
    }

    //get languages declared in locales_config
    private fun getLocaleTagsFromXml(context: Context): List<String> {
        val localeTags = mutableListOf<String>()
        // A parse or read error ends the walk and returns the tags gathered so far, possibly none.
        try {
            // use closes the parser however the walk ends.
            context.resources.getXml(R.xml.locales_config).use { it.apply {
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    // The first attribute of each locale start tag is taken as its language tag.
                    if (eventType == XmlPullParser.START_TAG && name == "locale") {
                        localeTags.add(getAttributeValue(0))
                    }
                    next()
                }
            } }
        } catch (e: XmlPullParserException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return localeTags
    }

    //request the language split and apply the language
    fun applyChangeLanguage(
        context: Context,
        locale: Locale,
        onCompleted: () -> Unit
    ) {
        // The split install is only started and its returned task is not observed, so the per-app
        // locale is set and onCompleted runs right away, without waiting for the language
        // resources to download.
        val request =
            SplitInstallRequest.newBuilder()
                .addLanguage(locale)
                .build()
        SplitInstallManagerFactory.create(context)
            .startInstall(request)

        AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(locale))
        onCompleted()
    }

    //get current language
    fun getCurrentLanguage(): Locale {
        // Uses the first per-app locale when one is set, and the default locale when the list is
        // empty or its first entry is null.
        return if (AppCompatDelegate.getApplicationLocales().isEmpty.not()) {
            AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()
        } else Locale.getDefault()
    }

    //get list language
    fun getLanguages(context: Context): List<LanguageModel> {
        val languages = mutableListOf<LanguageModel>()
        // Each locale is named in its own language, passed through capitalized with that locale,
        // and paired with its BCP 47 tag; null entries are skipped.
        val localeList = getLocaleList(context)
        for (index in 0 until localeList.size()) {
            localeList[index]?.let { locale ->
                languages.add(
                    LanguageModel(
                        locale,
                        locale.getDisplayLanguage(locale).capitalized(locale),
                        locale.toLanguageTag()
                    )
                )
            }
        }
        return languages
    }

    fun getLanguagesWithModifiedPosition(context: Context): List<LanguageModel> {
        val languages = mutableListOf<LanguageModel>()
        val localeList = getLocaleList(context, CURRENT_LANGUAGE_POSITION)

        for (index in 0 until localeList.size()) {
            localeList[index]?.let { locale ->
                languages.add(
                    LanguageModel(
                        locale,
                        locale.getDisplayLanguage(locale).capitalized(locale),
                        locale.toLanguageTag()
                    )
                )
            }
        }
        return languages
    }
}
