/*
 * Stand-in for Android's media provider (authority "media"), which Robolectric, the host here,
 * does not have. It keeps MediaStore rows in an in-memory SQLite table and their files on disk
 * in the public directories (RELATIVE_PATH + DISPLAY_NAME, as the device does), and
 * serves the inserts, queries, updates, deletes and file opens that the app makes. The start and
 * the tests register it: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // The table lives only in memory, so the rows vanish when the provider is created again,
        // unlike the device's lasting media database; the files on disk stay.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, _data TEXT,"
                + " _display_name TEXT, title TEXT, mime_type TEXT, relative_path TEXT, bucket_id INTEGER,"
                + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, date_taken INTEGER,"
                + " _size INTEGER, width INTEGER, height INTEGER, duration INTEGER, orientation INTEGER,"
                + " is_pending INTEGER DEFAULT 0, volume_name TEXT)");
        return true;
    }

    /** content://media/VOLUME/KIND/media[/ID]: KIND is images, video, audio or file. */
    private static String kind(Uri uri) {
        return uri.getPathSegments().size() > 1 ? uri.getPathSegments().get(1) : "file";
    }

    private static String where(Uri uri, String selection) {
        String where = "kind = ?";
        if (uri.getPathSegments().size() > 3) where += " AND _id = " + ContentUris.parseId(uri);
        return selection == null || selection.isEmpty() ? where : where + " AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String[] args = new String[1 + (selectionArgs == null ? 0 : selectionArgs.length)];
        args[0] = kind(uri);
        if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return args;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        File file;
        if (row.containsKey(MediaStore.MediaColumns.DATA)) {
            file = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        } else {
            String relative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            // Any kind but video defaults to Pictures here, where the device provider puts audio
            // under Music.
            if (relative == null) relative = kind(uri).equals("video") ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
            // The top folder (Pictures, Movies...) is the public directory of that name.
            String[] parts = relative.split("/", 2);
            file = new File(new File(Environment.getExternalStoragePublicDirectory(parts[0]), parts.length > 1 ? parts[1] : ""), name);
        }
        file.getParentFile().mkdirs();
        long now = System.currentTimeMillis() / 1000;
        row.put("kind", kind(uri));
        row.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        row.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        row.put(MediaStore.MediaColumns.BUCKET_ID, file.getParentFile().getAbsolutePath().toLowerCase().hashCode());
        row.put(MediaStore.MediaColumns.DATE_ADDED, now);
        row.put(MediaStore.MediaColumns.DATE_MODIFIED, now);
        row.put(MediaStore.MediaColumns.VOLUME_NAME, uri.getPathSegments().get(0));
        // A second insert with the same path and name shares one file here, where the device
        // provider makes the name unique, for example with " (1)".
        long id = db.insert("files", null, row);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Rows with is_pending set are returned like any other, where the device provider leaves
        // pending items out of queries by default.
        return db.query("files", projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null)) {
            while (c.moveToNext()) new File(c.getString(0)).delete();
        }
        return db.delete("files", where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file;
        try (Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            file = new File(c.getString(0));
        }
        int flags = ParcelFileDescriptor.parseMode(mode);
        if (mode.contains("w")) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, flags);
    }
}
