/*
 * A watermark saved from the designer: dir is the design folder, which holds watermark.png.
 */
package com.solvenor.logomaker.model.watermarkfile;

import java.io.File;

public class SavedWatermarkFile extends WatermarkFile {
    public SavedWatermarkFile(File dir) {
        super(dir);
    }
}
