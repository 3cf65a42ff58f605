/*
 * Describes one selectable country: icon, code, initial, locale, an isFirst flag and its display
 * name in many languages. getLabel picks the name for the device's system language and falls back
 * to English. The class is Parcelable so a Country can pass between Android components, and Gson
 * fills it from JSON keys that match the language codes.
 */
package com.renmeto.videochat.app.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.util.DeviceUtils;

import com.google.gson.annotations.SerializedName;

public class Country implements Parcelable {

    public static final Parcelable.Creator<Country> CREATOR
            = new Parcelable.Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @SerializedName("icon")
    private String icon;
    @SerializedName("code")
    private String code;
    @SerializedName("initial")
    private String initial;
    @SerializedName("locale")
    private String locale;
    @SerializedName("isFirst")
    private boolean isFirst;

    /**
     * English name; getLabel returns it for unmatched, empty or null system languages.
     */
    @SerializedName("en")
    private String en;
    @SerializedName("it")
    private String it;
    @SerializedName("pt")
    private String pt;
    /**
     * The JSON key "zh-rTW" is not a legal Java identifier, so the field takes an underscore and
     * SerializedName maps it.
     */
    @SerializedName("zh-rTW")
    private String zh_rTW;
    @SerializedName("ro")
    private String ro;
    @SerializedName("vi")
    private String vi;
    @SerializedName("ar")
    private String ar;
    @SerializedName("id")
    private String id;
    @SerializedName("hi")
    private String hi;
    @SerializedName("tr")
    private String tr;
    @SerializedName("ko")
    private String ko;
    @SerializedName("ja")
    private String ja;
    @SerializedName("de")
    private String de;
    @SerializedName("ru")
    private String ru;
    @SerializedName("th")
    private String th;
    @SerializedName("es")
    private String es;
    @SerializedName("zh")
    private String zh;
    @SerializedName("fr")
    private String fr;

    /**
     * Lets Gson or callers build an empty Country that is then filled by field or setter.
     */
    public Country() {

    }

    /**
     * Switches on the system language code. "de" returns de and "zh-rTW" returns zh_rTW, while an
     * unlisted code such as "nl" returns en. A listed language whose name was never set returns
     * null rather than the English name.
     */
    public String getLabel() {
        String systemLanguage = DeviceUtils.getSystemLanguage();
        if (!TextUtils.isEmpty(systemLanguage)) {
            switch (systemLanguage) {
                case "it":
                    return it;
                case "pt":
                    return pt;
                case "zh-rTW":
                    return zh_rTW;
                case "ro":
                    return ro;
                case "vi":
                    return vi;
                case "ar":
                    return ar;
                case "id":
                    return id;
                case "hi":
                    return hi;
                case "tr":
                    return tr;
                case "ko":
                    return ko;
                case "ja":
                    return ja;
                case "de":
                    return de;
                case "ru":
                    return ru;
                case "th":
                    return th;
                case "es":
                    return es;
                case "zh":
                    return zh;
                case "fr":
                    return fr;
                default:
                    return en;
            }
        }
        return en;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.icon);
        dest.writeString(this.code);
        dest.writeString(this.locale);
        dest.writeString(this.initial);
        // Parcel has no boolean write here, so isFirst travels as byte 1 or 0 and is read back as
        // nonzero meaning true.
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
        dest.writeString(this.en);
        dest.writeString(this.it);
        dest.writeString(this.pt);
        dest.writeString(this.zh_rTW);
        dest.writeString(this.ro);
        dest.writeString(this.vi);
        dest.writeString(this.ar);
        dest.writeString(this.id);
        dest.writeString(this.hi);
        dest.writeString(this.tr);
        dest.writeString(this.ko);
        dest.writeString(this.ja);
        dest.writeString(this.de);
        dest.writeString(this.ru);
        dest.writeString(this.th);
        dest.writeString(this.es);
        dest.writeString(this.zh);
        dest.writeString(this.fr);
    }

    /**
     * Mirrors writeToParcel field for field; adding a language means adding it at the same
     * position in both.
     */
    protected Country(Parcel in) {
        this.icon = in.readString();
        this.code = in.readString();
        this.locale = in.readString();
        this.initial = in.readString();
        this.isFirst = in.readByte() != 0;
        this.en = in.readString();
        this.it = in.readString();
        this.pt = in.readString();
        this.zh_rTW = in.readString();
        this.ro = in.readString();
        this.vi = in.readString();
        this.ar = in.readString();
        this.id = in.readString();
        this.hi = in.readString();
        this.tr = in.readString();
        this.ko = in.readString();
        this.ja = in.readString();
        this.de = in.readString();
        this.ru = in.readString();
        this.th = in.readString();
        this.es = in.readString();
        this.zh = in.readString();
        this.fr = in.readString();
    }

    /**
     * Only the non-language fields have accessors; language names are reached only through
     * getLabel.
     */
    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getInitial() {
        return initial;
    }

    public String getLocale() {
        return locale;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public String toString() {
        // Only the English name appears among the language names, to keep the log line short.
        return "Country{" +
                "icon='" + icon + '\'' +
                ", code='" + code + '\'' +
                ", en='" + en + '\'' +
                ", locale='" + locale + '\'' +
                ", initial='" + initial + '\'' +
                ", isFirst=" + isFirst +
                '}';
    }
}
