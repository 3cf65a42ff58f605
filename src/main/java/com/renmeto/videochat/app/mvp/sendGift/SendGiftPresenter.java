/*
 * Base for the gift send presenters. The two factories pick the conversation presenter or
 * GiftSendPresenter from isConversation, and both set the source. createWithListener also stores
 * the finish listener in a static field that every presenter reads. The host interface is how
 * presenters show gift results and open the store.
 */
package com.renmeto.videochat.app.mvp.sendGift;

import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatch;
import com.renmeto.videochat.app.data.OldUser;
import app.store.StoreTip;

public abstract class SendGiftPresenter implements SendGiftDialog.GiftSendListener{

  protected String label;

  private String source;

  protected SendGiftHost host;

  protected AppConstants.ChatActionListener entrySource = null;
  /**
   * Being static, one listener is shared by every presenter. create leaves it untouched, so a
   * listener set earlier also reaches presenters made by create.
   */
  protected static FinishListener finishCallback;

  SendGiftPresenter(SendGiftHost host){
    this.host = host;
  }


  /**
   *
   * @param host host interface of view
   * @param isConversation to send conversation gift or to send rc gift
   * @param source gift send source
   * @param entrySource view entry source on AppConstants
   * @param label analytics label
   */
  public static SendGiftPresenter create(SendGiftHost host, boolean isConversation, String source,
      AppConstants.ChatActionListener entrySource, String label) {
    SendGiftPresenter sendGiftPresenter;
    if(isConversation) {
      sendGiftPresenter = new ConversationSendGiftPresenter(host,  entrySource);
    }else{
      sendGiftPresenter = new GiftSendPresenter(host,  entrySource, label);
    }
    sendGiftPresenter.setSource(source);
    return sendGiftPresenter;
  }

  public static SendGiftPresenter createWithListener(SendGiftHost host, boolean isConversation, String source,
      AppConstants.ChatActionListener entrySource, String label, FinishListener finishCallback) {
    // This runs before construction and replaces any earlier listener, even with null.
    SendGiftPresenter.finishCallback = finishCallback;
    SendGiftPresenter sendGiftPresenter;
    if(isConversation) {
      sendGiftPresenter = new ConversationSendGiftPresenter(host,  entrySource);
    }else{
      sendGiftPresenter = new GiftSendPresenter(host,  entrySource, label);
    }
    sendGiftPresenter.setSource(source);
    return sendGiftPresenter;
  }

  public abstract void reset();

  public String getSource() {
    return source;
  }

  public abstract void setConversation(OldUser user, CombinedConversationWrapper wrapper, String label);

  public abstract void bind(OldUser user, OldMatch match);

  public abstract void requestGiftDialog(String src);

  public abstract void onGiftReceived(AppConfigInformation.Gift gift);

  public abstract void sendGift(AppConfigInformation.Gift giftToSend, boolean isAskGiftRequest);

  public abstract void sendGiftToServer(AppConfigInformation.Gift gift, boolean isAskGift);

  public void setSource(String source) {
    this.source = source;
  }

  public abstract void setEntrySource(AppConstants.ChatActionListener entrySource);

  public interface FinishListener{
    void onFinish();
  }

  public interface SendGiftHost {
    /**
     * In the conversation presenter, isSendGift is true for a gift the user sent and false for one
     * received.
     */
    void showGiftResult(AppConfigInformation.Gift gift, boolean isSendGift);
    /**
     * tip and gift may be null, as when recharge opens the store.
     */
    void navigateToSendGift(
        StoreTip tip, AppConstants.ChatActionListener entrySource, AppConfigInformation.Gift gift);
  }
}
