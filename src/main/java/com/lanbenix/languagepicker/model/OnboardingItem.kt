/*
 * Carries one onboarding page through a Parcel: writeToParcel writes the title, description and
 * image id in that order, and CREATOR reads them back in the same order to rebuild the item.
 */
package com.lanbenix.languagepicker.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * One onboarding page: its title, description and image. It travels to OnboardingActivity in the
 * intent's "onboarding_items" list.
 */
class OnboardingItem(
    val title: String?,
    val description: String?,
    @DrawableRes val screenImg: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null titles or descriptions are written as they are; readString returns null for them
        // when the item is read back.
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(screenImg)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OnboardingItem> {
        override fun createFromParcel(parcel: Parcel): OnboardingItem =
            OnboardingItem(parcel.readString(), parcel.readString(), parcel.readInt())

        override fun newArray(size: Int): Array<OnboardingItem?> = arrayOfNulls(size)
    }
}
