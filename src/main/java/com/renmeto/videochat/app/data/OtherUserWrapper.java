/*
 * Presents one user profile through AbstractUser getters by forwarding each call to one of two
 * backing sources. When a CombinedConversationWrapper is present, its relation user answers;
 * otherwise the OldMatchUser answers. The constructor taking a RelationUserWrapper builds a
 * combined wrapper around a fresh Conversation, so those instances also take the combined path. A
 * few helpers derive values for request parameters and for location display, and the object can
 * travel in a Parcel carrying all three references.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.core.im.source.entities.Conversation;

/**
 * OtherUserWrapper 是一个壳子 用于兼容 OldMatchUser 和 CombinedConversationWrapper里面的OtherUser
 */
public class OtherUserWrapper extends AbstractUser implements Parcelable, Comparable<OtherUserWrapper> {

  /**
   * Set only by the two-argument constructor or by unparceling. Every fallback branch dereferences
   * it, so it must be non-null whenever the combined wrapper is null.
   */
  @Nullable
  private OldMatchUser               mOldMatchUser;
  @Nullable
  private CombinedConversationWrapper mCombinedConversationWrapper;
  /**
   * Set only by the RelationUserWrapper constructor and by the Parcel round trip. The profile
   * getters never read it, because that constructor also builds the combined wrapper they use.
   */
  private RelationUserWrapper relationUserWrapper;

  public OtherUserWrapper(@NonNull CombinedConversationWrapper conversationWrapper) {
    this.mCombinedConversationWrapper = conversationWrapper;
  }

  /**
   * Normalizes the country for comparison: it lowers the case and turns spaces and apostrophes
   * into underscores, so "United States" becomes "united_states". An empty or null country gives
   * "".
   */
  private String getCountryString() {
    if (TextUtils.isEmpty(getCountry())) {
      return "";
    }
    return getCountry().toLowerCase().replace(" ", "_").replace("'", "_");
  }

