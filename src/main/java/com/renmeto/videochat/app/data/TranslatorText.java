/*
 * Wraps one string mapped to the capitalised key "Text"; it offers a setter but no getter.
 */
package com.renmeto.videochat.app.data;

import com.google.gson.annotations.SerializedName;

public class TranslatorText {

    public TranslatorText(String text) {
        this.text = text;
    }

    public TranslatorText() {

    }

    @SerializedName("Text")
    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
