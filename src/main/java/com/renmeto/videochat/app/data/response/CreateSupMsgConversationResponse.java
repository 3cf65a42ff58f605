/*
 * Conversation creation response that adds a super_message count to the fields inherited from
 * CreateConversationResponse.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class CreateSupMsgConversationResponse extends CreateConversationResponse {
  @SerializedName("super_message")
  private int superMessage;

  public int getSuperMessage() {
    return superMessage;
  }
}
