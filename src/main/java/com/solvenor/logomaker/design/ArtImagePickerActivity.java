/*
 * Gets a source image, lets the user crop it and leaves the result in the shared bitmap cache for
 * the calling screen. onCreate wires the ratio list, the shape buttons and cancel/apply. Only on a
 * fresh start does it launch either the camera preview or the gallery picker, as the intent asks.
 * The launchers put the image into the crop view. onApplyClick reads the crop back, makes it oval
 * for the oval shape, stores it and finishes.
 */
package com.solvenor.logomaker.design;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import com.solvenor.logomaker.adapter.CropperRatioViewAdapter;
import com.solvenor.logomaker.adapter.RatioType;
import com.solvenor.logomaker.base.BaseActivity;
import com.solvenor.logomaker.databinding.ActivityArtImagePickerBinding;
import com.solvenor.logomaker.listener.CropperRatioListener;
import com.solvenor.logomaker.utils.Cache;

/**
 * Takes a photo ("pick_method" 1) or picks one from the gallery (0), lets the user crop it with a
 * ratio and a rectangle or oval shape, and hands the cropped bitmap to the caller through the
 * shared cache under "key_cropped_bitmap" before returning RESULT_OK. A cancelled pick closes the
 * screen without a result.
 */
public class ArtImagePickerActivity extends BaseActivity implements CropperRatioListener {
    private ActivityArtImagePickerBinding binding;
    private CropperRatioViewAdapter mRatioAdapter;

    /**
     * TakePicturePreview returns a small preview bitmap rather than a full-size photo; null means
     * the user backed out.
     */
    private final ActivityResultLauncher<Void> launcherCamera = registerForActivityResult(new ActivityResultContracts.TakePicturePreview(), bitmap -> {
        if (bitmap == null) {
            finish();
        } else {
            binding.cropView.setImageBitmap(bitmap);
        }
    });

    /**
     * GetContent returns null when nothing was chosen; a uri is loaded into the crop view
     * asynchronously.
     */
    private final ActivityResultLauncher<String> launcherGallery = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
        if (uri == null) {
            finish();
        } else {
            binding.cropView.setImageUriAsync(uri);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityArtImagePickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        mRatioAdapter = new CropperRatioViewAdapter(this);
        binding.rvRatio.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvRatio.setAdapter(mRatioAdapter);
        binding.tvRectangle.setOnClickListener(view -> binding.cropView.setCropShape(CropImageView.CropShape.RECTANGLE));
        binding.tvOval.setOnClickListener(view -> binding.cropView.setCropShape(CropImageView.CropShape.OVAL));
        binding.imgCancel.setOnClickListener(view -> finish());
        binding.imgApply.setOnClickListener(view -> onApplyClick());
        // Skipped on recreation, such as a rotation, so that the picker is not opened a second
        // time.
        if (savedInstanceState == null) {
            // Any value other than 1, a missing extra included, opens the gallery.
            if (getIntent().getIntExtra(WatermarkDesignActivity.KEY_PICK_METHOD, 0) == 1) {
                launcherCamera.launch(null);
            } else {
                launcherGallery.launch("image/*");
            }
        }
    }

    @Override
    public void onRatioSelect(int index) {
        RatioType type = mRatioAdapter.getItemAt(index);
        // A ratio with width 0 means free cropping, so the aspect lock is cleared; otherwise a
        // ratio such as 16 by 9 locks the frame to that shape.
        if (type.getWidth() == 0) {
            binding.cropView.clearAspectRatio();
        } else {
            binding.cropView.setAspectRatio(type.getWidth(), type.getHeight());
        }
    }

    private void onApplyClick() {
        // Width and height 0 with NONE ask for the crop at its own pixel size, without resizing.
        Bitmap bitmap = binding.cropView.getCroppedImage(0, 0, CropImageView.RequestSizeOptions.NONE);
        // A null crop, such as one taken before an image has loaded, leaves the screen open so
        // that the user can try again.
        if (bitmap == null) {
            return;
        }
        if (binding.cropView.getCropShape() == CropImageView.CropShape.OVAL) {
            bitmap = CropImage.INSTANCE.toOvalBitmap(bitmap);
        }
        // The result carries no data; the caller reads the bitmap from the cache under this key.
        Cache.getInstance().getBitmapCache().put("key_cropped_bitmap", bitmap);
        setResult(RESULT_OK);
        finish();
    }
}
