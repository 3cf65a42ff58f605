/*
 * Holds one picture or video entry that Gson fills from JSON and that Android passes between
 * components as a Parcelable. Getters derive the display URL and the locked, private and video
 * flags from the stored fields, and CREATOR rebuilds an instance by reading the fields in the same
 * order that writeToParcel writes them.
 */
package com.renmeto.videochat.app.data.response

import android.os.Parcel
import android.os.Parcelable
import app.analytics.CountryUtils
import com.google.gson.annotations.SerializedName

data class UserPictureCurt(
    @SerializedName("fullsize")
    var fullSize: String? = "",
    @SerializedName("thumbnail")
    var thumbnail: String? = "",
    @SerializedName("type")
    var type: Int = 1,  // 1 图片 2 视频
    @SerializedName("unlock_type")
    var unlockType: Boolean = true,
    @SerializedName("media_id")
    var mediaId: String = ""
) : Parcelable {
    /**
     * Uses the thumbnail when it is non-null and non-empty; otherwise it passes fullSize, which
     * may be null, to CountryUtils.pickUrl.
     */
    val picUrl: String
        get() = thumbnail?.takeIf { it.isNotEmpty() } ?: CountryUtils.pickUrl(fullSize)

    /**
     * An unlockType of false means the entry is locked.
     */
    val isLocked: Boolean
        get() = !unlockType

    /**
     * Any non-empty mediaId marks the entry as private.
     */
    val isPrivate: Boolean
        get() = mediaId.isNotEmpty()

    val isVideo: Boolean
        get() = 2 == type

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<UserPictureCurt> {
            override fun createFromParcel(parcel: Parcel): UserPictureCurt {
                // The read order must match writeToParcel exactly. mediaId can take !! because
                // writeToParcel always writes the non-null mediaId.
                return UserPictureCurt(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<UserPictureCurt?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(fullSize)
        out.writeString(thumbnail)
        out.writeInt(type)
        // The Boolean is stored as 1 or 0, and createFromParcel reads any non-zero value back as
        // true.
        out.writeInt(if (unlockType) 1 else 0)
        out.writeString(mediaId)
    }
}
