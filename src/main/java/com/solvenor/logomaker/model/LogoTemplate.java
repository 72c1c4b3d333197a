/*
 * A logo template as the template list shows it.
 */
package com.solvenor.logomaker.model;

import android.graphics.Bitmap;

public class LogoTemplate {
    public Bitmap preview;
}
