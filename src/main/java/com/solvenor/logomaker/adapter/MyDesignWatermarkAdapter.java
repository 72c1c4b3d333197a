package com.solvenor.logomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solvenor.logomaker.databinding.ItemPickImageBinding;
import com.solvenor.logomaker.model.watermarkfile.SavedWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.TemplateWatermarkFile;
import com.solvenor.logomaker.model.watermarkfile.WatermarkFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of watermarks in MyWatermarkActivity. It shows the list it is given (kept by reference,
 * so the caller may refill it and notify) and reports a tap on an item.
 */
public class MyDesignWatermarkAdapter extends RecyclerView.Adapter<MyDesignWatermarkAdapter.WatermarkHolder> {

    public interface MyDesignAdapterListener {
        void onDesignImageSelect(WatermarkFile design);

        void onDesignImageLongClick(int position, WatermarkFile design);

        void onPickImage();
    }

    private final Context context;
    private List<WatermarkFile> wmFiles = new ArrayList<>();
    private MyDesignAdapterListener listener;

    public MyDesignWatermarkAdapter(Context context) {
        this.context = context;
    }

    public void setListener(MyDesignAdapterListener listener) {
        this.listener = listener;
    }

    public void setWMFiles(List<WatermarkFile> wmFiles) {
        this.wmFiles = wmFiles;
    }

    public void removeItem(WatermarkFile file) {
        wmFiles.remove(file);
    }

    @NonNull
    @Override
    public WatermarkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WatermarkHolder(ItemPickImageBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull WatermarkHolder holder, int position) {
        WatermarkFile file = wmFiles.get(position);
        // Designs keep their image as watermark.png in their folder; a PNG file is the image.
        String image = file instanceof TemplateWatermarkFile || file instanceof SavedWatermarkFile
                ? file.dir.getPath() + "/watermark.png" : file.dir.getPath();
        // A design saved again under the same folder keeps its path, so its preview is not cached.
        Glide.with(context).load(image).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(holder.item.imageView);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onDesignImageSelect(file);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) listener.onDesignImageLongClick(holder.getBindingAdapterPosition(), file);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return wmFiles.size();
    }

    static class WatermarkHolder extends RecyclerView.ViewHolder {
        final ItemPickImageBinding item;

        WatermarkHolder(ItemPickImageBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
