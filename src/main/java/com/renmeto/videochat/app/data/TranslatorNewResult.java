/*
 * Holds a result code, a message and a list of TranslatorNewResponse items. getData never returns
 * null, and neither getMsg nor setMsg ever yields a null message: a missing list reads as an empty
 * one, and a missing message as an empty string.
 */
package com.renmeto.videochat.app.data;

import com.renmeto.videochat.app.data.response.TranslatorNewResponse;

import java.util.ArrayList;
import java.util.List;

public class TranslatorNewResult {
    private int code;
    private List<TranslatorNewResponse> data;
    private String msg;

    public List<TranslatorNewResponse> getData() {
        if (data == null) {
            // A new list is made on each call, so items added to it are not kept in this object.
            return new ArrayList<>();
        }
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        // Still needed despite setMsg, because a field filled without the setter, or never set,
        // can be null.
        if (msg == null) {
            return "";
        }
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<TranslatorNewResponse> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        if (msg == null) {
            this.msg = "";
        } else {
            this.msg = msg;
        }
    }
}
