/*
 * Adapts a RelationUser to the AbstractUser type and to Parcelable. Each accessor forwards to the
 * one wrapped object, and the wrapper keeps no state of its own. Several getters read a field
 * under another name, so the unlock, fee and nation values callers see come from the timestamp,
 * rank, flag, fee and country fields of the wrapped user. Parceling writes only the wrapped
 * object, and the Parcel constructor reads it back with RelationUser's class loader.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.core.im.source.entities.RelationUser;

public class RelationUserWrapper extends AbstractUser implements Parcelable {

    /**
     * Set once by either constructor and never replaced; every read goes through this reference.
     */
    private RelationUser mRelationUser;

    public RelationUserWrapper(RelationUser relationUser) {
        mRelationUser = relationUser;
    }

    @Override
    public long getUid() {
        return mRelationUser.getUid();
    }

    @Override
    public String getGender() {
        return mRelationUser.getGender();
    }

    public String getAvatar() {
        return mRelationUser.getAvatar();
    }

    public String getMiniAvatar() {
        return mRelationUser.getMiniAvatar();
    }

    public int getAppId() {
        return mRelationUser.getAppId();
    }

    public int getManageAppId() {
        return mRelationUser.getManageAppId();
    }

    /**
     * Returns the same country value as getCountry further down.
     */
    public String getNation() {
        return mRelationUser.getCountry();
    }

    /**
     * The display name is the first name alone; getFirstName returns the identical value.
     */
    @Override
    public String getName() {
        return mRelationUser.getFirstName();
    }

    public String getCity() {
        return mRelationUser.getCity();
    }

    public String getDeviceType() {
        return mRelationUser.getDeviceType();
    }

    public String getTranslatorLanguage() {
        return mRelationUser.getTranslatorLanguage();
    }

    public int getNewTalent() {
        return mRelationUser.getNewTalent();
    }

    public int getEtp() {
        return mRelationUser.getTalentEtp();
    }

    /**
     * Unlock time, unlock type and unlock state are read from the wrapped user's generic
     * timestamp, rank and flagged fields.
     */
    public long getUnlockTime() {
        return mRelationUser.getTimestamp();
    }

    public int getUnlockType() {
        return mRelationUser.getRank();
    }

    public boolean isUnlockConv() {
        return mRelationUser.isFlagged();
    }

    public boolean isPcGirl() {
        return mRelationUser.getIsPcGirl();
    }

    public int getSelveRenSettingFee() {
        return mRelationUser.getSelveRenSettingFee();
    }

    /**
     * The private fee maps to the SelveRen fee, while getSelveRenSettingFee reads a separate
     * setting value.
     */
    public int getPrivateFee() {
        return mRelationUser.getSelveRenFee();
    }

    public int getRvcToPcFee() {
        return mRelationUser.getRvcToPcFee();
    }

    public boolean isSpecialPcg() {
        return mRelationUser.isSpecialPcg();
    }

    /**
     * Reads the SelveRen fee flag that pairs with getPrivateFee.
     */
    public boolean getIsPrivateFee() {
        return mRelationUser.getIsSelveRenFee();
    }

    @Override
    public String getBirthday() {
        return mRelationUser.getBirthday();
    }

    @Override
    public String getCountry() {
        return mRelationUser.getCountry();
    }

    @Override
    public String getFirstName() {
        return mRelationUser.getFirstName();
    }

    public String getRegion() {
        return mRelationUser.getRegion();
    }

    public RelationUser getRelationUser() {
        return mRelationUser;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Writes a single parcelable entry, and the Parcel constructor reads exactly that one entry
     * back, so a new field has to be added on both sides in the same order.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mRelationUser, flags);
    }

    protected RelationUserWrapper(Parcel in) {
        // Passing RelationUser's class loader lets the nested parcelable be resolved when the
        // parcel is unmarshalled in another component.
        this.mRelationUser = in.readParcelable(RelationUser.class.getClassLoader());
    }

    public static final Creator<RelationUserWrapper> CREATOR =
            new Creator<RelationUserWrapper>() {
                @Override public RelationUserWrapper createFromParcel(Parcel source) {
                    return new RelationUserWrapper(source);
                }

                @Override public RelationUserWrapper[] newArray(int size) {
                    return new RelationUserWrapper[size];
                }
            };
}
