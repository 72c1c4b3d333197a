/*
 * Keeps the language list and the index of the selected row, and draws each row checked or
 * unchecked by comparing its position with that index. A tap swaps the index, redraws only the old
 * and new rows, and then passes the new language to onItemClick; the activity can read the same
 * choice at any time through selectedItem.
 */
package com.lanbenix.languagepicker.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.languagepicker.R
import com.lanbenix.languagepicker.databinding.LpItemLanguageBinding
import com.lanbenix.languagepicker.model.LanguageModel

/**
 * The language list with one selected row, starting at defaultIndex. A tap moves the selection
 * and reports the language.
 */
class LanguageAdapter(
    defaultIndex: Int,
    private val onItemClick: (LanguageModel) -> Unit,
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private var data: List<LanguageModel> = emptyList()
    /**
     * It is not checked against the list, so selectedItem returns null while it is out of range,
     * e.g. before setData.
     */
    private var selectedIndex = defaultIndex

    val selectedItem: LanguageModel?
        get() = data.getOrNull(selectedIndex)

    /**
     * The list is kept by reference and selectedIndex is left as it is, so a new list keeps the
     * same row position selected.
     */
    fun setData(data: List<LanguageModel>) {
        this.data = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LanguageViewHolder(
        LpItemLanguageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = data[position]
        val selected = position == selectedIndex
        holder.binding.tvName.text = language.name
        holder.binding.checkbox.setImageResource(if (selected) R.drawable.lp_ic_check_on else R.drawable.lp_ic_check_off)
        holder.binding.rlItem.setBackgroundResource(
            if (selected) R.drawable.lp_bg_language_item_selected else R.drawable.lp_bg_language_item_unselected
        )
        holder.binding.root.setOnClickListener {
            val previous = selectedIndex
            // The position is read at tap time, because the position passed to onBindViewHolder
            // can go stale.
            selectedIndex = holder.bindingAdapterPosition
            // Both rows are notified, so the old row loses its check and background and the new
            // row gains them; tapping the selected row notifies it twice and changes nothing.
            notifyItemChanged(previous)
            notifyItemChanged(selectedIndex)
            onItemClick(data[selectedIndex])
        }
    }

    override fun getItemCount() = data.size

    class LanguageViewHolder(val binding: LpItemLanguageBinding) : RecyclerView.ViewHolder(binding.root)
}
