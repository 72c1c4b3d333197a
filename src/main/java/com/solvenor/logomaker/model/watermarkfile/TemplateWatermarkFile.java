/*
 * A watermark that ships with the app: dir is a folder holding watermark.png. It cannot be
 * deleted from the list.
 */
package com.solvenor.logomaker.model.watermarkfile;

import java.io.File;

public class TemplateWatermarkFile extends WatermarkFile {
    public TemplateWatermarkFile(File dir) {
        super(dir);
    }
}
