package com.renmeto.videochat.app.data.parameter;

import sa.c;

public class DeleteMatchMessageParameter {

    /**
     * This class has no setter, and uid reads 0 until filled.
     */
    @c(value = "uid")
    private long uid;

    public long getUid() {
        return uid;
    }
}
