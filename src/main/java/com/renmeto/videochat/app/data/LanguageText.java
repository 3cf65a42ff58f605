/*
 * Holds one string per language code, filled by Gson from JSON keys named by those codes, and
 * picks the one matching the device language. getLabel falls back to English when the device
 * language is empty, has no field here, or its field is empty. clone makes a shallow copy, which
 * shares the strings.
 */
package com.renmeto.videochat.app.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.util.DeviceUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class LanguageText implements Cloneable, Serializable {

    @SerializedName(value = "ar")
    private String ar;
    @SerializedName(value = "bn")
    private String bn;
    @SerializedName(value = "de")
    private String de;
    @SerializedName(value = "en")
    private String en;
    @SerializedName(value = "es")
    private String es;
    @SerializedName(value = "fr")
    private String fr;
    @SerializedName(value = "hi")
    private String hi;
    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "it")
    private String it;
    @SerializedName(value = "ja")
    private String ja;
    @SerializedName(value = "ko")
    private String ko;
    @SerializedName(value = "mr")
    private String mr;
    @SerializedName(value = "pt")
    private String pt;
    @SerializedName(value = "ro")
    private String ro;
    @SerializedName(value = "ru")
    private String ru;
    @SerializedName(value = "ta")
    private String ta;
    @SerializedName(value = "te")
    private String te;
    @SerializedName(value = "th")
    private String th;
    @SerializedName(value = "tr")
    private String tr;
    @SerializedName(value = "vi")
    private String vi;
    @SerializedName(value = "zh")
    private String zh;
    /**
     * The JSON key zh-rTW, which a Java name cannot hold, fills zh_rTW; getLabel expects the same
     * zh-rTW form from the device language.
     */
    @SerializedName(value = "zh-rTW")
    private String zh_rTW;

    public String getLabel() {
        // The switch matches exact codes, so the device language must come in the same form as the
        // JSON keys, such as zh or zh-rTW.
        String language = DeviceUtils.getSystemLanguage();
        // English is the default for an empty or unmatched language, so the default branch needs
        // no assignment.
        String label = en;
        if (TextUtils.isEmpty(language)) {
            return label;
        }
        switch (language) {
            case "zh-rTW":
                label = zh_rTW;
                break;
            case "en":
                label = en;
                break;
            case "zh":
                label = zh;
                break;
            case "ja":
                label = ja;
                break;
            case "ko":
                label = ko;
                break;
            case "es":
                label = es;
                break;
            case "fr":
                label = fr;
                break;
            case "hi":
                label = hi;
                break;
            case "ar":
                label = ar;
                break;
            case "ru":
                label = ru;
                break;
            case "de":
                label = de;
                break;
            case "pt":
                label = pt;
                break;
            case "bn":
                label = bn;
                break;
            case "it":
                label = it;
                break;
            case "tr":
                label = tr;
                break;
            case "ta":
                label = ta;
                break;
            case "te":
                label = te;
                break;
            case "ro":
                label = ro;
                break;
            case "mr":
                label = mr;
                break;
            case "th":
                label = th;
                break;
            case "vi":
                label = vi;
                break;
            case "id":
                label = id;
                break;
            default:
                break;
        }
        // A matched code with no translation falls back too: language ja with ja null or empty
        // returns en; if en is also empty, that empty value or null is returned.
        if (TextUtils.isEmpty(label)) {
            label = en;
        }
        return label;
    }

    @NonNull
    @Override
    protected LanguageText clone() throws CloneNotSupportedException {
        // Object.clone copies the field references; the strings are immutable, so the copy and the
        // original share them without affecting each other.
        return (LanguageText) super.clone();
    }
}
