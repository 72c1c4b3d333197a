package com.solvenor.logomaker.addwatermark.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvenor.logomaker.addwatermark.model.ExtWmDocument;
import com.solvenor.logomaker.databinding.ItemDocumentsBinding;

import java.util.List;

/**
 * The strip of picked photos under the photo editor. It shows the list it is given (kept by
 * reference, so the caller may fill it later), marks the document on screen, and on a tap on
 * another one reports the chosen document and the one being left; the mark moves by setCurrent.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentHolder> {

    public interface OnDocumentClickListener {
        void onClick(ExtWmDocument newDoc, ExtWmDocument curDoc);
    }

    private List<ExtWmDocument> documents;
    private OnDocumentClickListener listener;
    private int current = 0;

    public void setDocuments(List<ExtWmDocument> documents) {
        this.documents = documents;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnDocumentClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public DocumentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DocumentHolder(ItemDocumentsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentHolder holder, int position) {
        ExtWmDocument document = documents.get(position);
        Glide.with(holder.item.imageView).load(document.image.path).into(holder.item.imageView);
        holder.item.imgCheck.setVisibility(position == current ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            int clicked = holder.getBindingAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION || clicked == current) return;
            if (listener != null) listener.onClick(documents.get(clicked), documents.get(current));
        });
    }

    /** Marks the document on screen; the editor calls it once a document has loaded. */
    public void setCurrent(ExtWmDocument document) {
        notifyItemChanged(current);
        current = documents.indexOf(document);
        notifyItemChanged(current);
    }

    @Override
    public int getItemCount() {
        return documents == null ? 0 : documents.size();
    }

    static class DocumentHolder extends RecyclerView.ViewHolder {
        final ItemDocumentsBinding item;

        DocumentHolder(ItemDocumentsBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }
}
