/*
 * Lists the media files and subfolders of a folder under a base directory in a two-column grid;
 * subclasses supply the base directory, extensions, empty-state art and text, and the media-store
 * columns. loadData records the path, updates the host's subtitle and starts GetMediaTask, which
 * lists folders first and then files newest first off the main thread, and swaps the result into
 * the shared images list only if the paths changed. A tap opens a folder or shows an open/delete
 * dialog for a file. A long press enters select mode, where taps toggle selection and the host
 * hears about counts and mode changes through MediaFragmentListener. Deletions go through
 * MediaDeletionHelper, whose callbacks return to the UI thread before touching the adapter.
 */
package com.solvenor.logomaker.mydesign.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.darsh.multipleimageselect.models.Image;
import com.solvenor.logomaker.R;
import com.solvenor.logomaker.adapter.MyWatermarkImageAdapter;
import com.solvenor.logomaker.databinding.FragmentMediaBinding;
import com.solvenor.logomaker.helper.MediaDeletionHelper;
import com.solvenor.logomaker.model.foldermodel.FolderWatermark;
import com.solvenor.logomaker.utils.InternalFileUtils;
import com.solvenor.logomaker.widget.DesignFileActionDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The abstract hooks tie a subclass to one media type: where files live, which extensions count,
 * the empty-state art and text, and the content URI and id/data columns handed to the deletion
 * helper.
 */
public abstract class BaseMediaFragment extends Fragment {
    
    /**
     * Starting value for the count of visible entries in a subfolder in GetMediaTask.
     */
    protected static final int DEFAULT_VALUE = 0;
    
    protected MediaFragmentListener listener;
    protected FragmentMediaBinding binding;
    protected MyWatermarkImageAdapter imageAdapter;
    /**
     * Final backing list for the grid; onPostExecute clears and refills it on the main thread, and
     * compares it by paths against each new listing to skip reloads that found the same files.
     */
    protected final List<Image> images = new ArrayList<>();
    /**
     * rootPath is fixed by the first loadData call and never reassigned; currentPath follows the
     * folder on screen, so isInSubFolder is true whenever the two differ.
     */
    protected String rootPath;
    protected String currentPath;
    protected MediaDeletionHelper deletionHelper;
    protected Image pendingImage;
    
    // Abstract methods that subclasses must implement
    protected abstract File getBaseDirectory();
    /**
     * Only plain files are filtered by these extensions; subfolders are found by a separate scan
     * in GetMediaTask.
     */
    protected abstract String[] getFileExtensions();
    protected abstract String getEmptyMessage();
    /**
     * Besides the empty view, this value marks the media type: onViewCreated turns on the video
     * play button when it equals ic_video.
     */
    protected abstract int getEmptyImageRes();
    protected abstract String getDeleteMessage();
    /**
     * The URI and both column names are passed unchanged to MediaDeletionHelper for single and
     * batch deletes.
     */
    protected abstract Uri getMediaUri();
    protected abstract String getIdColumn();
    protected abstract String getDataColumn();
    /**
     * Called from the action dialog's Open button with the tapped file's path.
     */
    protected abstract void openMedia(String path);
    
    // Interface for communication with the host
    public interface MediaFragmentListener {
        /**
         * Every call site checks listener for null, since it is set only by onAttach or
         * setListener.
         */
        void setSubtitle(String subtitle);
        void openMediaDetails(String path);
        void onSelectedItemsChanged(int count);
        void onSelectModeChanged(boolean isSelectMode);
        void shareFiles(List<String> filePaths);
    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A fragment that the system restores is built without newInstance; its host listens.
        if (context instanceof MediaFragmentListener) {
            listener = (MediaFragmentListener) context;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves it to the fragment manager to add the root view to container.
        binding = FragmentMediaBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the top-level Watermark folder, so coming back to the fragment leaves
        // any open subfolder; onPostExecute keeps the grid untouched if the listing has not
        // changed.
        loadData("Watermark");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Refresh subtitle when fragment becomes visible
        if (listener != null && currentPath != null) {
            listener.setSubtitle("/" + currentPath + "/");
        }
    }
    
