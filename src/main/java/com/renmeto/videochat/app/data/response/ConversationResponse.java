package com.renmeto.videochat.app.data.response;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.RelationUser;
import com.google.gson.k_2;

import app.util.GsonUtils;

import annotation.JsonFieldName;

public class ConversationResponse  {

  /**
   * 会话id
   */
  @JsonFieldName("conv_id")
  String convId;

  /**
   * IM会话id
   */
  @JsonFieldName("im_conv_id")
  String imConvId;

  /**
   * 打招呼状态，0未打招呼，1已打招呼
   */
  @JsonFieldName("sent_greetings")
  int sentGreetings;

  /**
   * 是否被消息免打扰列表中，0=否, 1=是
   */
  @JsonFieldName("muted_notification")
  int isNotificationMuted;

  @JsonFieldName("conversation_user")
  k_2 user;

  /**
   *  判断是否置顶 = 1 是 = 0 否
   */
  @JsonFieldName("is_stick")
  int isStick;

  @JsonFieldName("created_at")
  long createdAt;

  @JsonFieldName("last_active_at")
  long lastActiveAt;

  @JsonFieldName("add_scene")
  int addScene;

  @JsonFieldName("is_greetings")
  boolean isGreeting;

  public Conversation getConversation() {
    Conversation conversation = new Conversation();
    conversation.setConvId(convId);
    // Only 1 counts as muted. Any other number, including 0, reads as not muted.
    conversation.setNotificationMuted(isNotificationMuted == 1);
    // sentGreetings 1 gives NORMAL. Any other value, including 0, gives GREETING.
    conversation.setConversationType(sentGreetings == 1 ? "NORMAL" : "GREETING");
    // addScene 30 or 32 forces NORMAL whatever sentGreetings says. For example, sentGreetings 0
    // with addScene 30 still yields NORMAL.
    if (addScene == 32 || addScene == 30) {
      conversation.setConversationType("NORMAL");
    }
    RelationUser conversationUser = getRelationUser();
    conversation.setConversationUserId(conversationUser.getUid());
    conversation.setConversationUser(conversationUser);
    conversation.setCreatedAt(createdAt);
    conversation.setLastActiveAt(lastActiveAt);
    conversation.setIsStick(this.isStick);
    conversation.setAddScene(addScene);
    conversation.setSentGreetings(sentGreetings);

    return conversation;
  }

  private RelationUser getRelationUser() {
    // Parses the stored user element as GetOldOtherUserV3Response on every call. That is why
    // getConversation calls it once and reuses the result.
    return GsonUtils.fromJsonElement(user, GetOldOtherUserV3Response.class).getRelationUser();
  }

  public k_2 getUser() {
    return user;
  }

  @Override
  public String toString() {
    return "Conversation{" +
        "convId='" + convId + '\'' +
        ", isNotificationMuted=" + isNotificationMuted +
        ", user=" + user +
        ", imConvId=" + imConvId +
        ", createdAt=" + createdAt +
        ", lastActiveAt=" + lastActiveAt +
        ", addScene=" + addScene +
        '}';
  }
}
