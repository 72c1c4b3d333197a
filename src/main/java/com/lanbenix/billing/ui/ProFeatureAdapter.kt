/*
 * Lists the paywall's pro features, each as one text row with its icon at the start.
 */
package com.lanbenix.billing.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.billing.R

class ProFeatureAdapter : RecyclerView.Adapter<ProFeatureAdapter.ViewHolder>() {
    /**
     * setData copies the items in, so later changes to the caller's list do not reach the adapter
     * until setData is called again.
     */
    private val features = mutableListOf<ProFeature>()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<ProFeature>) {
        features.clear()
        features.addAll(data)
        // The whole list is redrawn after every setData, because no per-item change is worked out.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bl_item_pro_feature, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feature = features[position]
        holder.textView.setText(feature.textResId)
        // The icon goes in the start slot, which is left in left-to-right layouts and right in
        // right-to-left ones; the zero ids leave the other three slots empty.
        holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(feature.iconResId, 0, 0, 0)
    }

    override fun getItemCount(): Int = features.size

    /**
     * The root of the item layout is itself the TextView, as the cast in onCreateViewHolder
     * requires.
     */
    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)
}
