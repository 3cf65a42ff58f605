/*
 * Adds chat bubble styling data to a backpack ticket. Gson fills the nested Extras from the
 * "extras" object, and parceling writes the base ticket fields first and the Extras after them.
 * Extras is itself Parcelable, so it is nested with writeParcelable and rebuilt through its own
 * CREATOR.
 */
package com.renmeto.videochat.app.data.backpack;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatBubbleTicket extends BaseTicket {

    /**
     * Null when the JSON has no "extras" key; writeParcelable and readParcelable carry a null
     * through as null.
     */
    @SerializedName("extras")
    private Extras extras;

    public ChatBubbleTicket() {
    }

    @Override
    public void readFromParcel(Parcel source) {
        // Base fields must be read before extras, matching the order in writeToParcel.
        super.readFromParcel(source);
        // The Extras class loader is passed so that readParcelable can resolve the class name it
        // finds in the Parcel.
        extras = source.readParcelable(Extras.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // writeParcelable records the Extras class name before its fields, which readParcelable
        // needs to find the creator.
        dest.writeParcelable(this.extras, flags);
    }

    /**
     * Calls the BaseTicket Parcel constructor first so the read position is past the base fields
     * before extras are read.
     */
    protected ChatBubbleTicket(Parcel in) {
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
     * Bubble appearance for one ticket; Gson maps the JSON keys onto these fields, and the Parcel
     * order below does not follow the declaration order.
     */
    public static class Extras implements Parcelable {
        @SerializedName("is_using")
        private boolean isUsing;
        @SerializedName("is_vip_privilege")
        private boolean isVipPrivilege;
        @SerializedName("msg_bg_url")
        private String msgBgUrl;
        @SerializedName("msg_text_color")
        private String msgTextColor;
        @SerializedName("theme_id")
        private String themeId;
        @SerializedName("title")
        private String title;

        public Extras() {
        }

        /**
         * Same field order as the Parcel constructor and writeToParcel: isVipPrivilege, msgBgUrl,
         * msgTextColor, themeId, title, isUsing.
         */
        public void readFromParcel(Parcel source) {
            isVipPrivilege = source.readByte() != 0;
            msgBgUrl = source.readString();
            msgTextColor = source.readString();
            themeId = source.readString();
            title = source.readString();
            isUsing = source.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each boolean goes out as a single byte, 1 or 0, and the strings in between may be
            // null.
            dest.writeByte(isVipPrivilege ? (byte) 1 : (byte) 0);
            dest.writeString(msgBgUrl);
            dest.writeString(msgTextColor);
            dest.writeString(themeId);
            dest.writeString(title);
            dest.writeByte(isUsing ? (byte) 1 : (byte) 0);
        }

        protected Extras(Parcel in) {
            isVipPrivilege = in.readByte() != 0;
            msgBgUrl = in.readString();
            msgTextColor = in.readString();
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

        public String getMsgBgUrl() {
            return msgBgUrl;
        }

        public String getMsgTextColor() {
            return msgTextColor;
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

        public void setIsUsing(boolean isUsing) {
            this.isUsing = isUsing;
        }

        public void setIsVipPrivilege(boolean isVipPrivilege) {
            this.isVipPrivilege = isVipPrivilege;
        }

        public void setMsgBgUrl(String msgBgUrl) {
            this.msgBgUrl = msgBgUrl;
        }

        public void setMsgTextColor(String msgTextColor) {
            this.msgTextColor = msgTextColor;
        }

        public void setThemeId(String themeId) {
            this.themeId = themeId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Shadows BaseTicket.CREATOR so that unparceling yields a ChatBubbleTicket with its extras.
     */
    public static final Creator<ChatBubbleTicket> CREATOR = new Creator<ChatBubbleTicket>() {
        @Override
        public ChatBubbleTicket createFromParcel(Parcel source) {
            return new ChatBubbleTicket(source);
        }

        @Override
        public ChatBubbleTicket[] newArray(int size) {
            return new ChatBubbleTicket[size];
        }
    };
}
