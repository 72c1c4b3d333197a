/*
 * An asset image used as a background, an effect or a texture; path is relative to the asset
 * folder of its kind ("background/", "effect/" or "texture/").
 */
package com.solvenor.logomaker.model;

public class Background {
    public String path;

    public Background(String path) {
        this.path = path;
    }
}
