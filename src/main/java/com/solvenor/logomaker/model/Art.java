/*
 * One art item of the gallery: a file under the "art/" asset folder.
 */
package com.solvenor.logomaker.model;

public class Art {
    private final String path;

    public Art(String path) {
        this.path = path;
    }

    /**
     * Relative to the "art/" asset folder.
     */
    public String getPath() {
        return path;
    }
}
