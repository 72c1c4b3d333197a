/*
 * Hands objects between screens and the save service of one process: bitmaps by key (the
 * cropped photo, the canvas for the colour picker) and the photo editor's documents.
 */
package com.solvenor.logomaker.utils;

import android.graphics.Bitmap;

import com.solvenor.logomaker.addwatermark.model.ExtWmDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cache {
    private static Cache instance;
    private final Map<String, Bitmap> bitmapCache = new HashMap<>();
    private final List<ExtWmDocument> documents = new ArrayList<>();

    public static synchronized Cache getInstance() {
        if (instance == null) {
            instance = new Cache();
        }
        return instance;
    }

    public Map<String, Bitmap> getBitmapCache() {
        return bitmapCache;
    }

    /**
     * Replaces the documents held before with a copy of these.
     */
    public synchronized void cacheDocuments(List<ExtWmDocument> documents) {
        this.documents.clear();
        this.documents.addAll(documents);
    }

    public synchronized List<ExtWmDocument> getDocuments() {
        return new ArrayList<>(documents);
    }
}
