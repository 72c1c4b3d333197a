/*
 * Builds styled price and legal text for a billing screen: each function formats strings from
 * resources and marks parts of them with clickable, strikethrough or bold spans. Prices come in as
 * a Pair of an amount in micros and a currency code. The micros are divided by one million and
 * formatted with the default locale's currency format for that currency. A styled part is found by
 * searching for the first occurrence of a substring in the final text, so a span only appears when
 * that substring survives formatting unchanged. Multi-line results join a weekly line and a yearly
 * line with a newline.
 */
package com.lanbenix.billing.ext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.text.BidiFormatter
import com.lanbenix.billing.R
import java.text.NumberFormat
import java.util.Currency

/**
 * Links the first occurrence of termsText and of privacyText inside text to the two callbacks. Both
 * substrings must occur in text, since each range comes straight from indexOf with no check for
 * -1.
 */
fun getSpannableString(
    text: String,
    termsText: String,
    privacyText: String,
    @ColorInt color: Int,
    onOpenTerms : () -> Unit,
    onOpenPrivacyPolicy : () -> Unit,
): SpannableString {
    val spannableString = SpannableString(text)

    val term = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onOpenTerms.invoke()
        }

        // super applies the paint's link color and underline. A TRANSPARENT color argument keeps
        // that link color, and any other value replaces it; underline is then forced on either
        // way.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            if (color != Color.TRANSPARENT) ds.color = color
            ds.isUnderlineText = true
        }
    }
    val privacy = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onOpenPrivacyPolicy.invoke()
        }

        // Same styling as the terms span, so both links look identical.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            if (color != Color.TRANSPARENT) ds.color = color
            ds.isUnderlineText = true
        }
    }

    // Ranges are end-exclusive: for text "Read Terms" and termsText "Terms", indexOf gives 5 and the
    // span covers 5 up to 10.
    spannableString.setSpan(
        term, text.indexOf(termsText), (text.indexOf(termsText)) + termsText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    spannableString.setSpan(
        privacy,
        text.indexOf(privacyText),
        (text.indexOf(privacyText)) + privacyText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    return spannableString
}

fun Context.getYearlySpannableString(
    priceText: String,
    priceAndCurrency: Pair<Long, String>
): Spannable {
    val micros = priceAndCurrency.first
    val currency = priceAndCurrency.second
    // Symbol placement and separators come from the default locale, and only the currency is
    // swapped in. Currency.getInstance throws IllegalArgumentException when the code is not a
    // valid ISO 4217 code.
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(currency)

    // Example: 29_990_000 micros gives 29.99, so the struck-through price is 59.98 and the weekly
    // price is 29.99 / 52 ≈ 0.5767, which the formatter rounds to the currency's digits, such as
    // 0.58.
    val perYearD = micros / 1000000.0

    val doubleMultiplier = 2

    // Twice the amount is formatted so it can be shown crossed out beside priceText in the yearly
    // line.
    val priceFormatted = formatter.format(perYearD * doubleMultiplier)

    val weeklyPriceFormatted = formatter.format(perYearD / 52)

    val weeklyPriceString =
        getString(R.string.bl_label_price_yearly_1, weeklyPriceFormatted)

    // The wrap may add direction marks around the text, so every index below is taken from the
    // wrapped string rather than from priceString.
    val weeklyPriceStringBidi = BidiFormatter.getInstance().unicodeWrap(weeklyPriceString)

    val priceString = getString(R.string.bl_label_price_yearly_2, priceFormatted, priceText)

    val priceStringBidi = BidiFormatter.getInstance().unicodeWrap(priceString)

    val s: Spannable = SpannableString(priceStringBidi)

    // If priceFormatted is not found, setSpan throws and the string is still shown,
    // just with no strikethrough on the price.
    val priceFormattedStartIndex = priceStringBidi.indexOf(priceFormatted)
    try {
        s.setSpan(
            StrikethroughSpan(),
            priceFormattedStartIndex,
            priceFormattedStartIndex + priceFormatted.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }

    // If bl_year is not found, setSpan throws and the string is still shown,
    // just with no bold Year word displayed
    val bl_year = getString(R.string.bl_year)
    // Only the first occurrence of the year word is bolded.
    val indexOfYear = priceStringBidi.indexOf(bl_year)
    try {
        s.setSpan(
            StyleSpan(Typeface.BOLD),
            indexOfYear,
            indexOfYear + bl_year.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }
    // The weekly line comes first, then a newline, then the styled yearly line. Appending a
    // Spannable carries its spans into the builder.
    val spannableBuilder = SpannableStringBuilder(weeklyPriceStringBidi)
    spannableBuilder.append("\n")
    spannableBuilder.append(s)
    return SpannableString.valueOf(spannableBuilder)
}

fun Context.getWeeklySpannableString(
    priceText: String,
    freeTrialDays: Int
): Spannable {
    // Only freeTrialDays is formatted into this line; priceText goes into the second line.
    val priceString = getString(R.string.bl_label_price_weekly_trial, freeTrialDays)

    val priceStringBidi = BidiFormatter.getInstance().unicodeWrap(priceString)

    val s: Spannable = SpannableString(priceStringBidi)

    try {
        // Bolds the whole first line. The range 0 to length always lies inside the string.
        s.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            priceStringBidi.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }
    val thenPrice = getString(R.string.bl_label_price_weekly_trial_then)
    // String.format uses the default locale and places priceText into the resource's placeholder.
    // This second line gets no spans.
    val priceThenString = String.format(thenPrice, priceText)
    val spannableBuilder = SpannableStringBuilder(s)
    spannableBuilder.append("\n")
    spannableBuilder.append(priceThenString)
    return SpannableString.valueOf(spannableBuilder)
}



/**
 * Missing substrings are skipped with a -1 check instead of a caught exception. The result is a
 * single line that bl_flash_sale_format builds from the doubled price, priceText and the year
 * word.
 */
fun Context.getFlashSaleSpannableString(
    priceText: String,
    priceAndCurrency: Pair<Long, String>
): Spannable {
    val micros = priceAndCurrency.first
    val currency = priceAndCurrency.second
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(currency)

    val perYearD = micros / 1000000.0
    val originalPrice = perYearD * 2
    val priceFormatted = formatter.format(originalPrice)

    val yearText = getString(R.string.bl_year)
    val formattedString = getString(R.string.bl_flash_sale_format, priceFormatted, priceText, yearText)

    val priceStringBidi = BidiFormatter.getInstance().unicodeWrap(formattedString)
    val spannableString = SpannableString(priceStringBidi)

    // Strike through original price
    val priceFormattedStartIndex = priceStringBidi.indexOf(priceFormatted)
    if (priceFormattedStartIndex != -1) {
        spannableString.setSpan(
            StrikethroughSpan(),
            priceFormattedStartIndex,
            priceFormattedStartIndex + priceFormatted.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Bold current price
    val currentPriceStartIndex = priceStringBidi.indexOf(priceText)
    // Only the first occurrence of priceText is bolded.
    if (currentPriceStartIndex != -1) {
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            currentPriceStartIndex,
            currentPriceStartIndex + priceText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spannableString
}

/**
 * Strikes through original price in yearly (Annual) promo
 */
fun Context.getOriginalDiscountYearlySpannableString(priceText: String): Spannable {
    // The whole formatted line is struck through, so the resource text around priceText is crossed
    // out as well.
    val priceString = getString(R.string.bl_label_price_discount_yearly, priceText)
    val s: Spannable = SpannableString(priceString)
    try {
        s.setSpan(
            StrikethroughSpan(),
            0,
            priceString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }
    return s
}

/**
 * Strikes through original (regular) price in yearly (Annual) promo, and
 * updates yearly price with promo price
 */
fun Context.getDiscountSpannableStringSinglePrice(
    priceText: String,
    priceAndCurrency: Pair<Long, String>
): Pair<Spannable, Spannable> {
    // Same computation as getYearlySpannableString, but the two lines are returned separately as a
    // Pair, weekly first. The weekly line carries no spans.
    val micros = priceAndCurrency.first
    val currency = priceAndCurrency.second
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(currency)

    val perYearD = micros / 1000000.0
    val doubleMultiplier = 2
    val regularPriceYearFormatted = formatter.format(perYearD * doubleMultiplier)
    val regularPriceWeekFormatted = formatter.format(perYearD / 52)

    val weeklyPriceString = getString(R.string.bl_label_price_yearly_1, regularPriceWeekFormatted)
    val weeklyPriceStringBidi = BidiFormatter.getInstance().unicodeWrap(weeklyPriceString)

    val priceString = getString(
        R.string.bl_label_price_yearly_2,
        regularPriceYearFormatted, priceText
    )
    val priceStringBidi = BidiFormatter.getInstance().unicodeWrap(priceString)
    val yearlyPromoPriceSpannable = SpannableString(priceStringBidi)
    // Example: 29_990_000 micros gives a regular yearly price of 59.98 in the chosen currency,
    // struck through where it first appears.
    val regularPriceStartIndex = priceStringBidi.indexOf(regularPriceYearFormatted)

    try {
        yearlyPromoPriceSpannable.setSpan(
            StrikethroughSpan(),
            regularPriceStartIndex,
            regularPriceStartIndex + regularPriceYearFormatted.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }

    val bl_year = getString(R.string.bl_year)
    val indexOfYear = priceStringBidi.indexOf(bl_year)

    try {
        yearlyPromoPriceSpannable.setSpan(
            StyleSpan(Typeface.BOLD),
            indexOfYear,
            indexOfYear + bl_year.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }
    return SpannableString(weeklyPriceStringBidi) to yearlyPromoPriceSpannable
}

/**
 * Strikes through original (Regular) price in yearly (Annual) promo, and
 * updates yearly price with promo price
 */
fun Context.getDiscountSpannableString(
    originalPrice: String,
    salePrice: String,
    salePriceAndCurrency: Pair<Long, String>
): Pair<Spannable, Spannable> {
    // Both prices arrive already formatted, and nothing is doubled. The micros only feed the
    // weekly figure, so that line is derived from the sale amount rather than from originalPrice.
    val micros = salePriceAndCurrency.first
    val currency = salePriceAndCurrency.second
    val formatter = NumberFormat.getCurrencyInstance()
    formatter.currency = Currency.getInstance(currency)

    val perYearD = micros / 1000000.0

    val weeklyPriceString = getString(
        R.string.bl_label_price_yearly_1,
        formatter.format(perYearD / 52)
    )

    val weeklyPriceStringBidi = BidiFormatter.getInstance().unicodeWrap(weeklyPriceString)

    val priceString = getString(R.string.bl_label_price_yearly_2, originalPrice, salePrice)

    val priceStringBidi = BidiFormatter.getInstance().unicodeWrap(priceString)

    val priceWithDiscountS: Spannable = SpannableString(priceStringBidi)

    // If originalPrice is not found, setSpan throws and the string is still shown,
    // just with no strikethrough on the price.
    val priceFormattedStartIndex = priceStringBidi.indexOf(originalPrice)

    try {
        priceWithDiscountS.setSpan(
            StrikethroughSpan(),
            priceFormattedStartIndex,
            priceFormattedStartIndex + originalPrice.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }

    // If bl_year is not found, setSpan throws and the string is still shown,
    // just with no bold Year word displayed
    val bl_year = getString(R.string.bl_year)
    val indexOfYear = priceStringBidi.indexOf(bl_year)

    try {
        priceWithDiscountS.setSpan(
            StyleSpan(Typeface.BOLD),
            indexOfYear,
            indexOfYear + bl_year.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } catch (e: IndexOutOfBoundsException) {
        e.printStackTrace()
    }

    // The Pair holds the plain weekly line first and the styled yearly line second.
    return SpannableString(weeklyPriceStringBidi) to priceWithDiscountS
}
