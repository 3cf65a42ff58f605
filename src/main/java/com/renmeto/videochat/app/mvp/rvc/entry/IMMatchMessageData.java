package com.renmeto.videochat.app.mvp.rvc.entry;

import sa.c;

public class IMMatchMessageData {
    @c("data")
    public String data;

    /**
     * Returns the raw string as is, null when absent.
     */
    public String getData() {
        return data;
    }
}
