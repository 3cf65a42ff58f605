/*
 * Models a label with an id, name, type, an optional selected/unselected icon pair and a mark
 * count, and serves both as a Gson model and as an Android Parcelable. toLabelInfo copies an
 * EvaluateItem into this shape. writeToParcel and the Parcel constructor move the label between
 * Android components. Equality rests on id alone, so sets and list lookups treat labels with the
 * same id as one.
 */
package com.renmeto.videochat.app.data.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeto.videochat.app.data.evaluation.EvaluateItem;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public class LabelInfo implements Parcelable {

    private int id;
    private String name;
    private String type;
    private IconInfo icon;

    @SerializedName(value = "mark_count")
    private int markCount;

    public LabelInfo() {
    }

    /**
     * Builds a new LabelInfo and a new IconInfo. If the item has no icon, both icon strings become
     * "" instead of the icon being left null, so the result always carries an icon object.
     */
    public static LabelInfo toLabelInfo(EvaluateItem item) {
        LabelInfo labelInfo = new LabelInfo();
        IconInfo icon = new IconInfo();
        icon.setSelected(item.getIcon() == null ? "" : item.getIcon().getSelected());
        icon.setUnselected(item.getIcon() == null ? "" : item.getIcon().getUnselected());
        labelInfo.setIcon(icon);
        labelInfo.setId(item.getId());
        labelInfo.setName(item.getName());
        labelInfo.setType(item.getType());
        labelInfo.setMarkCount(item.getMarkCount());
        return labelInfo;
    }

    public IconInfo getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getMarkCount() {
        return markCount;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setIcon(IconInfo icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarkCount(int markCount) {
        this.markCount = markCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LabelInfo labelInfo = (LabelInfo) o;
        // Two labels are equal when their ids match, whatever their name, type, icon or count.
        return id == labelInfo.id;
    }

    @Override
    public int hashCode() {
        // Hashes id alone so that hashCode agrees with equals.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "LabelInfo{" + "id=" + id + ", name='" + name + '\'' + ", type='" + type + '\'' + ", icon=" + icon + '}';
    }

    public String getMarkCountStr() {
        // Caps the display text: 1000 gives "999+", 999 gives "999", and a negative count prints
        // as it is.
        if (markCount > 999) {
            return "999+";
        } else {
            return String.valueOf(markCount);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order id, name, type, icon, mark count must match the read order in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        // A presence byte comes before the icon strings. A 0 means no icon and nothing more is
        // written for it; a 1 means the two strings follow.
        dest.writeByte((byte) (this.icon == null ? 0 : 1));
        if (this.icon != null) {
            dest.writeString(this.icon.getSelected());
            dest.writeString(this.icon.getUnselected());
        }
        dest.writeInt(this.markCount);
    }

    protected LabelInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        // Reads the presence byte written above. Only a nonzero byte consumes the two icon
        // strings, which keeps markCount at the position where it was written.
        if (in.readByte() != 0) {
            this.icon = new IconInfo();
            this.icon.setSelected(in.readString());
            this.icon.setUnselected(in.readString());
        }
        this.markCount = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a LabelInfo from a Parcel through
     * the protected constructor.
     */
    public static final Parcelable.Creator<LabelInfo> CREATOR = new Parcelable.Creator<LabelInfo>() {
        @Override
        public LabelInfo createFromParcel(Parcel source) {
            return new LabelInfo(source);
        }

        @Override
        public LabelInfo[] newArray(int size) {
            return new LabelInfo[size];
        }
    };

    /**
     * Holds the icon string for the selected state and the one for the unselected state. It is not
     * Parcelable itself, so LabelInfo writes its two strings by hand.
     */
    public static class IconInfo {

        private String selected;
        private String unselected;

        public String getSelected() {
            return selected;
        }

        public String getUnselected() {
            return unselected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setUnselected(String unselected) {
            this.unselected = unselected;
        }
    }
}
