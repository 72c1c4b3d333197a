/*
 * The picker's current selection, shared by its screens; the same path may be selected more
 * than once.
 */
package com.darsh.multipleimageselect.helpers;

import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

public class ImagesCache {
    private static ImagesCache instance;
    private final ArrayList<Image> images = new ArrayList<>();

    public static synchronized ImagesCache getInstance() {
        if (instance == null) {
            instance = new ImagesCache();
        }
        return instance;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public boolean contains(String path) {
        for (Image image : images) {
            if (image.path.equals(path)) {
                return true;
            }
        }
        return false;
    }
}
