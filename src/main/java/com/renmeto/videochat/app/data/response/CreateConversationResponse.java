package com.renmeto.videochat.app.data.response;

import annotation.JsonFieldName;

public class CreateConversationResponse extends BaseResponse {

  @JsonFieldName("conversation")
  private ConversationResponse mConversationResponse;

  /**
   * The key supportVoice is camelCase, unlike the snake_case keys elsewhere, and has to match the
   * server spelling exactly.
   */
  @JsonFieldName("supportVoice")
  private boolean supportVoice;

  public ConversationResponse getConversationResponse() {
    return mConversationResponse;
  }

  public boolean isSupportVoice() {
    return supportVoice;
  }
}
