/*
 * Adds frame data (image URL, theme, title and two flags) to a backpack ticket. Gson fills the
 * nested Extras from the "extras" object, and the Parcel form is the base ticket fields followed
 * by the Extras written as a nested Parcelable. Reading must follow the same order: base fields
 * first, extras second.
 */
package com.renmeto.videochat.app.data.backpack;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FrameTicket extends BaseTicket {

    /**
     * Null when the JSON carries no "extras" key; a null survives a Parcel round trip as null.
     */
    @SerializedName("extras")
    private Extras extras;

    public FrameTicket() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Consumes the base fields first so the Parcel is positioned at the extras.
        super.readFromParcel(source);
        // Needs the Extras class loader to resolve the class name that writeParcelable stored.
        extras = source.readParcelable(Extras.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields; flags are passed through unchanged to the nested write.
        dest.writeParcelable(this.extras, flags);
    }

    protected FrameTicket(Parcel in) {
        // The BaseTicket constructor reads the shared fields, leaving the read position at the
        // nested extras.
        super(in);
        extras = in.readParcelable(Extras.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Extras getExtras() {
        return extras;
    }

    public void setExtras(Extras extras) {
        this.extras = extras;
    }

    /**
     * Frame appearance for one ticket. Its Parcel layout is isVipPrivilege, frameUrl, themeId,
     * title, isUsing, and the Parcel constructor, readFromParcel and writeToParcel must all keep
     * that order.
     */
    public static class Extras implements Parcelable {
        @SerializedName("is_vip_privilege")
        private boolean isVipPrivilege;
        @SerializedName("frame_url")
        private String frameUrl;
        @SerializedName("theme_id")
        private String themeId;
        @SerializedName("title")
        private String title;
        @SerializedName("is_using")
        private boolean isUsing;

        public Extras() {
        }

        public void readFromParcel(Parcel source) {
            isVipPrivilege = source.readByte() != 0;
            frameUrl = source.readString();
            themeId = source.readString();
            title = source.readString();
            isUsing = source.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean becomes one byte, 1 for true and 0 for false, and the reader treats any
            // nonzero byte as true.
            dest.writeByte(isVipPrivilege ? (byte) 1 : (byte) 0);
            dest.writeString(frameUrl);
            dest.writeString(themeId);
            dest.writeString(title);
            dest.writeByte(isUsing ? (byte) 1 : (byte) 0);
        }

        protected Extras(Parcel in) {
            isVipPrivilege = in.readByte() != 0;
            frameUrl = in.readString();
            themeId = in.readString();
            title = in.readString();
            isUsing = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Extras> CREATOR = new Creator<Extras>() {
            @Override
            public Extras createFromParcel(Parcel source) {
                return new Extras(source);
            }

            @Override
            public Extras[] newArray(int size) {
                return new Extras[size];
            }
        };

        public String getFrameUrl() {
            return frameUrl;
        }

        public String getThemeId() {
            return themeId;
        }

        public String getTitle() {
            return title;
        }

        public boolean isIsUsing() {
            return isUsing;
        }

        public boolean isIsVipPrivilege() {
            return isVipPrivilege;
        }

        public void setFrameUrl(String frameUrl) {
            this.frameUrl = frameUrl;
        }

        public void setIsUsing(boolean isUsing) {
            this.isUsing = isUsing;
        }

        public void setIsVipPrivilege(boolean isVipPrivilege) {
            this.isVipPrivilege = isVipPrivilege;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Replaces the inherited BaseTicket creator so that a parceled FrameTicket comes back as a
     * FrameTicket with its extras.
     */
    public static final Creator<FrameTicket> CREATOR = new Creator<FrameTicket>() {
        @Override
        public FrameTicket createFromParcel(Parcel source) {
            return new FrameTicket(source);
        }

        @Override
        public FrameTicket[] newArray(int size) {
            return new FrameTicket[size];
        }
    };
}
