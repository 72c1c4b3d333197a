/*
 * Shows template preview bitmaps and highlights one selected template. select stores the selected
 * position, with -1 meaning none. A tap updates it, reports the template to the listener, then
 * rebinds only the old and new rows so the highlight moves without refreshing the whole list.
 * Binding reads select directly, so any rebind redraws the highlight correctly.
 */
package com.solvenor.logomaker.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.logomaker.R;
import com.solvenor.logomaker.model.LogoTemplate;

import java.util.ArrayList;
import java.util.List;

public class LogoTemplateAdapter extends RecyclerView.Adapter<LogoTemplateAdapter.ViewHolder> {

    private LogoTemplateListener mListener;

    List<LogoTemplate> templates= new ArrayList<>();
    /**
     * Only the click handler changes it; setTemplates does not reset it.
     */
    private int select=-1;
    public interface LogoTemplateListener {
        void onTemplateSelect(LogoTemplate logoTemplate);
    }

    @Override
    public int getItemCount() {
        return templates.size();
    }

    public void setListener(LogoTemplateListener listener) {
        this.mListener = listener;
    }

    public void setTemplates(List<LogoTemplate> temps) {
        this.templates.clear();
        this.templates.addAll(temps);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The preview is already a bitmap held by the template, so it is set directly without an
        // image loader.
        holder.image.setImageBitmap(templates.get(position).preview);
        // The background is set in both branches because recycled rows keep whatever colour they
        // had before.
        if (select==position) {
            holder.rootLayout.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent));
        }else{
            holder.rootLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_preview
        ,parent,false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image;
        ConstraintLayout rootLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            rootLayout= itemView.findViewById(R.id.rootView);
            itemView.setOnClickListener(view -> {
                // Example: with row 2 selected, tapping row 5 sets select to 5, reports template
                // 5, then rebinds rows 5 and 2, so row 2 loses its accent.
                int oldSelect=select;
                select=getAdapterPosition();
                mListener.onTemplateSelect(templates.get(select));
                notifyItemChanged(select);
                // On the first selection there is no previous row to clear.
                if (oldSelect!=-1){
                    notifyItemChanged(oldSelect);
                }
            });
        }
    }
}