    protected void initWidget() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.setAdapter(imageAdapter);
    }
    
    protected void setupAdapter() {
        imageAdapter = new MyWatermarkImageAdapter(getContext());
        imageAdapter.setImageList(images);
        imageAdapter.setListener(new MyWatermarkImageAdapter.MyDesignImageAdapterListener() {
            @Override
            public void onDesignImageLongClick(int position, Image image) {
                // In normal mode a long press first switches both adapter and host into select
                // mode, then selects the pressed item; in select mode it only selects.
                if (!imageAdapter.isSelectMode()) {
                    imageAdapter.setSelectMode(true);
                    if (listener != null) {
                        listener.onSelectModeChanged(true);
                    }
                }
                imageAdapter.select(position);
            }

            @Override
            public void onDesignImageSelect(int position, Image image) {
                if (imageAdapter.isSelectMode()) {
                    imageAdapter.toggleSelect(position);
                    // Only the toggled holder is redrawn; if that item is off screen the lookup
                    // returns null and the holder shows the new state when it is bound later.
                    MyWatermarkImageAdapter.WatermarkImageViewHolder vh =
                        (MyWatermarkImageAdapter.WatermarkImageViewHolder) 
                            binding.recyclerView.findViewHolderForAdapterPosition(position);
                    if (vh != null) {
                        vh.updateUI();
                    }
                } else {
                    if (image instanceof FolderWatermark) {
                        // Folders open as Watermark/<name>, which GetMediaTask resolves against
                        // the base directory; goToParentFolder jumps straight back to rootPath.
                        loadData("Watermark/" + image.name);
                    } else {
                        // Plain files get an action dialog; Delete asks for confirmation before
                        // deleteImage hands the file to the deletion helper.
                        DesignFileActionDialogBuilder
                                .with(getActivity())
                                .setOnOpenClick(view -> openMedia(image.path))
                                .setOnDeleteClick(view -> {
                                    new AlertDialog.Builder(getActivity())
                                            .setTitle(R.string.delete)
                                            .setMessage(getDeleteMessage())
                                            .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                                                dialogInterface.dismiss();
                                                deleteImage(image);
                                            })
                                            .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss())
                                            .create()
                                            .show();
                                })
                                .show();
                    }
                }
            }
            
