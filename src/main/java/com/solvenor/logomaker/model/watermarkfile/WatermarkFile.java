/*
 * Holds a directory and a path string as public mutable fields and is Serializable; a field stays
 * null when the constructor used does not set it.
 */
package com.solvenor.logomaker.model.watermarkfile;

import java.io.File;
import java.io.Serializable;

public class WatermarkFile implements Serializable {
    public File dir;
    public String path;

    public WatermarkFile(File dir) {
        this.dir = dir;
    }

    public WatermarkFile() {
    }

    public WatermarkFile(File dir, String path) {
        this.dir = dir;
        this.path = path;
    }
}
