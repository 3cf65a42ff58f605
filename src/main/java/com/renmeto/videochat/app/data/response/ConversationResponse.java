/*
 * Raw conversation record that getConversation turns into a Conversation entity. The peer user
 * arrives as a JsonObject and is parsed only when getConversation runs, through
 * GetOldOtherUserV3Response. Int flags are turned into a boolean and a type string on the way,
 * while imConvId and isGreeting are not copied into the entity.
 */
package com.renmeto.videochat.app.data.response;

import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.RelationUser;
import com.google.gson.JsonObject;

import app.util.GsonUtils;

import com.google.gson.annotations.SerializedName;

public class ConversationResponse  {

  /**
   * 会话id
   */
  @SerializedName("conv_id")
  String convId;

  /**
   * IM会话id
   */
  @SerializedName("im_conv_id")
  String imConvId;

  /**
   * 打招呼状态，0未打招呼，1已打招呼
   */
  @SerializedName("sent_greetings")
  int sentGreetings;

  /**
   * 是否被消息免打扰列表中，0=否, 1=是
   */
  @SerializedName("muted_notification")
  int isNotificationMuted;

  @SerializedName("conversation_user")
  JsonObject user;

  /**
   *  判断是否置顶 = 1 是 = 0 否
   */
  @SerializedName("is_stick")
  int isStick;

  @SerializedName("created_at")
  long createdAt;

  @SerializedName("last_active_at")
  long lastActiveAt;

  @SerializedName("add_scene")
  int addScene;

  @SerializedName("is_greetings")
  boolean isGreeting;

  public Conversation getConversation() {
    Conversation conversation = new Conversation();
    conversation.setConvId(convId);
    // Only the value 1 counts as muted; any other value, including 2, is treated as not muted.
    conversation.setNotificationMuted(isNotificationMuted == 1);
    // A sent greeting (1) gives NORMAL and any other value gives GREETING; for example,
    // sent_greetings 0 with add_scene 5 gives GREETING.
    conversation.setConversationType(sentGreetings == 1 ? "NORMAL" : "GREETING");
    // An add_scene of 30 or 32 overrides the choice to NORMAL whatever the greeting state, so
    // sent_greetings 0 with add_scene 30 still gives NORMAL.
    if (addScene == 32 || addScene == 30) {
      conversation.setConversationType("NORMAL");
    }
    // Parsed once and used for both the user id and the user object, so the two always match.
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
    // Maps the raw user JSON onto GetOldOtherUserV3Response and takes its RelationUser;
    // getConversation then reads getUid() from the result.
    return GsonUtils.fromJsonElement(user, GetOldOtherUserV3Response.class).getRelationUser();
  }

  public JsonObject getUser() {
    return user;
  }

  @Override
  public String toString() {
    // Omits sentGreetings, isStick and isGreeting, and uses the prefix Conversation rather than
    // the class name.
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
