/*
 * A WatermarkFile subtype that adds nothing, and whose constructors only pass dir and path to the
 * base class.
 */
package com.solvenor.logomaker.model.watermarkfile;

import java.io.File;

public class PNGWatermarkFile extends WatermarkFile {
    public PNGWatermarkFile(File dir) {
        super(dir);
    }

    public PNGWatermarkFile(File dir, String path) {
        super(dir, path);
    }

    public PNGWatermarkFile() {
    }
}
