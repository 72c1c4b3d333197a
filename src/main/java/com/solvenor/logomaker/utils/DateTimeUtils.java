/*
 * Time stamps for file and folder names: digits and one underscore, down to the millisecond.
 */
package com.solvenor.logomaker.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    private static DateTimeUtils instance;

    public static synchronized DateTimeUtils getInstance() {
        if (instance == null) {
            instance = new DateTimeUtils();
        }
        return instance;
    }

    /**
     * For example "20240131_235959123".
     */
    public String getCurrentDateTimeString() {
        return new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
    }
}
