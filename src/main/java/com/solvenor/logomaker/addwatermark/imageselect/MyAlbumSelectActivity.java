/*
 * Runs an album-then-image picker over MediaStore images, and the shared ImagesCache list is its
 * one record of the selection. onCreate empties that list, onImageClick appends to it, onDel
 * removes from it, and Done copies it into the result. The activity listens to its three adapters
 * and switches between the album grid and the image grid with showAlbums. The back callback is
 * enabled only while the image grid is visible.
 */
package com.solvenor.logomaker.addwatermark.imageselect;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.adapters.AlbumAdapter;
import com.darsh.multipleimageselect.adapters.ImageAdapter;
import com.darsh.multipleimageselect.adapters.SelectedImageAdapter;
import com.darsh.multipleimageselect.helpers.ImagesCache;
import com.darsh.multipleimageselect.models.Album;
import com.darsh.multipleimageselect.models.Image;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks up to "limit" photos: the image albums (MediaStore buckets, newest first), then an album's
 * images. Each tap adds the image to the selection (ImagesCache), shown in the strip below, where
 * it can be removed. Done returns RESULT_OK with the selection as "images". There is no camera
 * here: its tile only says so.
 */
public class MyAlbumSelectActivity extends BaseActivity implements AlbumAdapter.OnAlbumClickListener,
        ImageAdapter.OnImageClickListener, SelectedImageAdapter.OnClickDelImageListener {
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * The maximum selection size, taken from the "limit" extra. Without that extra it is
     * Integer.MAX_VALUE, so in practice no limit applies.
     */
    private int limit;
    /**
     * The images of the album opened last, in the image grid's order. onImageClick indexes this
     * list, and onDel scans it.
     */
    private final List<Image> images = new ArrayList<>();
    private ImageAdapter imageAdapter;
    private SelectedImageAdapter selectedAdapter;
    private RecyclerView rvAlbum, rvImage;
    private Toolbar toolbar;

    /** While an album is open, back returns to the albums. */
    private final OnBackPressedCallback backToAlbums = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            showAlbums(true);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album_select);
        limit = getIntent().getIntExtra("limit", Integer.MAX_VALUE);
        // ImagesCache is a shared singleton, so a selection left from an earlier pick is cleared
        // before this pick starts.
        ImagesCache.getInstance().getImages().clear();
        toolbar = findViewById(R.id.toolbar);
        // The toolbar arrow goes through the dispatcher, so while an album is open it also returns
        // to the albums instead of finishing.
        toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        getOnBackPressedDispatcher().addCallback(this, backToAlbums);

        AlbumAdapter albumAdapter = new AlbumAdapter(this);
        albumAdapter.setOnAlbumClickListener(this);
        albumAdapter.setAlbums(loadAlbums());
        rvAlbum = findViewById(R.id.rvAlbum);
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        rvAlbum.setAdapter(albumAdapter);

        imageAdapter = new ImageAdapter(this);
        imageAdapter.setOnImageClickListener(this);
        rvImage = findViewById(R.id.rvImage);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvImage.setAdapter(imageAdapter);

        selectedAdapter = new SelectedImageAdapter(this);
        selectedAdapter.setOnClickDelImageListener(this);
        RecyclerView rvSelected = findViewById(R.id.rvSelected);
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelected.setAdapter(selectedAdapter);

        findViewById(R.id.btnDone).setOnClickListener(v -> {
            // The result gets a copy of the list, so later changes to the shared cache do not
            // alter it.
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("images",
                    new ArrayList<>(ImagesCache.getInstance().getImages())));
            finish();
        });
    }

    /** One album per bucket; its cover is its newest image. */
    private List<Album> loadAlbums() {
        // Keeps only the first row for each bucket name. Because rows come sorted by DATE_ADDED
        // descending, insertion order puts the bucket with the newest image first.
        Map<String, Album> albums = new LinkedHashMap<>();
        try (Cursor cursor = getContentResolver().query(IMAGES,
                new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // try-with-resources accepts a null cursor, so a failed query produces an empty album
            // list instead of an exception.
            while (cursor != null && cursor.moveToNext()) {
                if (!albums.containsKey(cursor.getString(0))) {
                    albums.put(cursor.getString(0), new Album(cursor.getString(0), cursor.getString(1)));
                }
            }
        }
        return new ArrayList<>(albums.values());
    }

    /**
     * Shows exactly one of the two grids. The title is reset only on the way back to the albums,
     * since onAlbumClick sets the bucket name itself.
     */
    private void showAlbums(boolean show) {
        rvAlbum.setVisibility(show ? View.VISIBLE : View.GONE);
        rvImage.setVisibility(show ? View.GONE : View.VISIBLE);
        backToAlbums.setEnabled(!show);
        if (show) toolbar.setTitle(R.string.pick_images);
    }

    @Override
    public void onAlbumClick(String bucket) {
        // The list is rebuilt for each album, so indices from an earlier album no longer point at
        // the same images.
        images.clear();
        try (Cursor cursor = getContentResolver().query(IMAGES,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?", new String[]{bucket},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                images.add(new Image(cursor.getLong(0), cursor.getString(1), cursor.getString(2), false));
            }
        }
        imageAdapter.setImages(images);
        toolbar.setTitle(bucket);
        showAlbums(false);
    }

    @Override
    public void onImageClick(int index) {
        // A negative index is ignored.
        if (index < 0) return;
        ArrayList<Image> selected = ImagesCache.getInstance().getImages();
        // With limit 3 and three images already picked, a fourth tap shows the limit toast and
        // adds nothing.
        if (selected.size() >= limit) {
            Toast.makeText(this, getString(R.string.pick_images_limit, limit), Toast.LENGTH_SHORT).show();
            return;
        }
        Image image = images.get(index);
        // Nothing checks for duplicates, so tapping the same image twice adds it twice.
        selected.add(image);
        selectedAdapter.addImage(image.path);
        imageAdapter.notifyImage(image);
    }

    @Override
    public void onDel(int pos) {
        ArrayList<Image> selected = ImagesCache.getInstance().getImages();
        // A position outside the selection is ignored, so a stale delete from the strip does
        // nothing.
        if (pos < 0 || pos >= selected.size()) return;
        Image removed = selected.remove(pos);
        // The cache and the strip adapter are changed at the same position, which keeps the two in
        // step.
        selectedAdapter.remove(pos);
        // The open album may list the same path under another Image (it was loaded again).
        for (Image image : images) {
            if (image.path.equals(removed.path)) imageAdapter.notifyImage(image);
        }
    }

    @Override
    public void onCameraClick() {
        Toast.makeText(this, R.string.pick_images_no_camera, Toast.LENGTH_SHORT).show();
    }
}
