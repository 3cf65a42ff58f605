/*
 * Response wrapping a ConversationResponse under conversation, plus a supportVoice flag; the
 * Conversation entity comes from calling getConversation on the wrapped object.
 */
package com.renmeto.videochat.app.data.response;

import com.google.gson.annotations.SerializedName;

public class CreateConversationResponse extends BaseResponse {

  @SerializedName("conversation")
  private ConversationResponse mConversationResponse;

  @SerializedName("supportVoice")
  private boolean supportVoice;

  public ConversationResponse getConversationResponse() {
    return mConversationResponse;
  }

  public boolean isSupportVoice() {
    return supportVoice;
  }
}
