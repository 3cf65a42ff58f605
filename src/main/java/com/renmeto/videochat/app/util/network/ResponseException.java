/*
 * An IOException that carries a numeric error code and an error type string. toString renders them
 * as ResponseException{errorCode=..., errorType='...'}.
 */
package com.renmeto.videochat.app.util.network;

import java.io.IOException;

public class ResponseException extends IOException {
    private int errorCode;
    private String errorType;

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "ResponseException{" +
                "errorCode=" + errorCode +
                ", errorType='" + errorType + '\'' +
                '}';
    }
}
