/*
 * Shows a grid of photo albums behind one fixed camera tile, so adapter position p maps to album
 * index p - 1. setAlbums replaces the whole list and redraws it. Each album tile loads its cover
 * with Glide and shows its name. Clicks go to a single OnAlbumClickListener, which is checked at
 * click time, so it may be null or set at any point: the camera tile calls onCameraClick and an
 * album tile calls onAlbumClick with that album's name.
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
import com.darsh.multipleimageselect.models.Album;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 always gets CAMERA_TYPE and every other position gets ALBUM_TYPE.
     */
    private static final int CAMERA_TYPE = 0;
    private static final int ALBUM_TYPE = 1;

    private Context mContext;
    private List<Album> mAlbums;
    private OnAlbumClickListener mOnAlbumClickListener;

    public AlbumAdapter(Context context) {
        mContext = context;
        mAlbums = new ArrayList<>();
    }

    public void setOnAlbumClickListener(OnAlbumClickListener onAlbumClickListener) {
        mOnAlbumClickListener = onAlbumClickListener;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the camera tile, so an empty album list still shows one item.
        return mAlbums.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? CAMERA_TYPE : ALBUM_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder vh = (AlbumViewHolder) holder;
            // Camera holders need no binding because their click handler is attached once, when
            // the holder is created.
            vh.onBind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the camera layout is inflated only for position
        // 0.
        if (viewType == CAMERA_TYPE) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_camera, parent, false);
            return new CameraViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.grid_view_item_album_select, parent, false);
            return new AlbumViewHolder(view);
        }
    }

    /**
     * The albums are copied into the adapter's own list, so later changes to the caller's list
     * show only after another setAlbums call.
     */
    public void setAlbums(List<Album> albums) {
        mAlbums.clear();
        mAlbums.addAll(albums);
        notifyDataSetChanged();
    }

    public interface OnAlbumClickListener {
        /**
         * Receives the album's name, not its index.
         */
        void onAlbumClick(String bucket);

        void onCameraClick();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private TextView mTv;

        private AlbumViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.image_view_album_image);
            mTv = itemView.findViewById(R.id.text_view_album_name);
            itemView.setOnClickListener((View view) -> {
                // The position is read at click time, so it matches the tile's current place even
                // after the list has changed.
                int adapterPos = getAdapterPosition();
                if(mOnAlbumClickListener != null) {
                    // the first item is the camera entry
                    adapterPos--;
                    // A position of 0 or lower becomes negative here, for example RecyclerView's
                    // -1 for "no position" becomes -2, and such clicks are ignored.
                    if(adapterPos >= 0) {
                        mOnAlbumClickListener.onAlbumClick(mAlbums.get(adapterPos).name);
                    }
                }
            });
        }

        private void onBind() {
            // Undoes the camera offset, so position 1 reads mAlbums index 0.
            Album album = mAlbums.get(getAdapterPosition() - 1);
            if(album != null) {
                Glide.with(mContext).load(album.cover).into(mImg);
                mTv.setText(album.name);
            }
        }
    }

    class CameraViewHolder extends RecyclerView.ViewHolder {
        private CameraViewHolder(View itemView) {
            super(itemView);
            // The camera click carries no index. It is only forwarded when a listener is set.
            itemView.setOnClickListener(v -> {
                if (mOnAlbumClickListener != null) {
                    mOnAlbumClickListener.onCameraClick();
                }
            });
        }
    }
}
