/*
 * File work for the app: folders under its private files dir, bitmaps, drawables and JSON
 * written into them, listing and deleting.
 */
package com.solvenor.logomaker.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InternalFileUtils {
    private final Context context;

    private InternalFileUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InternalFileUtils getInstance(Context context) {
        return new InternalFileUtils(context);
    }

    public File getFileDir() {
        return context.getFilesDir();
    }

    /**
     * Returns parent/name, creating it (and any missing parents) if needed.
     */
    public File createFolder(File parent, String name) {
        File folder = new File(parent, name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    public void saveBitmap2File(File folder, String name, Bitmap bitmap) throws IOException {
        saveBitmapToPNGFile(new File(folder, name), bitmap);
    }

    /**
     * Writes a bitmap drawable's own bitmap, without the alpha and colour filter set on the
     * drawable (a saved design keeps those apart and sets them again when it is opened); any other
     * drawable is drawn at its intrinsic size into a PNG.
     */
    public void saveDrawable2File(File folder, String name, Drawable drawable) throws IOException {
        if (drawable instanceof BitmapDrawable) {
            saveBitmap2File(folder, name, ((BitmapDrawable) drawable).getBitmap());
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        saveBitmap2File(folder, name, bitmap);
    }

    public void saveJSONtoFile(JSONObject json, String fileName, File folder) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    public void saveBitmapToPNGFile(File file, Bitmap bitmap) throws IOException {
        compress(file, bitmap, Bitmap.CompressFormat.PNG);
    }

    public void saveBitmapToJPEGFile(File file, Bitmap bitmap) throws IOException {
        compress(file, bitmap, Bitmap.CompressFormat.JPEG);
    }

    private void compress(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Could not encode " + file);
            }
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * The files (not the folders) directly in dir.
     */
    public List<File> getListFile(File dir) {
        return getListFile(dir, null);
    }

    /**
     * The files directly in dir whose names end with one of the extensions; all files when
     * extensions is null.
     */
    public List<File> getListFile(File dir, String[] extensions) {
        List<File> result = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return result;
        }
        for (File file : files) {
            if (file.isFile() && matches(file.getName(), extensions)) {
                result.add(file);
            }
        }
        return result;
    }

    private static boolean matches(String name, String[] extensions) {
        if (extensions == null) {
            return true;
        }
        for (String extension : extensions) {
            if (name.toLowerCase(Locale.ROOT).endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
