/*
 * Shows the watermark files from the fragment arguments in a two-column grid, and a tap on one
 * opens a WatermarkFileActionDialog. In pick mode the dialog offers choose, plus edit for files
 * that are not PNGs, and both go to the host's CallBackListener. Otherwise it offers edit, PNG
 * export, delete and view, depending on the file's subtype. PNG export runs as an RxJava Single on
 * the io scheduler. Deletion keeps its target in mFileDelete, so the direct path and the
 * consent-launcher result both finish in deleteSuccess.
 */
package com.solvenor.logomaker.fragment;

import android.app.Activity;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.adapter.MyDesignWatermarkAdapter;
import com.solvenor.logomaker.base.BaseFragment;
import com.solvenor.logomaker.databinding.FragmentWatermarkListBinding;
import com.solvenor.logomaker.model.watermarkfile.PNGWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.SavedWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.TemplateWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile;
import com.solvenor.logomaker.mydesign.LogoDetailsActivity;
import com.solvenor.logomaker.utils.AppUtil;
import com.solvenor.logomaker.utils.DateTimeUtils;
import com.solvenor.logomaker.utils.InternalFileUtils;
import com.solvenor.logomaker.utils.PurchaseUtils;
import com.solvenor.logomaker.widget.WatermarkFileActionDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class WatermarkListFragment extends BaseFragment {


    /**
     * Argument key for the serialized watermark list read in onViewCreated.
     */
    private final static String KEY_WM_FILE = "wm_file";
    /**
     * Argument key for the pick-mode flag that decides which dialog actions are offered.
     */
    private final static String KEY_IS_PICK = "is_pick_mode";

    private FragmentWatermarkListBinding binding;
    private MyDesignWatermarkAdapter mAdapter;
    private List<WatermarkFile> wmFiles = new ArrayList<>();
    /**
     * Target of the pending delete, read later by deleteSuccess and deleteImageQUnder; set on
     * every delete request, even when the dialog is cancelled.
     */
    private WatermarkFile mFileDelete;
    private boolean isPickMode;
    /**
     * Stays null when the host Activity does not implement CallBackListener.
     */
    private CallBackListener listener;

    public static WatermarkListFragment newInstance(List<WatermarkFile> watermarkFiles,boolean isPickMode) {
        Bundle args = new Bundle();

        WatermarkListFragment fragment = new WatermarkListFragment();
        // Copied into an ArrayList because Bundle.putSerializable needs a Serializable, which the
        // List interface is not.
        args.putSerializable(KEY_WM_FILE, new ArrayList<>(watermarkFiles));
        args.putBoolean(KEY_IS_PICK,isPickMode);
        fragment.setArguments(args);
        return fragment;
    }

    public WatermarkListFragment(){
        // AndroidX requires launchers to be registered before the fragment is created, which the
        // constructor satisfies; on RESULT_OK the consent dialog has granted the delete, so the
        // same completion path runs as for a direct delete.
        intentSenderLauncher =  registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        deleteSuccess();
                    }
                });
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Wires the host as callback only if it implements the interface; any other host leaves
        // listener null.
        if (context instanceof CallBackListener) {
            listener = (CallBackListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance with a no-op listener, which
        // onViewCreated replaces with the real one.
        mAdapter = new MyDesignWatermarkAdapter(getContext());
        mAdapter.setListener(new MyDesignWatermarkAdapter.MyDesignAdapterListener() {
            @Override
            public void onDesignImageSelect(WatermarkFile design) {

            }

            @Override
            public void onDesignImageLongClick(int position, WatermarkFile design) {

            }

            @Override
            public void onPickImage() {

            }
        });

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWatermarkListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(mAdapter);
        // Without the key, wmFiles keeps its initial empty list, so the grid shows the empty
        // message.
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_WM_FILE)) {
                wmFiles = (List<WatermarkFile>) getArguments().getSerializable(KEY_WM_FILE);
            }
        }
        isPickMode = getArguments().getBoolean(KEY_IS_PICK);

        // The adapter and the fragment are handed the same list reference here, which updateData
        // later changes in place.
        mAdapter.setWMFiles(wmFiles);
        mAdapter.notifyDataSetChanged();
        updateViewState();
        mAdapter.setListener(new MyDesignWatermarkAdapter.MyDesignAdapterListener() {

            @Override
            public void onDesignImageLongClick(int position, WatermarkFile design) {

            }

            @Override
            public void onPickImage() {

            }

            @Override
            public void onDesignImageSelect(WatermarkFile design) {
                // Pick mode turns off delete, save and view, and edit is offered only for files
                // that are not PNGs.
                if(isPickMode){
                     WatermarkFileActionDialog.with(getContext())
                            .allowDelete(false)
                            .allowSavePNG(false)
                            .allowView(false)
                            .allowEdit(!(design instanceof PNGWatermarkFile))
                            .setOnEditClick(v -> listener.editWatermark(design))
                            .setOnChooseListener(v -> listener.onChoose(design))
                            .show();
                }else {
                    // Outside pick mode a PNGWatermarkFile gets delete and view but no edit or
                    // export. A TemplateWatermarkFile that is not a PNG gets edit and export but
                    // no delete or view.
                    WatermarkFileActionDialog.with(getContext())
                            .allowChoose(false)
                            .allowEdit(!(design instanceof PNGWatermarkFile))
                            .allowSavePNG(!(design instanceof PNGWatermarkFile))
                            .allowDelete(!(design instanceof TemplateWatermarkFile))
                            .allowView((design instanceof PNGWatermarkFile))
                            .setOnEditClick(v -> listener.editWatermark(design))
                            .setOnDeleteClick(v -> showDialogDelete(design))
                            .setOnSavePNGClick(v -> onSavePNGClick(design))
                            .setOnViewClick(v -> {
                                Intent intent = new Intent(getActivity(), LogoDetailsActivity.class);
                                // A PNG's dir is the image file itself, which the detail screen
                                // looks up by its path.
                                intent.putExtra("key_media_path", design.dir.getAbsolutePath());
                                startActivity(intent);
                            })
                            .show();
                }

            }

        });

    }

    /**
     * Exceptions are only printed; any save failure is reported to the user by the error toast in
     * saveToPNG.
     */
    private void onSavePNGClick(WatermarkFile watermarkFile) {
        try {
            saveToPNG(watermarkFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a Single that decodes watermark.png from the file's dir and copies it into
     * Pictures/Watermark/Watermark_Logo_PNG under a timestamped name. It emits the new image's
     * URI, and every failure becomes a bare IllegalStateException.
     */
    private Single<Uri> saveImagePng(WatermarkFile watermarkFile) {
        return Single.create(e -> {
            // The timestamp keeps repeated exports from overwriting each other, for example
            // watermark_ followed by the current date-time string and .png.
            String filename = "watermark_" + DateTimeUtils.getInstance().getCurrentDateTimeString() + ".png";
            try {
                Bitmap bitmap = null;
                File watermarkPngFile = new File(watermarkFile.dir.getAbsolutePath(), "watermark.png");
                bitmap = BitmapFactory.decodeFile(watermarkPngFile.getAbsolutePath());
                if (getActivity() != null) {
                    // On Q and above, public media is written through MediaStore with
                    // RELATIVE_PATH instead of a direct file path.
                    if (AppUtil.isAndroid_Q_AndAbove()) {
                        ContentResolver resolver = getActivity().getContentResolver();
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Watermark" + File.separator + "Watermark_Logo_PNG");
                        // insert creates the MediaStore row and returns null when the row cannot
                        // be created, which becomes an error.
                        Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        if (imageUri != null) {
                            // try-with-resources closes the stream before success is emitted, so
                            // the file is complete when subscribers see the URI; PNG is lossless,
                            // so the quality value of 100 is ignored.
                            try (OutputStream fos = resolver.openOutputStream(imageUri)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                            }
                            e.onSuccess(imageUri);
                        } else {
                            e.onError(new IllegalStateException());
                        }

                    } else {
                        // Below Q the folders are created with mkdirs, falling back to the
                        // external storage root when the public Pictures directory is null.
                        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        if (dir == null) {
                            dir = Environment.getExternalStorageDirectory();
                        }
                        File watermarkDir = new File(dir, "Watermark");
                        if (!watermarkDir.exists()) {
                            watermarkDir.mkdirs();
                        }
                        File watermarkLogoDir = new File(watermarkDir, "Watermark_Logo_PNG");
                        if (!watermarkLogoDir.exists()) {
                            watermarkLogoDir.mkdirs();
                        }
                        File destWatermarkFile = new File(watermarkLogoDir, filename);
                        InternalFileUtils.getInstance(getActivity()).saveBitmapToPNGFile(destWatermarkFile, bitmap);
                        e.onSuccess(Uri.fromFile(destWatermarkFile));
                    }
                } else {
                    e.onError(new IllegalStateException());
                }

            } catch (IOException | OutOfMemoryError ioException) {
                e.onError(new IllegalStateException());
            }
        });
    }

    private void saveToPNG(WatermarkFile watermarkFile) throws IOException {
        // The file work runs on the io scheduler and the callbacks on the main thread, since they
        // show toasts and touch the listener.
        Disposable disposable = saveImagePng(watermarkFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                            // The scan broadcast asks the media scanner to index the new image so
                            // gallery apps can see it.
                            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                            Toast.makeText(getContext(), getResources().getString(R.string.save_image_at) + uri.toString(), Toast.LENGTH_LONG).show();
                            if (listener != null) {
                                // onReload lets the host refresh its own data after a new file has
                                // been written.
                                listener.onReload();
                            }
                        },
                        throwable -> {
                            Toast.makeText(getContext(), getResources().getString(R.string.save_failed), Toast.LENGTH_LONG).show();
                        });
        // The subscription is handed to addDisposable instead of being kept in a field.
        addDisposable(disposable);
    }

    @Override
    public void updateUIFromBundle() {

    }

    private void updateViewState() {
        // Exactly one of the grid and the empty message is visible at a time.
        if (wmFiles.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.layoutEmptyMessage.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.layoutEmptyMessage.setVisibility(View.GONE);
        }
    }

    /**
     * The target is kept in mFileDelete because the permission flow finishes later in the launcher
     * callback, which has no other way to reach the file. Saved files only need their directory
     * removed. Other files are deleted through the ContentResolver on Q and above, using path as a
     * content URI, and by file deletion below Q.
     */
    public void showDialogDelete(WatermarkFile mWatermarkFile) {
        mFileDelete = mWatermarkFile;
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.delete)
                    .setMessage(R.string.delete_image_mes)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        dialog.dismiss();
                        // A saved file has no MediaStore entry to remove, so deleteSuccess alone
                        // deletes its directory.
                        if (mWatermarkFile instanceof SavedWatermarkFile) {
                            deleteSuccess();
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                try {
                                    // Here path is treated as a content URI string, not as a file
                                    // path.
                                    Uri fileUri = Uri.parse(mWatermarkFile.path);
                                    getActivity().getContentResolver().delete(fileUri, null, null);
                                    deleteSuccess();

                                } catch (SecurityException securityException) {
                                    // Deleting media the app does not own throws this exception.
                                    // If it is recoverable the user is asked for consent, and on
                                    // RESULT_OK the launcher completes the deletion; else nothing changes.
                                    if (!(securityException instanceof RecoverableSecurityException)) return;
                                    // The exception's user action holds an IntentSender for the
                                    // system consent dialog, wrapped so the registered launcher
                                    // can start it.
                                    RecoverableSecurityException recoverableSecurityException = (RecoverableSecurityException) securityException;
                                    IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(recoverableSecurityException.getUserAction().getActionIntent().getIntentSender()).build();
                                    intentSenderLauncher.launch(intentSenderRequest);
                                }
                            } else {
                                deleteImageQUnder();
                            }
                        }

                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Assigned in the constructor and launched from the delete dialog; its callback runs
     * deleteSuccess.
     */
    ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher;

    private void deleteImageQUnder() {
        // Returns without a toast when there is no pending target.
        if (mFileDelete == null) {
            return;
        }
        File file = mFileDelete.dir;
        // File.delete returns false for a non-empty directory or a failed delete, and then the
        // list and view are left unchanged.
        if (file.delete()) {
            deleteSuccess();
        }
    }

    private void deleteSuccess() {
        if (mFileDelete != null) {
            // The directory is removed recursively, so its files go with it, and then the item
            // leaves the adapter and the empty-state check runs again.
            InternalFileUtils.getInstance(getContext()).deleteRecursive(mFileDelete.dir);
            mAdapter.removeItem(mFileDelete);
            mAdapter.notifyDataSetChanged();
            updateViewState();
        }
        // The toast appears even when mFileDelete is null.
        Toast.makeText(getContext(), getString(R.string.lb_delete_success), Toast.LENGTH_SHORT).show();
    }
    public void updateData(List<WatermarkFile> newData){
        // The list is changed in place, so the adapter, which was given the same reference in
        // onViewCreated, only needs notifying.
        wmFiles.clear();
        wmFiles.addAll(newData);
        // Before the view exists only the data changes; onViewCreated then replaces wmFiles with
        // the argument list whenever that key is present.
        if(isViewCreated()){
            if(isAdded()) {
                mAdapter.notifyDataSetChanged();
                updateViewState();
            }
        }


    }
    /**
     * Host callbacks: editWatermark and onChoose come from the dialog actions, and onReload comes
     * after a PNG export succeeds.
     */
    public interface CallBackListener {
        void editWatermark(WatermarkFile watermarkFile);

        void onReload();
        void onChoose(WatermarkFile watermarkFile);

        void requestPurchase(PurchaseUtils.OnPurchaseResult onPurchaseResult);//yêu cầu thực hiện mua hàng
    }
}
