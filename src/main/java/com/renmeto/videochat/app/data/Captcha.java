/*
 * Plain public-field holder for a captcha result, its error code, message and ticket.
 */
package com.renmeto.videochat.app.data;

public class Captcha {
    public String errorCode;
    public String errorMessage;
    public String randstr;
    public int ret;
    public String ticket;
}
