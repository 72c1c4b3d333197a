/*
 * Told which of the cropper's ratios the user picked, by its index in the ratio list.
 */
package com.solvenor.logomaker.listener;

public interface CropperRatioListener {
    void onRatioSelect(int index);
}
