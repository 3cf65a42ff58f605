/*
 * Pairs a product id with its free-trial day count so that Android can pass it through a Parcel.
 */
package com.renmeto.videochat.app.data.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FreeTrail(
        @field:SerializedName("product_id")
        var productId: String = "",
        @field:SerializedName("free_trial_day")
        var freeTrialDay: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes productId before freeTrialDay; createFromParcel must read them in this same order, or
     * the values are misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(productId)
        out.writeInt(freeTrialDay)
    }

    class Creator : Parcelable.Creator<FreeTrail> {
        override fun createFromParcel(parcel: Parcel): FreeTrail {
            return FreeTrail(
                    parcel.readString()!!,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FreeTrail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FreeTrail> = Creator()
    }
}
