/*
 * Chooses the interstitial interval from the device's country and reports the result. The country
 * comes from the mobile network's ISO code, with the first configured locale as a fallback. The
 * code is uppercased and looked up in five tiers of country lists, each tier mapped to a fixed
 * value from 30000 down to 10000. The chosen value goes to InterstitialUtil and, together with the
 * code, to the caller's log callback. AdsUtils.init calls init once, and only when a callback is
 * given.
 */
package com.lanbenix.adsmodule

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

object MarketUtils {

    /**
     * Used when no country is found or the code is in no tier; unlike the tier values it is
     * public, and it equals the tier 3 value.
     */
    const val DEFAULT_TIME_SHOW_FULL = 20000L
    private const val TIER_1_TIME_SHOW_FULL = 30000L
    private const val TIER_2_TIME_SHOW_FULL = 25000L
    private const val TIER_3_TIME_SHOW_FULL = 20000L
    private const val TIER_4_TIME_SHOW_FULL = 15000L
    private const val TIER_5_TIME_SHOW_FULL = 10000L

    /**
     * Each tier keeps a two-letter and a three-letter list, and a code belongs to the tier if it
     * appears in either one.
     */
    private val TIER_1_2_DIGITS_COUNTRY_CODE = listOf(
        "CH", "US", "AU", "NZ", "CA", "GG", "KR", "MC", "NO", "AT", "BE", "SE", "JP", "VI", "IE", "DK",
        "AI", "LU", "FI", "GB", "DE", "NL", "FR"
    )

    private val TIER_1_3_DIGITS_COUNTRY_CODE = listOf(
        "CHE", "USA", "AUS", "NZL", "CAN", "GGY", "KOR", "MCO", "NOR", "AUT", "BEL", "SWE", "JPN", "VIR", "IRL",
        "DNK", "AIA", "LUX", "FIN", "GBR", "DEU", "NLD", "FRA"
    )

    private val TIER_2_2_DIGITS_COUNTRY_CODE = listOf(
        "IS", "KW", "IL", "EE", "HK", "SK", "CZ", "MO", "LI", "AE", "ZA", "SA", "NG", "PR", "MP",
        "NU", "SG", "SI", "BM", "GU", "ES", "KE", "FM", "DM", "YT", "PT", "TW", "HU", "NC", "QA",
        "RO", "NA", "CI", "KY", "MT", "TH", "BH", "TC", "VU", "LT", "LV", "IT", "AG", "MZ", "BS",
        "GH", "MH", "NR", "PL", "TZ", "CU", "CL", "BW", "MX"
    )

    private val TIER_2_3_DIGITS_COUNTRY_CODE = listOf(
        "ISL", "KWT", "ISR", "EST", "HKG", "SVK", "CZE", "MAC", "LIE", "ARE",
        "ZAF", "SAU", "NGA", "PRI", "MNP", "NIU", "SGP", "SVN", "BMU", "GUM", "ESP", "KEN", "FSM", "DMA", "MYT", "PRT", "TWN",
        "HUN", "NCL", "QAT", "ROU", "NAM", "CIV", "CYM", "MLT", "THA", "BHR", "TCA", "VUT", "LTU", "LVA", "ITA", "ATG",
        "MOZ", "BHS", "GHA", "MHL", "NRU", "POL", "TZA", "CUB", "CHL", "BWA", "MEX"
    )

    private val TIER_3_2_DIGITS_COUNTRY_CODE = listOf(
        "CY", "GP", "MQ", "PW", "GR", "AW", "BG", "GN", "JE", "RE", "ZM", "AO", "PL", "BR", "GW", "BB", "HR", "UG", "MD", "MY", "OM", "SX",
        "CG", "GF", "AD", "CR", "SD", "RS", "PF", "ST", "MW", "CF", "CN", "LR", "LC", "FO", "PA", "GI", "JM", "KZ", "GL", "ML", "ID", "MA",
        "CW", "PG", "CM", "GD", "KN", "PE", "EG", "VC", "BF", "DO", "TO", "AS", "MF", "KI", "WS", "BN", "TT", "BY", "FJ", "BL", "KM", "RW",
        "BZ", "MU", "IO", "MS", "CD", "UA", "VN", "GE", "ME", "SL", "SS", "ZW", "SN"
    )

    private val TIER_3_3_DIGITS_COUNTRY_CODE = listOf(
        "CYP", "GLP", "MTQ", "PLW", "GRC", "ABW", "BGR", "GIN", "JEY", "REU", "ZMB", "AGO", "PHL", "BRA",
        "GNB", "BRB", "HRV", "UGA", "MDA", "MYS", "OMN", "SXM", "COG", "GUF", "AND", "CRI", "SDN", "SRB", "PYF", "STP", "MWI",
        "CAF", "CHN", "LBR", "LCA", "FRO", "PAN", "GIB", "JAM", "KAZ", "GRL", "MLI", "IDN", "MAR", "CUW", "PNG", "CMR", "GRD",
        "KNA", "PER", "EGY", "VCT", "BFA", "DOM", "TON", "ASM", "MAF", "KIR", "WSM", "BRN", "TTO", "BLR", "FJI", "BLM", "COM",
        "RWA", "BLZ", "MUS", "IOT", "MSR", "COD", "UKR", "VNM", "GEO", "MNE", "SLE", "SSD", "ZWE", "SEN"
    )

