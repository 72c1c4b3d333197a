/*
 * Shows the chosen image paths, each with a delete button. There is no camera tile, so adapter
 * position equals list index. The add and remove methods send fine-grained notifications, so only
 * the affected rows update. The delete button only reports the position to
 * OnClickDelImageListener, and the caller decides whether to call remove.
 */
package com.darsh.multipleimageselect.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Paths as strings. An item's index in this list is also its adapter position.
     */
    private List<String> mImages;
    private OnClickDelImageListener mOnClickDelImageListener;


    public SelectedImageAdapter(Context context) {
        mImages = new ArrayList<>();
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }

    public void addImage(String added) {
        mImages.add(added);
        // The new item is the last one, so a list that grows to 3 reports an insert at 2.
        notifyItemInserted(mImages.size() - 1);
    }


    public void addImages(List<String> paths) {
        // With 3 paths present and 2 added, this reports notifyItemRangeInserted(3, 2).
        int start = mImages.size();
        mImages.addAll(paths);
        notifyItemRangeInserted(start, mImages.size() - start);

    }

    /**
     * Copies the paths and redraws every row.
     */
    public void setImages(List<String> images) {
        mImages.clear();
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Positions outside 0..size-1, such as RecyclerView's -1, are ignored silently.
        if (position >= 0 && position < mImages.size()) {
            mImages.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setOnClickDelImageListener(OnClickDelImageListener onClickDelImageListener) {
        mOnClickDelImageListener = onClickDelImageListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SelectedImageViewHolder) {
            SelectedImageViewHolder vh = (SelectedImageViewHolder) holder;
            vh.onBind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selected_image,
                parent, false);
        return new SelectedImageViewHolder(view);
    }


    public interface OnClickDelImageListener {
        /**
         * pos is the adapter position at click time, which equals the list index, so it can go
         * straight to remove.
         */
        void onDel(int pos);
    }

    class SelectedImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImg;
        private ImageView mImgDel;

        private SelectedImageViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
            mImgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnClickDelImageListener != null) {
                        // Reads the position when the button is tapped, so it stays correct after
                        // earlier removals.
                        mOnClickDelImageListener.onDel(getAdapterPosition());
                    }
                }
            });
        }


        private void onBind() {
            // There is no offset here: the adapter position is used directly as the list index.
            String path = mImages.get(getAdapterPosition());
            // Null or empty paths skip the Glide load.
            if (!TextUtils.isEmpty(path)) {
                Glide.with(mContext).load(path).into(mImg);
            }
        }

        /**
         * Must run before the constructor attaches the listener to mImgDel, because that view is
         * only looked up here.
         */
        private void initViews(View itemView) {
            mImg = itemView.findViewById(R.id.img);
            mImgDel = itemView.findViewById(R.id.imgDel);
        }
    }
}
