/*
 * Gson model for two follow counts, made Parcelable by hand so it can travel in Android intents or
 * bundles.
 */
package com.renmeto.videochat.app.data.follow

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FollowCountBean(
    @SerializedName("follow_me_count")
    var followMeCount: Int = 0, // 我的粉丝数
    @SerializedName("my_follow_count")
    var myFollowCount: Int = 0, // 我关注的人数
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FollowCountBean> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(followMeCount)
        parcel.writeInt(myFollowCount)
    }

    class Creator : Parcelable.Creator<FollowCountBean> {
        override fun createFromParcel(parcel: Parcel): FollowCountBean {
            // Reads must match the writeToParcel order, followMeCount then myFollowCount; swapping
            // them would silently exchange the counts.
            return FollowCountBean(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<FollowCountBean?> {
            return arrayOfNulls(size)
        }
    }
}