    private val TIER_4_2_DIGITS_COUNTRY_CODE = listOf(
        "SB", "CK", "GQ", "GY", "UY", "NI", "SO", "GT", "SC", "VG", "ET", "HN", "HT", "GM", "LS", "MG", "TN", "IM", "MK", "BI", "PS",
        "AL", "KH", "SZ", "AR", "TG", "KG", "TD", "MM", "SV", "AM", "CO", "DJ", "GA", "UZ", "XK", "CV", "TJ", "BA", "PY", "BJ", "EC",
        "JO", "LA", "LB", "LY", "NE", "TR", "TV", "AZ", "IQ", "SR", "EH", "YE", "MN"
    )

    private val TIER_4_3_DIGITS_COUNTRY_CODE = listOf(
        "SLB", "COK", "GNQ", "GUY", "URY", "NIC", "SOM", "GTM", "SYC", "VGB", "ETH", "HND", "HTI", "GMB", "LSO", "MDG", "TUN", "IMN", "MKD",
        "BDI", "PSE", "ALB", "KHM", "SWZ", "ARG", "TGO", "KGZ", "TCD", "MMR", "SLV", "ARM", "COL", "DJI", "GAB", "UZB", "XKX", "CPV", "TJK",
        "BIH", "PRY", "BEN", "ECU", "JOR", "LAO", "LBN", "LBY", "NER", "TUR", "TUV", "AZE", "IRQ", "SUR", "ESH", "YEM", "MNG"
    )

    private val TIER_5_2_DIGITS_COUNTRY_CODE = listOf(
        "DZ", "IN", "MR", "MV", "VE", "BO", "SJ", "SM", "BT", "NP", "TL", "TM", "AF", "WF", "PK", "BD", "LK", "SY", "FK", "IR", "ER",
        "NF", "PM", "SH"
    )

    private val TIER_5_3_DIGITS_COUNTRY_CODE = listOf(
        "DZA", "IND", "MRT", "MDV", "VEN", "BOL", "SJM", "SMR", "BTN", "NPL", "TLS", "TKM", "AFG", "WLF", "PAK", "BGD", "LKA", "SYR",
        "FLK", "IRN", "ERI", "NFK", "SPM", "SHN"
    )

    private fun getCountryCodeFromConfiguration(context: Context): String? {
        return try {
            // Locale lists exist from API 24 (N); older versions expose only the single locale
            // field. Any exception yields null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.configuration.locales[0].country
            } else {
                context.resources.configuration.locale.country
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun getCountryCodeFromTelephonyManager(context: Context): String? {
        return try {
            // Any exception while reading the service returns null, the same as an empty code.
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val countryCode = tm.networkCountryIso
            // An empty result becomes null so that getDeviceCountryCode falls back to the locale.
            if (countryCode.isEmpty()) null
            else countryCode
        } catch (e: Exception) {
            null
        }
    }

    private fun getDeviceCountryCode(context: Context): String? {
        val countryCodeFromTelephonyManager = getCountryCodeFromTelephonyManager(context)
        // The network country is preferred, the locale is asked only when the network gives
        // nothing, and the result is null only if both fail.
        return if (countryCodeFromTelephonyManager == null) {
            getCountryCodeFromConfiguration(context)
        } else {
            countryCodeFromTelephonyManager
        }
    }

    // Picks the interstitial interval from the device's country tier and reports it
    fun init(context: Context, logEventCallback: ((String, Long) -> Unit)) {
        val deviceCountryCode = getDeviceCountryCode(context)
        var timeShowFull = DEFAULT_TIME_SHOW_FULL
        if (deviceCountryCode != null) {
            // Uppercasing lets a lowercase code match the lists: "de" becomes "DE", which is in
            // tier 1 and gives 30000.
            val uppercaseCountryCode = deviceCountryCode.uppercase()
            // Tiers are tested from 1 to 5 and the first matching branch wins; a code in no list
            // matches nothing and keeps the default 20000.
            when (uppercaseCountryCode) {
                in TIER_1_2_DIGITS_COUNTRY_CODE,
                in TIER_1_3_DIGITS_COUNTRY_CODE -> {
                    timeShowFull = TIER_1_TIME_SHOW_FULL
                }

                in TIER_2_2_DIGITS_COUNTRY_CODE,
                in TIER_2_3_DIGITS_COUNTRY_CODE -> {
                    timeShowFull = TIER_2_TIME_SHOW_FULL
                }

                in TIER_3_2_DIGITS_COUNTRY_CODE,
                in TIER_3_3_DIGITS_COUNTRY_CODE -> {
                    timeShowFull = TIER_3_TIME_SHOW_FULL
                }

                in TIER_4_2_DIGITS_COUNTRY_CODE,
                in TIER_4_3_DIGITS_COUNTRY_CODE -> {
                    timeShowFull = TIER_4_TIME_SHOW_FULL
                }

                in TIER_5_2_DIGITS_COUNTRY_CODE,
                in TIER_5_3_DIGITS_COUNTRY_CODE -> {
                    timeShowFull = TIER_5_TIME_SHOW_FULL
                }
            }
            // Also runs for an unmatched code, so InterstitialUtil then receives the default
            // 20000.
            InterstitialUtil.getInstance().setTimeShowFull(timeShowFull)
            logEventCallback.invoke(uppercaseCountryCode, timeShowFull)
        } else {
            // With no code at all, InterstitialUtil is left untouched and only the log reports
            // "N/A" with the default value.
            logEventCallback.invoke("N/A", DEFAULT_TIME_SHOW_FULL)
        }
    }
}
