/*
 * Supplies one onboarding page per OnboardingItem to a ViewPager2. Each holder is inflated from
 * LpOnboardingLayoutBinding and filled with a title, description and image when bound. The list is
 * fixed at construction, so the page count never changes.
 */
package com.lanbenix.languagepicker.onboarding.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanbenix.languagepicker.databinding.LpOnboardingLayoutBinding
import com.lanbenix.languagepicker.model.OnboardingItem
import com.bumptech.glide.Glide

class IntroViewPagerAdapter(private val mListIntro: List<OnboardingItem>) :
    RecyclerView.Adapter<IntroViewPagerAdapter.IntroViewHolder>() {

    override fun getItemCount(): Int {
        return mListIntro.size
    }

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        holder.binding.tvTitle.text = mListIntro[position].title
        holder.binding.tvDescription.text = mListIntro[position].description
        // Glide loads screenImg into introImg on every bind, replacing whatever image the recycled
        // holder showed before.
        Glide.with(holder.itemView.context)
            .load(mListIntro[position].screenImg)
            .into(holder.binding.introImg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        val binding =
            LpOnboardingLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return IntroViewHolder(binding)
    }

    inner class IntroViewHolder(val binding: LpOnboardingLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)
}
