/*
 * Empty base that several responses in this package extend; it gives them a common type without
 * adding any fields.
 */
package com.renmeto.videochat.app.data.response;

public class BaseResponse {
}
