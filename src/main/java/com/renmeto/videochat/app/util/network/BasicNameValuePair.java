/*
 * Immutable name and value, both set once in the constructor and read through the two getters.
 */
package com.renmeto.videochat.app.util.network;

/**
 * One named value of a request signature.
 */
public class BasicNameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
