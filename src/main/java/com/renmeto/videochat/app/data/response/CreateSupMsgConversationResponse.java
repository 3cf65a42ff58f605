package com.renmeto.videochat.app.data.response;

import annotation.JsonFieldName;

/**
 * Adds super_message to the inherited conversation and supportVoice fields.
 */
public class CreateSupMsgConversationResponse extends CreateConversationResponse {
  @JsonFieldName("super_message")
  private int superMessage;

  public int getSuperMessage() {
    return superMessage;
  }
}
