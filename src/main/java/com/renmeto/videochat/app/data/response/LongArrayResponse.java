/*
 * Response that carries a list of long values under "list", in addition to BaseResponse's fields.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LongArrayResponse extends BaseResponse {

    @SerializedName("list")
    private List<Long> list;
}
