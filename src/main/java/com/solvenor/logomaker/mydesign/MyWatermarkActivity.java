package com.solvenor.logomaker.mydesign;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.base.BaseActivity;
import com.solvenor.logomaker.design.WatermarkDesignActivity;
import com.solvenor.logomaker.fragment.WatermarkListFragment;
import com.solvenor.logomaker.model.watermarkfile.PNGWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.SavedWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile;
import com.solvenor.logomaker.ui.purchase.ProPurchaseActivity;
import com.solvenor.logomaker.utils.InternalFileUtils;
import com.solvenor.logomaker.utils.PurchaseUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's watermarks: the saved designs (folders under the app's files) and the exported PNG
 * watermarks (MediaStore), newest first. With "action" 0 it is a picker: the chosen watermark is
 * returned as "watermark_file". Otherwise it manages them; "create" opens the designer.
 */
public class MyWatermarkActivity extends BaseActivity implements WatermarkListFragment.CallBackListener {
    private static final int RC_DESIGN = 1;

    private WatermarkListFragment fragment;
    private boolean isPickMode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_watermark);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isPickMode = getIntent().getIntExtra("action", 1) == 0;
        fragment = WatermarkListFragment.newInstance(loadWatermarkFiles(), isPickMode);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        findViewById(R.id.btnCreate).setOnClickListener(v -> openDesigner(new Intent(this, WatermarkDesignActivity.class)));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        onReload();
    }

    /** In pick mode the designer hands back what it saves ("action" 2), and that is the choice. */
    private void openDesigner(Intent intent) {
        if (isPickMode) {
            intent.putExtra("action", 2);
            startActivityForResult(intent, RC_DESIGN);
        } else {
            startActivity(intent);
        }
    }

    private List<WatermarkFile> loadWatermarkFiles() {
        List<WatermarkFile> files = new ArrayList<>();
        File[] designs = new File(InternalFileUtils.getInstance(this).getFileDir(), "WatermarkFile").listFiles();
        if (designs != null) {
            for (File design : designs) {
                if (new File(design, "watermark.png").exists()) files.add(new SavedWatermarkFile(design));
            }
        }
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = getContentResolver().query(images,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                MediaStore.Images.Media.DATA + " LIKE ?", new String[]{"%/Watermark/Watermark_Logo_PNG/%"}, null)) {
            while (cursor != null && cursor.moveToNext()) {
                File png = new File(cursor.getString(1));
                if (png.exists()) {
                    files.add(new PNGWatermarkFile(png, ContentUris.withAppendedId(images, cursor.getLong(0)).toString()));
                }
            }
        }
        // Newest first, designs and PNGs together.
        files.sort((a, b) -> Long.compare(b.dir.lastModified(), a.dir.lastModified()));
        return files;
    }

    @Override
    public void editWatermark(WatermarkFile watermarkFile) {
        Intent intent = new Intent(this, WatermarkDesignActivity.class);
        intent.setAction(WatermarkDesignActivity.ACTION_EDIT_WATERMARK_FROM_DESIGN_SAVED);
        intent.putExtra("watermark_folder_path", watermarkFile.dir.getAbsolutePath());
        openDesigner(intent);
    }

    @Override
    public void onReload() {
        fragment.updateData(loadWatermarkFiles());
    }

    @Override
    public void onChoose(WatermarkFile watermarkFile) {
        setResult(RESULT_OK, new Intent().putExtra("watermark_file", watermarkFile));
        finish();
    }

    @Override
    public void requestPurchase(PurchaseUtils.OnPurchaseResult onPurchaseResult) {
        startActivity(new Intent(this, ProPurchaseActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_DESIGN && resultCode == RESULT_OK && data != null) {
            onChoose((WatermarkFile) data.getSerializableExtra("watermark_file"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
