/*
 * Receives conversation messages, drops duplicates and messages without a conversation id, then
 * fans each one out to the registered listeners by its numeric type. handleIncomingMessage records
 * the message id in a static set shared by every instance, then fetches the conversation
 * asynchronously. In the fetch callback it updates the conversation's latest message when the new
 * one is newer, and only then calls dispatchToListeners. Removing any listener also clears the
 * shared id set, so ids seen before may be handled again afterwards. NoOpMessageListener supplies
 * empty bodies for most callbacks, so subclasses override only what they need.
 */
package app.im2;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.LogData;
import com.renmeto.videochat.app.data.parameter.NewIntimacyMessageParameter;
import com.core.im.source.entities.OldConversationMessage;

import app.analytics.EventTracker;
import app.callback.FetchCallback;
import app.chat3.ConversationManager;
import app.config.SessionManager;
import app.util.GsonUtils;
import app.util.LogDataManager;
import app.util.StatisticUtils;
import app.util.TimeUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageDispatcher {
  private static final Logger logger = LoggerFactory.getLogger(MessageDispatcher.class);

  /**
   * 最近处理过的消息ID，用于丢弃重复消息
   */
  public static final ArraySet<String> recentMessageIds = new ArraySet<>();

  /**
   * Used as a concurrent set: the keys are the listeners and the value is always 0. Adding the
   * same listener twice keeps one entry, and iteration is weakly consistent, so adding or removing
   * listeners during a dispatch does not throw ConcurrentModificationException.
   */
  private final ConcurrentHashMap<MessageListener,Integer> listeners = new ConcurrentHashMap<>();

  /**
   * Attaches the fetched conversation's session to the message before any listener sees it. It
   * then picks one callback by getMsgType and calls it on every current listener. With no
   * listeners, the loops do nothing, but the logging and statistics in each case still run.
   */
  private void dispatchToListeners(OldConversationMessage message, CombinedConversationWrapper wrapper) {
    message.setSession(wrapper.getNewConversationSession());
    // 下面开始分发
    switch(message.getMsgType()) {
      // Type 0 is already rejected by handleIncomingMessage, so on that path it never arrives
      // here; the other types in this group end without any callback.
      case 0:
      case 4:
      case 37:
      case 52:
      case 53:
      case 54:
      case 55:
      case 57:
      case 58:
      case 1023:
      case 1024:
      case 1025:
      case 1026:
      case 1030:
      case 1033:
        // do nothing
        break;
      // Five type codes share onGeneralMessage, so a listener that needs to tell them apart must
      // read getMsgType itself.
      case 1:
      case 84:
      case 1034:
      case 10002:
      case 10003:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onGeneralMessage(message, wrapper);
        }
        break;
      // Types 6 and 82 both reach onMessage6, just as 8 and 83 both reach onMessage8 below.
      case 6:
      case 82:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage6(message, wrapper);
        }
        break;
      case 7:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage7(message, wrapper);
        }
        break;
      case 8:
      case 83:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage8(message, wrapper);
        }
        break;
      case 9:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage9(message, wrapper);
        }
        break;
      case 39:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onSystemMessage39(message, wrapper);
        }
        break;
      case 40:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage40(message, wrapper);
        }
        break;
      case 41:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage41(message, wrapper);
        }
        break;
      case 65:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage65(message, wrapper);
        }
        break;
      case 66:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage66(message, wrapper);
        }
        break;
      case 67:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage67(message, wrapper);
        }
        break;
      case 76:
        logger.debug("MEDIA_CHAT :{}", message);
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMediaChatMessage(message, wrapper);
        }
        break;
      case 128:
        logger.debug("COMPAT_MSG_RICH_TEXT :{}", message);
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onRichTextMessage(message, wrapper);
        }
        break;
      case 142:
        logger.debug("LEAD_VIDEO_CALL_MESSAGE :{}", message);
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          // The event is logged inside the loop, once per listener: with three listeners, one type
          // 142 message logs it three times, and with none it is not logged.
          EventTracker.logEvent("CONV_CARD_PC_SHOW");
          entry.getKey().onLeadVideoCallMessage(message, wrapper);
        }
        break;
      case 148:
        logger.debug("CONV_UNLOCK_MESSAGE :{}", message);
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onUnlockConvMessage(message, wrapper);
        }
        break;
      case 166:
        logger.debug("CONV_UNLOCK_GIFT_MESSAGE :{}", message);
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onUnlockGiftMessage(message, wrapper);
        }
        break;
      case 1029:
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onMessage1029(message, wrapper);
        }
        break;
      case 175:
        logger.debug("intimacy level message :{}", message);
        StatisticUtils.create("TEAM_MSG_ONLINE_RECEIVED").submit();
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onIntimacyLevelMessage(message, wrapper);
        }
        break;
      case 176:
        logger.debug("intimacy level message :{}", message);
        // The statistic needs the level parsed from the JSON parameter and the peer uid. If
        // parsing fails or any value in that chain is null, the exception is swallowed and the
        // listeners below are still notified.
        try {
          NewIntimacyMessageParameter param = GsonUtils.fromJson(message.getParameter(), NewIntimacyMessageParameter.class);
          StatisticUtils.create("INTIMACY_LEVEL_MSG").putParam("with_uid", "" + wrapper.getRelationUser().getUid()).putParam("level", "" + param.getLevel()).submit();
        } catch (Exception e) {
        }
        for (Map.Entry<MessageListener, Integer> entry : listeners.entrySet()) {
          entry.getKey().onIntimacyLevelParamMessage(message, wrapper);
        }
        break;
      default:
        StatisticUtils.create("INTIMACY_LEVEL_MSG").submit();
        for(Map.Entry<MessageListener,Integer> entry : listeners.entrySet()) {
          entry.getKey().onUnknownMessage(message, wrapper);
        }
        break;
    }
  }

  /**
   * Entry point for one received message; loadFromServer is passed unchanged to the conversation
   * lookup. Type 0 or an empty conversation id returns at once, without touching the id set. The
   * duplicate check and the insert then happen under one lock, so two threads delivering the same
   * id cannot both pass. Everything after the fetch call runs in its callback, so dispatch may
   * happen after this method returns.
   */
  public void handleIncomingMessage(final OldConversationMessage message, boolean loadFromServer) {
    if(message.getMsgType() == 0 || TextUtils.isEmpty(message.getConvId())) {
      return;
    }
    // 丢弃重复消息
    synchronized (recentMessageIds) {
      // Every access locks the set itself, because ArraySet is not thread safe and the static set
      // is shared by all dispatcher instances.
      if(recentMessageIds.contains(message.getMessageId())) {
        Log.e("TxImMessage", "收到重复消息，进行丢弃：" + message);
        return;
      }
      // Once recorded, an id stays until removeListener clears the set or the fetch below
      // fails.
      recentMessageIds.add(message.getMessageId());
    }
    // Messages whose sender is the stored session uid get read status 1 before they are logged or
    // dispatched.
    if(message.getSenderUid() == SessionManager.getInstance().getStoredUid()) {
      // 自己发的消息
      message.setReadStatus(1);
    }
    // 记录消息日志
    LogDataManager.getInstance().save(new LogData(TimeUtils.getServerTime(),"IM private:" + message.getMsgType(), message.toString(), 4));
    // 获取会话后更新最新消息并分发
    ConversationManager.getInstance().getConversationById(message.getConvId(), loadFromServer, new FetchCallback<CombinedConversationWrapper>(){

      @Override
      public void onFetched(CombinedConversationWrapper wrapper) {
        // 只接受比本地最新消息更新的消息作为最新消息
        if( (wrapper.getLatestMessage() == null) || (wrapper.getLatestMessage() != null && wrapper.getLatestMessage().getCreateAtMillis() < message.getCreateAtMillis())) {
          wrapper.setLatestMessage(message);
          ConversationManager.getInstance().updateLastMessage(wrapper.getConversation(), message);
        }
        // Dispatch runs whether or not the latest message changed, and after the wrapper update,
        // so listeners see the current latest message.
        dispatchToListeners(message, wrapper);
      }

      // On a failed fetch nothing is dispatched, and the id is released so a redelivery is handled.
      @Override
      public void onError(String err) {
        synchronized (recentMessageIds) {
          recentMessageIds.remove(message.getMessageId());
        }
      }
    });
  }

  /**
   * Besides unregistering the listener, clears the whole id set shared by every dispatcher
   * instance, so an already handled message is dispatched again if it is redelivered later.
   * Removing a listener that was never added still clears the set.
   */
  public void removeListener(MessageListener l) {
    listeners.remove(l);
    synchronized (recentMessageIds) {
      recentMessageIds.clear();
    }
  }

  public void addListener(MessageListener l) {
    listeners.put(l, 0);
  }


  /**
   * Gives empty bodies for fifteen of the twenty callbacks; a subclass must still implement
   * onGeneralMessage, onRichTextMessage, onMediaChatMessage, onLeadVideoCallMessage and
   * onIntimacyLevelMessage.
   */
  public static abstract class NoOpMessageListener implements MessageListener{


    @Override
    public void onMessage6(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage7(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage8(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage9(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onSystemMessage39(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage40(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage41(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage65(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage66(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage67(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onUnlockGiftMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onUnlockConvMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onIntimacyLevelParamMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onUnknownMessage(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessage1029(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }
  }


  /**
   * Each callback gets the message, with its session already set, and the fetched conversation
   * wrapper. dispatchToListeners chooses the callback by message type alone, and listeners receive
   * it in no fixed order.
   */
  public interface MessageListener {
    void onGeneralMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage6(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage1029(OldConversationMessage message, CombinedConversationWrapper wrapper);

    void onMessage7(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage8(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage9(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onSystemMessage39(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage40(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage41(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage65(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage66(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMessage67(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onRichTextMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
    void onMediaChatMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
    // 会话卡片消息
    void onLeadVideoCallMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
    // 解锁会话消息
    void onUnlockConvMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
    // 解锁礼物消息
    void onUnlockGiftMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
    // 亲密度等级消息
    void onIntimacyLevelMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
    // 亲密度等级消息 (带有 level 参数的等级消息)
    void onIntimacyLevelParamMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
    /**
     * Receives every type that has no case in the dispatch switch.
     */
    void onUnknownMessage(OldConversationMessage message, CombinedConversationWrapper wrapper);
  }
}
