/*
 * Holds one user's profile as parsed from JSON by Gson, plus a few local-only fields, and moves it
 * between Android components through Parcel. The Parcel constructor and writeToParcel must read
 * and write the same fields in the same order, and CREATOR routes unparceling through that
 * constructor. Equality and hashing look only at id, so two copies with different details count as
 * the same user. The companion converts to and from User by a Gson JSON round trip, which carries
 * over only properties whose serialized names match.
 */
package com.renmeto.videochat.app.data.user

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.renmeto.videochat.app.data.evaluation.EvaluateItem
import com.renmeto.videochat.app.data.response.UserPicture
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.analytics.CountryUtils.pickUrl
import kotlinx.parcelize.parcelableCreator

/**
 * 用户实体类
 */
data class UserInfo(
    var id: Long = 0,
    @SerializedName("first_name")
    var firstName: String = "",
    @SerializedName("picture_list")
    var pictureList: MutableList<UserPicture> = mutableListOf(),
    @SerializedName("nation")
    var nation: String = "",
    @SerializedName("introduction")
    var introduction: String? = null,
    @SerializedName("age")
    var age: Int = 18,
    @SerializedName("total_score")
    var totalScore: Float = 5f,
    @SerializedName("labels")
    var labels: MutableList<EvaluateItem> = mutableListOf(),
    @SerializedName("private_call_fee")
    var selveRenFee: Int = 0,
    @SerializedName("is_private_call_fee")
    var isSelveRenFee: Boolean = false,
    @SerializedName("private_call_setting_fee")
    var selveRenSettingFee: Int = 0,
    @SerializedName("rvc_to_pc_fee")
    var rvcToPcFee: Int = 0,

    @SerializedName("is_like_talent")
    var isLikeTalent: Boolean = false,  //用户是否已收藏本Talent
    @SerializedName("device_type")
    var deviceType: String = "",
    @SerializedName("app_version")
    var appVersion: String = "",
    @SerializedName("talent_etp")
    var talentEtp: Int = -1,
    @SerializedName("talent_pc")
    var talentPc: Int = -1,
    @SerializedName("app_id")
    var appId: Int = 0,
    @SerializedName("online_status")
    var onlineStatus: Int = 1,  //0:online
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("icon_mini")
    var iconMini: String = "",
    @SerializedName("video_url")
    var videoUrl: String = "",
    @SerializedName("new_talent")
    var newTalent: Int = -1,
    @SerializedName("manage_app_id")
    var manageAppId: Int = 0,
    @SerializedName("is_hd")
    var isHD: Int = 0, //是否支持hd
    @SerializedName("is_new_pcg")
    var isNewPcg: Boolean? = false,
    @SerializedName("pc_girl_task_level")
    var pcgirlTaskLevel: String = "",
    @SerializedName("app_name")
    var appName: String = "",

    /** 此处为单独补的本地属性*/
    var online: Int = 1,
    /**
     * randomImg()选中的图片下标，小于0表示尚未选择
     */
    var randomImgIndex: Int = -1,

    var showType : Int = 0

) : IUser, Parcelable {

    override fun getType(): Byte = 1
    // Falls back to icon when iconMini is null or empty; the result can still be empty if icon is
    // empty too.
    val notNullIconMini: String
        get() = if (TextUtils.isEmpty(iconMini)) icon else iconMini
    // onlineStatus 0 means online, so the default of 1 reads as offline; the separate online field
    // is not consulted here.
    val isOnline: Boolean
        get()  {
            return onlineStatus == 0
    }
    // Only the value 1 in isHD counts as HD; any other number gives false.
    val isHd: Boolean
        get() {
            return isHD == 1
    }
    // Picks one picture per instance and keeps returning it: with three pictures the first call
    // may store index 2, and later calls reuse pictureList[2] while randomImgIndex stays set. With
    // no pictures the icon is used and the index is left untouched. Either URL is passed through
    // pickUrl before it is returned.
    fun randomImg(): String {
        return if ( pictureList.isEmpty()){
            pickUrl(icon)
        }else{
            if(randomImgIndex < 0){
                randomImgIndex = (0 until pictureList.size).random()
            }
            pickUrl(pictureList[randomImgIndex].fullSize)
        }
    }



    // Only id is compared, replacing the data class equality over all properties; hashCode follows
    // the same rule, so sets and maps treat entries with the same id as duplicates.
    override fun equals(other: Any?): Boolean {
        return other is UserInfo && id == other.id
    }

    // Arguments are read positionally in exactly the order writeToParcel writes them, so adding,
    // removing or reordering a field on one side only shifts every later value. The !! reads rely
    // on the writer storing non-null strings for these fields.
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        mutableListOf<UserPicture>().apply {
            // The count is read once when the range is built, and then that many pictures are
            // read.
            for (i in 0 until parcel.readInt()){
                add(parcel.readParcelable<UserPicture>(UserInfo::class.java.classLoader)!!)
            }
       },
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readFloat(),
        mutableListOf<EvaluateItem>().apply {
            // Labels were written with their own writeToParcel and no class name, so they are
            // rebuilt directly by the generated creator instead of readParcelable.
            for (i in 0 until parcel.readInt()){
                add(parcelableCreator<EvaluateItem>().createFromParcel(parcel))
            }
       },
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
            .run { if(this == 0) {
                null } else {
                parcel.readInt() != 0
            }
                                                                                                                                                                  },
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
    ) {
    }

    // Fields go out in the order the Parcel constructor reads them, with booleans written as 1 or
    // 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(firstName)
        // The size prefix tells the reader how many pictures follow; labels below use the same
        // scheme.
        parcel.writeInt(pictureList.size)
        pictureList.forEach {
            parcel.writeParcelable(it, flags)
        }
        parcel.writeString(nation)
        parcel.writeString(introduction)
        parcel.writeInt(age)
        parcel.writeFloat(totalScore)
        parcel.writeInt(labels.size)
        labels.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(selveRenFee)
        parcel.writeInt(if (isSelveRenFee) 1 else 0)
        parcel.writeInt(selveRenSettingFee)
        parcel.writeInt(rvcToPcFee)
        parcel.writeInt(if (isLikeTalent) 1 else 0)
        parcel.writeString(deviceType)
        parcel.writeString(appVersion)
        parcel.writeInt(talentEtp)
        parcel.writeInt(talentPc)
        parcel.writeInt(appId)
        parcel.writeInt(onlineStatus)
        parcel.writeString(icon)
        parcel.writeString(iconMini)
        parcel.writeString(videoUrl)
        parcel.writeInt(newTalent)
        parcel.writeInt(manageAppId)
        parcel.writeInt(isHD)
        // The nullable boolean uses a presence marker. Null writes only the single 0 below, false
        // writes 1 then 0, and true writes 1 then 1. The reader treats a leading 0 as null and
        // otherwise reads the second int.
        isNewPcg?.run {
            parcel.writeInt(1)
        }
        parcel.writeInt(if (isNewPcg == true) 1 else 0)
        parcel.writeString(pcgirlTaskLevel)
        parcel.writeString(appName)
        // The local-only fields go last; keeping randomImgIndex means a parcelled copy shows the
        // same random picture.
        parcel.writeInt(online)
        parcel.writeInt(randomImgIndex)
        parcel.writeInt(showType)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }


    override fun toString(): String {
        return "UserInfo(id=$id, firstName=$firstName, pictureList=$pictureList, nation=$nation, introduction=$introduction, age=$age, totalScore=$totalScore, labels=$labels, selveRenFee=$selveRenFee, isSelveRenFee=$isSelveRenFee, selveRenSettingFee=$selveRenSettingFee, rvcToPcFee=$rvcToPcFee, isLikeTalent=$isLikeTalent, deviceType=$deviceType, appVersion=$appVersion, talentEtp=$talentEtp, talentPc=$talentPc, appId=$appId, onlineStatus=$onlineStatus, icon=$icon, iconMini=$iconMini, videoUrl=$videoUrl, newTalent=$newTalent, manageAppId=$manageAppId, isHD=$isHD, isNewPcg=$isNewPcg, pcgirlTaskLevel=$pcgirlTaskLevel, appName=$appName, online=$online, randomImgIndex=$randomImgIndex, showType=$showType)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                return UserInfo(parcel)
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Serializes the User to JSON and parses the result as UserInfo, building a new Gson on
         * each call.
         */
        @JvmStatic
        fun fromUser(user: User): UserInfo {
            Gson().run {
                return fromJson(
                    toJson(user),
                    UserInfo::class.java
                )
            }
        }

        /**
         * Same JSON round trip in the reverse direction, from UserInfo to User.
         */
        @JvmStatic
        fun toUser(user: UserInfo): User {
            Gson().run {
                return fromJson(
                    toJson(user),
                    User::class.java
                )
            }
        }
    }
}
