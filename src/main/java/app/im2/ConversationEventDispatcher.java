/*
 * Receives incoming conversation messages as a listener and turns them into app-side work.
 * onMessage switches on the numeric message type. Some types are reposted on the default EventBus
 * in a matching event class, and some reload the session user or premium state. The two match
 * types run a chain of asynchronous conversation calls before posting. Of the video-chat and
 * banner callbacks, only the time notice forwards anything; the rest return fixed booleans.
 */
package app.im2;

import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldUser;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;
import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;
import app.config.SessionManager;
import app.util.PrefsManager;

import event.ConversationMessageEvent;
import event.DeleteMatchEvent;
import event.NewMatchEvent;
import event.ReportScreenshotEvent;
import event.SystemMessageEvent;
import event.UnmatchEvent;
import event.UserRefreshEvent;
import event.WelcomeEvent;

import org.greenrobot.eventbus.EventBus;

import prime.PrimeManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends the no-op listener nested in IMCommandDispatcher, so each override below replaces that
 * base behaviour for one message kind.
 */
public class ConversationEventDispatcher extends IMCommandDispatcher.NoOpConversationListener {

    /**
     * Only the log-only types 45 to 47 write to this logger.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ConversationEventDispatcher.class);
    /**
     * Returns true for every type, listed or not, as soon as the work has been started. The
     * asynchronous branches post their events later from callbacks, so subscribers may see them
     * after this method has returned.
     */
    @Override
    public boolean onMessage(OldConversationMessage messageModel) {
        // dispatch by the system message type
        switch (messageModel.getMsgType()) {
            // Type 14 is reposted unchanged, so all handling lives in subscribers to
            // SystemMessageEvent on the default bus.
            case 14:
                EventBus.getDefault().post(new SystemMessageEvent(messageModel));
                break;
            case 22:
                //截图提醒事件
                EventBus.getDefault().post(new ReportScreenshotEvent(messageModel));
                break;
            // Types 27, 18, 10 and 11 share one pattern: refresh the session user, then request
            // the current user through a callback.
            case 27:
                SessionManager.getInstance().refreshUser();
                SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                    @Override
                    public void onUserLoaded(OldUser user) {

                    }
                });
                break;
            // Type 43 also asks PrimeManager to refresh, so both session and premium state are
            // reloaded.
            case 43:
                SessionManager.getInstance().refreshUser();
                PrimeManager.getInstance().refresh();
                break;
            case 49:
                EventBus.getDefault().post(new WelcomeEvent(messageModel));
                break;
            // UserRefreshEvent is posted straight after the refresh call, with no callback in
            // between.
            case 17:
                SessionManager.getInstance().refreshUser();
                EventBus.getDefault().post(new UserRefreshEvent(messageModel));
                break;
            case 18:
                SessionManager.getInstance().refreshUser();
                SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                    @Override
                    public void onUserLoaded(OldUser user) {

                    }
                });
                break;
            case 10:
                SessionManager.getInstance().refreshUser();
                SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                    @Override
                    public void onUserLoaded(OldUser user) {
                        user.isLessOneDayCreate();
                    }
                });
                break;
            case 11:
                SessionManager.getInstance().refreshUser();
                SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                    @Override
                    public void onUserLoaded(OldUser user) {
                        user.isLessOneDayCreate();
                    }
                });
                break;
            // After refreshing, the IS_SHOWN_BAN_DIALOG preference is reset to false, so a later
            // reader of that flag sees false.
            case 12:
                SessionManager.getInstance().refreshUser();
                PrefsManager.getInstance().putBoolean("IS_SHOWN_BAN_DIALOG", false);
                break;
            case 36:
                // Type 36 runs three steps in order: fetch the removed conversation by
                // getRemoveConvId (second argument false), mark it read, then remove its messages.
                // The event is built up front so that every success and error path can post the
                // same instance once.
                final UnmatchEvent unmatchEvent = new UnmatchEvent(messageModel);
                ConversationManager.getInstance().getConversationById(unmatchEvent.getParameter().getRemoveConvId(),false, new FetchCallback<CombinedConversationWrapper>() {
                    @Override
                    public void onFetched(CombinedConversationWrapper result) {

                        // Runs only after a successful fetch, because it needs the fetched
                        // conversation. Message removal is nested inside it, so removal starts
                        // only once marking read has reported back.
                        ConversationManager.getInstance().markConversationRead(result.getConversation(), new FinishCallback<Boolean>() {
                            @Override
                            public void onFinished(Boolean readResult) {
                                //第一步不管结果删除客户端的消息
                                ChatMessageManager.getInstance().removeMessage(result, new FinishCallback<Boolean>() {
                                    @Override
                                    public void onFinished(Boolean removeResult) {
                                        //第二步不管结果post消息
                                        EventBus.getDefault().post(unmatchEvent);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        //第二步无论成功与失败post消息
                                        EventBus.getDefault().post(unmatchEvent);
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                // A failed mark-read skips message removal but still posts the
                                // event.
                                EventBus.getDefault().post(unmatchEvent);
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // If the fetch fails, nothing is marked or removed and the event is posted
                        // directly.
                        EventBus.getDefault().post(unmatchEvent);
                    }
                });
                break;
            case 37:
                // Type 37 is only reposted, with none of the local cleanup that type 36 does.
                EventBus.getDefault().post(new DeleteMatchEvent(messageModel));
                break;
            case 38:
                // Type 38 waits for the current user to load before touching the conversation,
                // then fetches it by the parameter's conversation ID with the second argument
                // true.
                final NewMatchEvent newMatchEvent = new NewMatchEvent(messageModel);
                SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
                    @Override
                    public void onUserLoaded(OldUser user) {
                        ConversationManager.getInstance().getConversationById(newMatchEvent.getParameter().getConvId(),true, new FetchCallback<CombinedConversationWrapper>() {
                            @Override
                            public void onFetched(CombinedConversationWrapper result) {
                                final Conversation conv = result.getConversation();
                                // The type is set to GREETING before fetchConversation, so that
                                // call receives the retagged conversation.
                                conv.setConversationType("GREETING");
                                ConversationManager.getInstance().fetchConversation(conv, new FinishCallback<CombinedConversationWrapper>() {
                                    @Override
                                    public void onFinished(CombinedConversationWrapper wrapped) {
                                        // The NewMatchEvent is posted on success and on both error
                                        // callbacks, once the user load has called back.
                                        EventBus.getDefault().post(newMatchEvent);
                                    }

                                    @Override
                                    public void onError(String error) {
                                        EventBus.getDefault().post(newMatchEvent);
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {
                                EventBus.getDefault().post(newMatchEvent);
                            }
                        });

                    }
                });
                break;
            //    判断女性是否认证的消息
            case 45:
                // Types 45, 46 and 47 are only logged at debug level; nothing is posted or
                // changed.
                LOG.debug("receive FemaleCertifyMessageEvent");
                break;
            case 46:
                //广告奖励消息
                LOG.debug("receive ADRewardMessageEvent");
                break;
            case 47:
                //广告奖励消息
                LOG.debug("receive AD_RVC_RewardMessageEvent");
                break;
            // Other types do nothing but still reach the true return.
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onVideoChatTimeNotice(OldConversationMessage messageModel) {
        EventBus.getDefault().post(new ConversationMessageEvent(messageModel));
        return false;
    }

    /**
     * The remaining overrides only return constants. Request, accept, ID exchange and toast return
     * true; status, request status, notice and ad banner return false.
     */
    @Override
    public boolean onVideoChatRequest(OldConversationMessage messageModel) {
        return true;
    }

    @Override
    public boolean onAcceptVideoChatRequest(OldConversationMessage messageModel) {
        return true;
    }

    @Override
    public boolean onVideoChatStatus(OldConversationMessage messageModel) {
        return false;
    }

    @Override
    public boolean onVideoChatRequestStatus(OldConversationMessage messageModel) {
        return false;
    }

    @Override
    public boolean onExchangeVideoChatId(OldConversationMessage messageModel) {
        return true;
    }

    //  被ban的消息
    @Override
    public void onAccountFrozen(OldConversationMessage messageModel) {

    }

    @Override
    public boolean onVideoChatNotice(OldConversationMessage messageModel) {
        return false;
    }

    @Override
    public boolean onShowMessageToast(OldConversationMessage messageModel) {
        return true;
    }

    @Override
    public boolean onAdBanner(OldConversationMessage messageModel) {
        return false;
    }

}
