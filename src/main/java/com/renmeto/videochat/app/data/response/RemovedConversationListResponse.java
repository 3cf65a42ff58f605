/*
 * Gson model holding the list of removed conversation ids, read from "conv_ids" into a public
 * field that is null when the key is absent.
 */
package com.renmeto.videochat.app.data.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RemovedConversationListResponse{

    /**
     * conv_ids : ["string"]
     */

    @SerializedName("conv_ids")
    public List<String> list;

}