  private String getRegion() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getRegion();
    } else {
      return mOldMatchUser.getRegion();
    }
  }


  /**
   * With a null conversation wrapper, every getter falls back to oldMatchUser. With a non-null
   * one, the combined wrapper wins, and oldMatchUser is reachable only through getOldMatchUser.
   */
  public OtherUserWrapper(@NonNull OldMatchUser oldMatchUser, @Nullable CombinedConversationWrapper conversationWrapper) {

    this.mOldMatchUser = oldMatchUser;
    this.mCombinedConversationWrapper = conversationWrapper;
  }

  public OtherUserWrapper(RelationUserWrapper relationUserWrapper) {
    this.relationUserWrapper = relationUserWrapper;
    // Wrapping the relation user in a Conversation, then in a ConversationWrapper and a
    // CombinedConversationWrapper, makes the combined wrapper non-null, so every getter takes its
    // branch.
    Conversation conversation = new Conversation();
    conversation.setConversationUser(relationUserWrapper.getRelationUser());
    this.mCombinedConversationWrapper = new CombinedConversationWrapper(new ConversationWrapper(conversation));
  }

  @Override
  public int getAge() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getAge();
    } else {
      return mOldMatchUser.getAge();
    }
  }

  public String getAvatar() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getAvatar();
    } else {
      return mOldMatchUser.getAvatar();
    }
  }

  @Override
  public String getBirthday() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getBirthday();
    } else {
      return mOldMatchUser.getBirthday();
    }
  }

  /**
   * Returns "none" in place of an empty or null country.
   */
  public String getCommonParamCountry() {
    return TextUtils.isEmpty(getCountry()) ? "none" : getCountry();
  }

  /**
   * Only the exact code "F" maps to "f". Every other value, null included, maps to "m".
   */
  public String getCommonParamGender(){
    return "F".equals(getGender()) ? "f"
        : "m";
  }

  @Override
  public String getCountry() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getCountry();
    } else {
      return mOldMatchUser.getCountry();
    }
  }

  @Nullable public CombinedConversationWrapper getCombinedConversationWrapper() {
    return mCombinedConversationWrapper;
  }

  /**
   * Shows the region instead of the country only when three checks pass: isUnitedStates holds for
   * the given user, both normalized country strings match, and this user has a non-empty region. A
   * null oldUser or any failed check returns the plain country.
   */
  public String getCountryOrCity(OldUser oldUser) {
    if (oldUser != null && oldUser.isUnitedStates()) {
      if (oldUser.getCountryString().equals(getCountryString()) && !TextUtils.isEmpty(getRegion())) {
        return getRegion();
      }
    }
    return getCountry();

  }

  @Override
  public String getFirstName() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getFirstName();
    } else {
      return mOldMatchUser.getFirstName();
    }
  }

  @Override
  public String getGender() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getGender();
    } else {
      return mOldMatchUser.getGender();
    }
  }

  @Deprecated
  public String getGenderString() {
    "F".equals(getGender());
    return "";
  }

  /**
   * There is no OldMatchUser counterpart, so the fallback path reports false instead of
   * delegating.
   */
  public boolean getIsSelveRenFee() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getIsPrivateFee();
    } else {
      return false;
    }
  }

  public String getMiniAvatar() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getMiniAvatar();
    } else {
      return mOldMatchUser.getMiniAvatar();
    }
  }

  @Override
  public String getName() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getName();
    } else {
      return mOldMatchUser.getName();
    }
  }

  /**
   * On the combined path the value comes from the relation user's private fee, while the fallback
   * reads the OldMatchUser's own fee getter.
   */
  public int getSelveRenFee() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getPrivateFee();
    } else {
      return mOldMatchUser.getSelveRenFee();
    }
  }

  public int getSelveRenSettingFee() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getSelveRenSettingFee();
    } else {
      return mOldMatchUser.getSelveRenSettingFee();
    }
  }

  public int getRvcToPcFee() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getRvcToPcFee();
    } else {
      return mOldMatchUser.getRvcToPcFee();
    }
  }

  public String getTranslatorLanguage() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getTranslatorLanguage();
    } else {
      return mOldMatchUser.getTranslatorLanguage();
    }
  }

  @Override
  public long getUid() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().getUid();
    } else {
      return mOldMatchUser.getUid();
    }
  }

  public boolean isSpecialPcg() {
    if (mCombinedConversationWrapper != null) {
      return mCombinedConversationWrapper.getRelationUser().isSpecialPcg();
    } else {
      return mOldMatchUser.isSpecialPcg();
    }
  }

  @Nullable public OldMatchUser getOldMatchUser() {
    return mOldMatchUser;
  }

  @Override public String toString() {
    return "OtherUserWrapper{" +
        "id=" + getUid() +
        '}';
  }

  /**
   * Writes the three references in a fixed order that the Parcel constructor reads back; changing
   * either side alone misreads the data. writeParcelable accepts null references.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.mOldMatchUser, flags);
    dest.writeParcelable(this.mCombinedConversationWrapper, flags);
    dest.writeParcelable(this.relationUserWrapper, flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Restores the three references in the same order that writeToParcel wrote them.
   */
  protected OtherUserWrapper(Parcel in) {
    this.mOldMatchUser = in.readParcelable(OldMatchUser.class.getClassLoader());
    this.mCombinedConversationWrapper =
        in.readParcelable(CombinedConversationWrapper.class.getClassLoader());
    this.relationUserWrapper = in.readParcelable(RelationUserWrapper.class.getClassLoader());
  }

  public static final Parcelable.Creator<OtherUserWrapper> CREATOR = new Parcelable.Creator<OtherUserWrapper>() {
    @Override public OtherUserWrapper createFromParcel(Parcel source) {
      return new OtherUserWrapper(source);
    }

    @Override public OtherUserWrapper[] newArray(int size) {
      return new OtherUserWrapper[size];
    }
  };

  /**
   * Objects equal by equals give 0. Otherwise the sign of the uid difference decides: uid 10
   * against uid 7 gives 3, which is positive, so the result is 1.
   */
  @Override public int compareTo(OtherUserWrapper o) {
    if (this.equals(o)) {
      return 0;
    }
    return this.getUid() - o.getUid() > 0 ? 1 : -1;
  }

  /**
   * Calls equals on the gender value itself, so it requires a non-null gender.
   */
  @Override public boolean isFemale() {
    return getGender().equals("F");
  }

  @Override public boolean isMale() {
    return getGender().equals("M");
  }

  @Nullable public RelationUserWrapper getRelationUserWrapper() {
    return relationUserWrapper;
  }
}
