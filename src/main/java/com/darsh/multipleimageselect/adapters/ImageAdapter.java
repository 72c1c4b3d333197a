/*
 * Shows one album's images behind a fixed camera tile and marks the selected ones with a count.
 * Selection state is not stored here. getItemViewType and getCount read the shared ImagesCache
 * singleton by path, so a row uses the select layout while its path is in the cache. When the
 * cache changes, callers must call notifyImage or setImages so the row asks again for its view
 * type and count. Clicks report the image index, which is the position minus one, or a camera
 * click.
 */
package com.darsh.multipleimageselect.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.R;
import com.darsh.multipleimageselect.helpers.ImagesCache;
import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The row's layout follows the type: camera tile, plain image, or selected image with a count
     * badge.
     */
    private static final int CAMERA_TYPE = 0;
    private static final int IMAGE_TYPE = 1;
    private static final int IMAGE_SELECT_TYPE = 2;

    private Context mContext;
    private List<Image> mImages;
    private OnImageClickListener mOnImageClickListener;

    public ImageAdapter(Context context) {
        mContext = context;
        mImages = new ArrayList<>();
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    // number of times this image's path occurs in the selection cache
    private int getCount(Image image){
        // Scans the whole cache on every bind and compares paths with String.equals, so the cost
        // grows with the selection. If the cache holds two entries with this path, the badge shows
        // 2.
        ArrayList<Image> images = ImagesCache.getInstance().getImages();
        int count = 0;
        for (Image selected : images){
            if (image.path.equals(selected.path)){
                count ++;
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the camera tile at position 0.
        return mImages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return CAMERA_TYPE;
        // The type is worked out again each time RecyclerView asks, so a change in the selection
        // switches layouts only after that row is notified.
        Image image = mImages.get(position - 1);
        // Membership is looked up by the image's path, not by the Image object.
        if (ImagesCache.getInstance().contains(image.path))
            return IMAGE_SELECT_TYPE;
        return IMAGE_TYPE;
    }

    /**
     * contains and indexOf use Image.equals, and the +1 turns a list index into an adapter
     * position, so index 4 refreshes position 5. An image not in the list is ignored.
     */
    public void notifyImage(Image image){
        if (mImages.contains(image)){
            notifyItemChanged(mImages.indexOf(image) + 1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageViewHolder){
            // Subtracts one for the camera tile, the same shift used in getItemViewType.
            Image image = mImages.get(position - 1);
            Glide.with(mContext).load(image.path).into(((ImageViewHolder) holder).mImg);
        } else if (holder instanceof ImageSelectViewHolder){
            Glide.with(mContext).load(mImages.get(position-1).path).into(((ImageSelectViewHolder) holder).mImg);
            ((ImageSelectViewHolder) holder).mTvCount.setText(getCount(mImages.get(position-1))  + "");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CAMERA_TYPE) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_camera, parent, false);
            return new CameraViewHolder(view);
        }
        // The view type already carries the selection state, so the choice of layout simply
        // follows it.
        if (viewType == IMAGE_SELECT_TYPE){
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_image_2, parent, false);
            return new ImageSelectViewHolder(view);
        }
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_image, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Copies the images into the adapter's own list and redraws every row, including the selection
     * badges.
     */
    public void setImages(List<Image> images) {
        mImages.clear();
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    public interface OnImageClickListener {
        /**
         * index points into the image list, not the adapter, so tapping the tile at position 2
         * reports 1.
         */
        void onImageClick(int index);
        void onCameraClick();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private ImageViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            itemView.setOnClickListener((View view) -> {
                // The position is read at click time and shifted past the camera tile; a tile
                // with no position yet (pending changes) reports nothing.
                if(mOnImageClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mOnImageClickListener.onImageClick(getAdapterPosition() - 1);
                }
            });
        }
    }

    class ImageSelectViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mTvCount;

        private ImageSelectViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.img);
            mTvCount = itemView.findViewById(R.id.tvCount);
            itemView.setOnClickListener((View view) -> {
                if(mOnImageClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Selected tiles report the same index as plain ones. Toggling the selection
                    // is left to the listener.
                    mOnImageClickListener.onImageClick(getAdapterPosition() - 1);
                }
            });
        }
    }

    class CameraViewHolder extends RecyclerView.ViewHolder {
        private CameraViewHolder(View itemView) {
            super(itemView);
            // Only forwarded when a listener is set.
            itemView.setOnClickListener(v -> {
                if (mOnImageClickListener != null)
                    mOnImageClickListener.onCameraClick();
            });
        }

    }
}
