/*
 * Holds one page of normal conversations with a cursor and a has-next flag for paging.
 * getConversations turns each non-null ConversationResponse into a Conversation through its
 * getConversation method.
 */
package com.renmeto.videochat.app.data.response;

import com.core.im.source.entities.Conversation;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class GetNormalListResponse extends BaseResponse {

  /**
   * Package-private, so other classes in this package can read or replace it without the setter.
   */
  @SerializedName("conversation_list")
  List<ConversationResponse> conversations;

  @SerializedName("page_cursor")
  private String pageCursor;
  @SerializedName("has_next")
  private boolean hasNext;

  /**
   * Builds a fresh list on each call and skips null entries. An absent or empty
   * conversation_list gives an empty result.
   */
  public List<Conversation> getConversations() {
    List<Conversation> conversations = new ArrayList<>();
    // Checking for null first means a response without conversation_list still yields an empty
    // list.
    if (this.conversations != null && this.conversations.size() > 0) {
      for (ConversationResponse conversationResponse : this.conversations) {
        if (conversationResponse != null) {
          conversations.add(conversationResponse.getConversation());
        }
      }
    }
    return conversations;
  }

  /**
   * Returns the raw field, which may be null, and is not a copy.
   */
  public List<ConversationResponse> getConversationResponseList() {
    return conversations;
  }


  public String getPageCursor() {
    return pageCursor;
  }

  public boolean isHasNext() {
    return hasNext;
  }

  /**
   * Replacing the list changes what later getConversations calls return, since each call reads
   * this field again.
   */
  public void setConversations(List<ConversationResponse> conversations) {
    this.conversations = conversations;
  }

  /**
   * Prints only the conversation list; the cursor and has-next flag are not included.
   */
  @Override
  public String toString() {
    return "GetConversationListResponse{" +
        "conversations=" + conversations +
        '}';
  }
}
