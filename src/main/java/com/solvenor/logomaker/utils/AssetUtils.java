/*
 * Reads the content that ships in the APK's assets: "fonts/", "art/", "background/", "effect/"
 * and "texture/", each addressed by a file name inside its folder.
 */
package com.solvenor.logomaker.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.solvenor.logomaker.model.Background;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every reader joins one folder constant, a "/" and the caller's file name, then reads through the
 * AssetManager taken once from the application context. All image reads go through readBitmap, so
 * a missing file and an undecodable one both reach the caller as IOException. The names
 * getTextures lists are the names getTextureBitmap takes back. An instance holds only the
 * application context and its AssetManager, so getInstance builds a new one on every call.
 */
public class AssetUtils {
    private static final String FONT_FOLDER = "fonts";
    private static final String ART_FOLDER = "art";
    private static final String BACKGROUND_FOLDER = "background";
    private static final String EFFECT_FOLDER = "effect";
    private static final String TEXTURE_FOLDER = "texture";

    private final Context context;
    private final AssetManager assets;

    private AssetUtils(Context context) {
        // Holding the application context rather than the caller's means an instance kept past a
        // screen does not keep that screen alive.
        this.context = context.getApplicationContext();
        assets = this.context.getAssets();
    }

    public static AssetUtils getInstance(Context context) {
        return new AssetUtils(context);
    }

    /**
     * The name is a file inside "fonts/", such as one entry of getFonts; unlike the bitmap readers
     * this declares no IOException.
     */
    public Typeface getTypeFace(String name) {
        return Typeface.createFromAsset(assets, FONT_FOLDER + "/" + name);
    }

    /**
     * The font file names, or null when the folder cannot be read.
     */
    public String[] getFonts() {
        try {
            return assets.list(FONT_FOLDER);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * One Background per listed name, in the order list returns them; a null listing gives an
     * empty list, while a failed listing throws, unlike getFonts which returns null.
     */
    public List<Background> getTextures() throws IOException {
        List<Background> textures = new ArrayList<>();
        String[] names = assets.list(TEXTURE_FOLDER);
        if (names != null) {
            for (String name : names) {
                textures.add(new Background(name));
            }
        }
        return textures;
    }

    public Bitmap getTextureBitmap(String path) throws IOException {
        return readBitmap(TEXTURE_FOLDER + "/" + path);
    }

    public Bitmap getBackgroundBitmap(String path) throws IOException {
        return readBitmap(BACKGROUND_FOLDER + "/" + path);
    }

    public Bitmap getEffectBitmap(String path) throws IOException {
        return readBitmap(EFFECT_FOLDER + "/" + path);
    }

    public Drawable getArtDrawable(String path) throws IOException {
        // Passing the app's Resources lets the drawable scale the bitmap for the screen density.
        return new BitmapDrawable(context.getResources(), readBitmap(ART_FOLDER + "/" + path));
    }

    private Bitmap readBitmap(String assetPath) throws IOException {
        try (InputStream in = assets.open(assetPath)) {
            // decodeStream returns null instead of throwing on data it cannot decode, so the check
            // below turns that into an IOException; try-with-resources closes the stream on both
            // paths.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + assetPath);
            }
            return bitmap;
        }
    }
}
