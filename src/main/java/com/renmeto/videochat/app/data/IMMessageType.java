package com.renmeto.videochat.app.data;

import json.JsonFieldName;

/**
 * Parsed from JSON to read a message's id and type.
 */
public class IMMessageType {

    @JsonFieldName("id")
    public String id;

    @JsonFieldName("type")
    public String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