            @Override
            public void onUpdateSelectCount(int size) {
                if (listener != null) {
                    // Exit select mode when all items are deselected
                    if (size == 0) {
                        imageAdapter.setSelectMode(false);
                        listener.onSelectModeChanged(false);
                    }
                    // Sent after any exit from select mode, so the host also receives the zero
                    // count.
                    listener.onSelectedItemsChanged(size);
                }
            }
        });
        
        // Any insert, removal or full change re-checks the empty view; for example, removing the
        // last item after a delete brings up the empty message.
        imageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyState();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateEmptyState();
            }
        });
    }
    
    protected void updateEmptyState() {
        // Uses the adapter's count rather than images, so items removed through the adapter count
        // at once.
        setEmptyViewVisible(imageAdapter.getItemCount() == 0);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget();
        setupAdapter();
        setupDeletionHelper();
        
        // Enable video play button for video media
        if (getEmptyImageRes() == R.drawable.ic_video) {
            imageAdapter.setShowVideoPlayButton(true);
        }
    }
    
    protected void setupDeletionHelper() {
        // requireContext is valid because this runs from onViewCreated, while attached; each
        // callback posts to the UI thread, and a null activity means the fragment is detached and
        // the update is dropped.
        deletionHelper = new MediaDeletionHelper(requireContext(), new MediaDeletionHelper.MediaDeletionCallback() {
            @Override
            public void onDeleteSuccess(Image image) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // Removal goes through the adapter, whose data observer then re-checks the
                        // empty view.
                        imageAdapter.removeItem(image);
                    });
                }
            }
            
            @Override
            public void onDeleteError(Image image, String error) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                    });
                }
            }
            
            @Override
            public void onDeleteProgress(int current, int total) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                    });
                }
            }
            
            @Override
            public void onAllDeletionsComplete(int totalSuccess, int totalErrors) {
                // Select mode ends once every deletion went through. After a failure the user is
                // told, and the items left stay selected.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (totalErrors == 0) {
                            exitSelectMode();
                        } else {
                            Toast.makeText(getActivity(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
                            if (listener != null) {
                                // Reports the adapter's current selection size rather than the
                                // size of the original request.
                                listener.onSelectedItemsChanged(getSelectedCount());
                            }
                        }
                    });
                }
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skipped until setupDeletionHelper has created the helper in onViewCreated.
        if (deletionHelper != null) {
            deletionHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    protected void deleteImage(Image image) {
        deletionHelper.deleteImage(image, getMediaUri(), getIdColumn(), getDataColumn());
    }
    
    public void deleteSelectedItems() {
        List<Image> selectedItems = imageAdapter.getSelectedItems();
        // An empty selection starts no deletion, so no callbacks fire and select mode is left as
        // it is.
        if (selectedItems.isEmpty()) return;
        
        deletionHelper.deleteImages(selectedItems, getMediaUri(), getIdColumn(), getDataColumn());
    }
    
    public void selectAll() {
        imageAdapter.selectAll();
    }
    
    public void unselectAll() {
        imageAdapter.unselectAll();
    }
    
    public void exitSelectMode() {
        if (imageAdapter != null) {
            imageAdapter.setSelectMode(false);
        }
        if (listener != null) {
            listener.onSelectModeChanged(false);
        }
    }
    
    public int getSelectedCount() {
        // Before onViewCreated creates the adapter, the count is 0 and select mode is false.
        return imageAdapter != null ? imageAdapter.getSelectedItems().size() : 0;
    }
    
    public boolean isSelectMode() {
        return imageAdapter != null && imageAdapter.isSelectMode();
    }
    
    protected void setEmptyViewVisible(boolean isEmpty) {
        // INVISIBLE rather than GONE keeps the message's layout space; image and text are set only
        // when the message is shown.
        binding.layoutEmptyMessage.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
        if (isEmpty) {
            binding.imgImage.setImageResource(getEmptyImageRes());
            binding.tvMessage.setText(getEmptyMessage());
        }
    }
    
    public void loadData(String path) {
        // Only the first call sets the root, so later calls to subfolders leave it fixed.
        if (rootPath == null) {
            rootPath = path;
        }
        currentPath = path;
        if (listener != null) {
            listener.setSubtitle("/" + currentPath + "/");
        }
        // Each call starts a new task for path; the listing runs off the main thread and
        // onPostExecute applies it.
        new GetMediaTask(path).execute();
    }
    
    public boolean isInSubFolder() {
        return currentPath != null && !currentPath.equals(rootPath);
    }
    
    public void goToParentFolder() {
        // Folders are one level deep, so the parent is always rootPath.
        loadData(rootPath);
    }
    
    public void refreshMediaList() {
        loadData("Watermark");
    }
    
    public void setListener(MediaFragmentListener listener) {
        this.listener = listener;
    }
    
    public void shareSelectedItems() {
        ArrayList<String> filePaths = new ArrayList<>();
        // A selected folder expands to its files, newest first; a plain item adds its own path.
        // For example, one folder with two files plus one image gives three paths.
        for (Image image : imageAdapter.getSelectedItems()) {
            if (image instanceof FolderWatermark) {
                filePaths.addAll(listFolderFiles((FolderWatermark) image));
            } else {
                filePaths.add(image.path);
            }
        }
        
        if (listener != null) {
            listener.shareFiles(filePaths);
        }
    }
    
    protected List<String> listFolderFiles(FolderWatermark folder) {
        ArrayList<String> files = new ArrayList<>();
        File file = new File(folder.path);
        // mkdir creates only the last level; getListFile then lists the possibly empty folder.
        if (!file.exists()) {
            file.mkdir();
        }
        List<File> fileList = InternalFileUtils.getInstance(getContext()).getListFile(file);
        // Newest first: with file1 modified at 2000 and file2 at 1000, k is 1000, so -1 puts file1
        // ahead. Comparing the sign avoids narrowing the long difference to an int.
        Collections.sort(fileList, (file1, file2) -> {
            long k = file1.lastModified() - file2.lastModified();
            if (k > 0) {
                return -1;
            }
            return (k == 0) ? 0 : 1;
        });
        for (File f : fileList) {
            files.add(f.getPath());
        }
        return files;
    }
    
    /**
     * Path lists in display order, so equality needs the same files in the same order.
     */
    private static List<String> paths(List<Image> images) {
        List<String> paths = new ArrayList<>();
        for (Image image : images) paths.add(image.path);
        return paths;
    }

    class GetMediaTask extends AsyncTask<String, Integer, List<Image>> {
        private String path;

        public GetMediaTask(String path) {
            this.path = path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress bar shows only when the grid is empty; reloads over an existing grid
            // run without it.
            if (!images.isEmpty()) return;
            binding.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Image> doInBackground(String... strings) {
            List<Image> items = new ArrayList<>();
            File mediaDirectory = getBaseDirectory();
            // A null base directory falls back to the root of external storage.
            if (mediaDirectory == null) {
                mediaDirectory = Environment.getExternalStorageDirectory();
            }
            File parentFile = new File(mediaDirectory, path);
            if (!parentFile.exists()) {
                // mkdirs creates any missing parents, so a first visit leaves an empty folder and
                // an empty listing.
                parentFile.mkdirs();
            }
            
            File[] listFiles = parentFile.listFiles();
            if (listFiles != null) {
                for (File childFile : listFiles) {
                    // A subfolder is listed only if it is not Watermark_Logo_PNG, can be read and
                    // has entries; isHidden then makes a folder that holds only dot-files count 0
                    // and be skipped.
                    if (childFile.isDirectory() && !childFile.getName().equals("Watermark_Logo_PNG") && childFile.listFiles() != null && childFile.listFiles().length != 0) {
                        int count = DEFAULT_VALUE;
                        for (File file : childFile.listFiles()) {
                            if (!file.isHidden()) {
                                count++;
                            }
                        }
                        if (count == 0) continue;
                        // The File's hash code serves as the item id; the entry is created
                        // unselected.
                        items.add(new FolderWatermark(childFile.hashCode(), childFile.getName(), childFile.getAbsolutePath(), false));
                    }
                }
            }
            
            // Files matching the extensions, sorted newest first with the same comparator as
            // listFolderFiles.
            List<File> fileList = InternalFileUtils.getInstance(getContext()).getListFile(parentFile, getFileExtensions());
            Collections.sort(fileList, (file1, file2) -> {
                long k = file1.lastModified() - file2.lastModified();
                if (k > 0) {
                    return -1;
                }
                return (k == 0) ? 0 : 1;
            });
            
            // Added after the folders, so folders always lead the grid.
            for (File f : fileList) {
                items.add(new Image(f.hashCode(), f.getName(),
                    f.getPath(), false));
            }

            return items;
        }

        @Override
        protected void onPostExecute(List<Image> items) {
            super.onPostExecute(items);
            // The list is replaced only when it was empty or the files changed; a reload that
            // finds the same files keeps the current grid (and its selection) as it is.
            if (!images.isEmpty() && paths(images).equals(paths(items))) return;
            
            // Refilled in place because images is final and is the list handed to the adapter;
            // setting the adapter again rebinds the whole grid.
            images.clear();
            images.addAll(items);
            imageAdapter.setImageList(images);
            binding.recyclerView.setAdapter(imageAdapter);
            
            updateEmptyState();
            
            // Hidden here even if onPreExecute never showed it, so a load started over a non-empty
            // grid ends in the same state.
            binding.progressBar.setVisibility(View.GONE);
        }
    }
}
