/*
 * Drives one chat screen. It loads the signed-in user and app config, pages history from
 * ChatMessageManager into the messages list, listens for live IM events, and sends text, images
 * and gifts to the peer. A screen opened from a match with no conversation yet creates one on the
 * first send and then flushes the queued texts. Sending is gated by an unlock state built from the
 * add scene, the peer's fetched profile and a conversation unlock price; a blocked text is held
 * until setUnlocked posts it. Most asynchronous callbacks check isActivityGone first, which turns
 * true once onDestroy clears activity and view.
 */
package app.conversation2;

import app.service.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.AppInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.OldMatchUser;
import com.renmeto.videochat.app.data.OldUser;
import com.renmeto.videochat.app.data.RelationUserWrapper;
import com.renmeto.videochat.app.data.backpack.PcCouponTicket;
import com.renmeto.videochat.app.data.parameter.MediaMessageParameter;
import com.renmeto.videochat.app.data.request.DeleteConversationReq;
import com.renmeto.videochat.app.data.request.FavouriteConversationRequest;
import com.renmeto.videochat.app.data.request.GetIMRequest;
import com.renmeto.videochat.app.data.request.GetOthersMoneyRequest;
import com.renmeto.videochat.app.data.request.MuteConversationRequest;
import com.renmeto.videochat.app.data.request.NewMatchReportRequest;
import com.renmeto.videochat.app.data.request.SetFirstTalentRequest;
import com.renmeto.videochat.app.data.request.SubmitAnswerRequest;
import com.renmeto.videochat.app.data.response.BaseResponse;
import com.renmeto.videochat.app.data.response.GetOthersSelveRenFeeResponse;
import com.renmeto.videochat.app.data.response.HttpResponse;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.data.userprofile.GetUserBean;
import com.renmeto.videochat.app.data.userprofile.GetUserReq;
import com.renmeto.videochat.app.data.userprofile.GetUserResp;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.app.mvp.sendGift.SendGiftPresenter;
import com.renmeto.videochat.app.AppConstants.ChatActionListener;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.OldConversationMessage;

import app.util.AnalyticsEventLogger;
import app.util.AnalyticsLabels;
import app.util.AnalyticsTracker;
import app.util.ApiClient2;
import app.util.GsonUtils;
import app.util.Navigator;
import app.util.PayReporter;
import app.util.PrefsManager;
import app.util.ResourceUtils;
import app.util.ResponseUtils;
import app.util.StringUtils;
import app.util.TaskScheduler;
import app.util.TimeUtils;
import util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.FetchCallback;
import app.callback.FinishCallback;
import app.callback.UserCallback;

import app.config.AppInfoManager;
import app.config.RemoteConfigManager2;
import app.config.SessionManager;
import app.config.TranslationManager;

import app.im2.MessageEventListener;
import app.im2.NoOpMessageEventListener;

import app.chat3.ChatMessageManager;
import app.chat3.ConversationManager;

import app.ads.FirstRechargeManager;

import app.match.dialog.UnlockPrefs;

import backpack.BackpackManager;

import prime.PrimeManager;

import event.AppConfigEvent;
import event.BlockUserEvent;
import event.DeleteMatchEvent;
import event.GiftSelectionState;
import event.UnmatchEvent;

import app.analytics.EventTracker;

import payment.googleplay.ResultCallback;

import app.store.StoreTip;

import com.google.gson.reflect.TypeToken;

import contact.ContactTracker;

import runner.BackgroundRunner;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConversationPresenter implements ConversationLifecycle {
    private static final Logger logger = LoggerFactory.getLogger(ConversationPresenter.class);

    /**
     * Loaded history in display order. Older pages are prepended at index 0, and live or sent
     * messages are appended at the end. The contains() checks against this list keep a message
     * from showing twice, and loadMoreMessages pages back from messages.get(0).
     */
    private List<OldConversationMessage> messages;
    // Messages received from fetched pages only; live and sent messages are not counted.
    private int fetchedCount;
    /**
     * Texts typed before a conversation exists. sendText queues them here while createConversation
     * runs, and its callback sends them and then clears the list.
     */
    private List<String> pendingMessages = new ArrayList<>();

    /**
     * Null when the screen opened from a match that has no conversation; matchUser then identifies
     * the peer until createConversation sets this field and clears matchUser. Package-private so
     * the image upload helpers can read it.
     */
    CombinedConversationWrapper conversationWrapper;
    ConversationView view;
    /**
     * Signed-in user, null until SessionManager.loadCurrentUser answers in onCreate or onStart;
     * most actions return early while it is null. It is reloaded after gift purchases and config
     * events.
     */
    OldUser currentUser;
    /**
     * Set to null in onDestroy, after which isActivityGone reports true and callbacks stop
     * touching the screen.
     */
    private BaseActivity activity;
    /**
     * Created at the end of the constructor; contactPcGirl uses it to post refreshTask.
     */
    private final Handler handler;
    private String enterSource;
    /**
     * Identifies the peer while there is no conversation; cleared once createConversation
     * succeeds.
     */
    private OldMatchUser matchUser;
    private RelationUserWrapper relationUser;
    /**
     * Read from the APP_CONFIG entry in the constructor and 0 until it arrives. A price of 0 or
     * less means no unlock is needed (see checkAndPromptUnlock and isFreeAccess).
     */
    private int unlockConversationPrice;
    /**
     * True when the conversation's add scene is 32 or 30. Such conversations count as unlocked,
     * never show the empty state and skip the peer refresh.
     */
    private boolean isSpecialConvo;
    private AppConfigInformation configInfo;
    /**
     * Set by askForGift, cleared by resetGiftAsk and read through isGiftAsk.
     */
    private boolean giftAsk = false;
    private SendGiftPresenter giftPanel;
    /**
     * Whether texts may go out without the unlock prompt. It is written from the constructor, the
     * profile fetch, action and prompt messages, and setUnlocked. volatile makes a write from any
     * callback thread visible to later reads.
     */
    private volatile boolean isUnlockedFlag = false;
    /**
     * Copied from the fetched peer profile and exposed by isFaker.
     */
    private boolean faker = false;
    /**
     * Set once a fetched history contains a message from the peer; buildAnalyticsParams then
     * reports convo_type dialog instead of greeting. Nothing resets it to false.
     */
    private boolean hasSentMessage;

    /**
     * Last text blocked by checkAndPromptUnlock, kept with its quick flag. A later blocked send
     * overwrites it, and sendPendingText sends and clears it.
     */
    private String pendingText = "";
    private boolean pendingTextQuick = false;

    /**
     * Live IM listener. refreshMessages registers it for the conversation and onDestroy removes
     * it. Every handler funnels into saveAndRefresh; depending on the handler, the message is
     * appended either always or only when its convId matches this conversation.
     */
    private final MessageEventListener messageObserver = new NoOpMessageEventListener() {

        @Override
        public void onGeneralMessage(OldConversationMessage msg, CombinedConversationWrapper conversation) {
            super.onGeneralMessage(msg, conversation);
            // Returns before the peer refresh and the save. Handlers such as onVideoChatFinish
            // call saveAndRefresh without this check.
            if (isActivityGone()) return;

            // Any general message re-reads the peer's chat fields for the view.
            refreshPeerUser();

            saveAndRefresh(msg, true);
        }

        // Appends only when asked to, while the screen is alive and when the list does not already
        // hold the message. This keeps a message that also came through a fetch or a send from
        // appearing twice. Marking and the conversation update run even when nothing is appended,
        // so messages for other conversations still reach them.
        private void saveAndRefresh(OldConversationMessage msg, boolean shouldAppend) {
            if (shouldAppend && !isActivityGone()) {
                if (!messages.contains(msg)) {
                    messages.add(msg);
                    view.addMessage(msg);
                }
            }

            markMessageRead(msg);
            ConversationManager.getInstance().updateConversation(conversationWrapper);
        }

        @Override
        public void onVideoChatFinish(OldConversationMessage message, CombinedConversationWrapper conversation) {
            saveAndRefresh(message, true);
        }

        @Override
        public void onVideoCallAccepted(OldConversationMessage message, CombinedConversationWrapper conversation) {
            if (isActivityGone()) return;
            saveAndRefresh(message, isCurrentConversation(message));
        }

        @Override
        public void onVideoCallMissed(OldConversationMessage message, CombinedConversationWrapper conversation) {
            if (isActivityGone()) return;
            saveAndRefresh(message, isCurrentConversation(message));
        }

        @Override
        public void onActionMessage(OldConversationMessage message, CombinedConversationWrapper conversation) {
            super.onActionMessage(message, conversation);
            if (!isActivityGone() && isCurrentConversation(message)) {

                // An action message in this conversation is taken as unlocking it, so later sends
                // skip the unlock prompt.
                isUnlockedFlag = true;

                view.showUnlockedState(true);
            }

            saveAndRefresh(message, isCurrentConversation(message));
        }

        @Override
        public void onPromptMessage(OldConversationMessage message, CombinedConversationWrapper conversation) {
            super.onPromptMessage(message, conversation);
            if (!isActivityGone() && isCurrentConversation(message)) {

                // As in onActionMessage, a prompt message in this conversation unlocks it.
                isUnlockedFlag = true;

                view.showUnlockedState(true);
            }

            saveAndRefresh(message, isCurrentConversation(message));
        }

        @Override
        public void onVideoPermissionRequest(OldConversationMessage message, CombinedConversationWrapper conversation) {
            saveAndRefresh(message, isCurrentConversation(message));
        }

        @Override
        public void onStatusMessage(OldConversationMessage message, CombinedConversationWrapper conversation) {
            saveAndRefresh(message, true);
        }

        @Override
        public void onNotifyMessage(OldConversationMessage message, CombinedConversationWrapper conversation) {
            saveAndRefresh(message, true);
        }

        @Override
        public void onVideoChatEnd(OldConversationMessage message, CombinedConversationWrapper conversation) {
            saveAndRefresh(message, isCurrentConversation(message));
        }

        @Override
        public void onEventMessage(OldConversationMessage message, CombinedConversationWrapper conversation) {
            saveAndRefresh(message, true);
        }

        @Override
        public void onOnlineTip(OldConversationMessage message, CombinedConversationWrapper conversation) {
            saveAndRefresh(message, isCurrentConversation(message));
        }
    };

    /**
     * Clears the typing indicator. contactPcGirl posts it 3000 ms after showing the unavailable
     * state, and onDestroy removes it.
     */
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (isActivityGone()) return;

            view.clearTypingState();
        }
    };


    /**
     * Binds the screen and starts two fetches: the peer's profile and the app information. Either
     * may answer after onDestroy, so the profile result goes through isActivityGone, and the app
     * information result only sets a field.
     */
    public ConversationPresenter(BaseActivity activity,
                                 ConversationView view,
                                 CombinedConversationWrapper conversationWrapper,
                                 OldMatchUser matchUser, String enterSource) {
        this.activity = activity;
        this.view = view;
        this.conversationWrapper = conversationWrapper;
        this.matchUser = matchUser;
        this.enterSource = enterSource;
        // Created after enterSource is set, since the entry point depends on it
        this.giftPanel = SendGiftPresenter.create(new SendGiftPresenter.SendGiftHost() {
            @Override
            public void showGiftResult(AppConfigInformation.Gift gift, boolean asked) {
                // Reports and refreshes only when a user and a conversation exist. refreshMessages
                // reloads history from the newest page before the view is told about the gift.
                if (!isActivityGone() && currentUser != null && ConversationPresenter.this.conversationWrapper != null) {
                    if (ConversationPresenter.this.conversationWrapper.getConversation() != null
                            && ConversationPresenter.this.conversationWrapper.getConversation().getRelationUser() != null) {
                        PayReporter.INSTANCE.reportTalentStart("11", ConversationPresenter.this.conversationWrapper.getConversation().getRelationUser().getUid());
                    }
                    refreshMessages();
                    ConversationPresenter.this.view.onGiftSent(gift, asked, currentUser, ConversationPresenter.this.conversationWrapper);
                }
            }

            @Override
            public void navigateToSendGift(StoreTip purchaseInfo, ChatActionListener entryPoint, AppConfigInformation.Gift gift) {
                if (isActivityGone()) return;
                if (ConversationPresenter.this.conversationWrapper != null && ConversationPresenter.this.conversationWrapper.getConversation() != null
                        && ConversationPresenter.this.conversationWrapper.getConversation().getRelationUser() != null) {
                    PayReporter.INSTANCE.reportTalentStart("11", ConversationPresenter.this.conversationWrapper.getConversation().getRelationUser().getUid());
                }
                ConversationPresenter.this.view.onGiftPurchaseNeeded(purchaseInfo, entryPoint, gift);
            }
        }, false, "conversation", getEntryPoint(), "convo");
        // Must exist before any listener or fetch callback adds to it.
        this.messages = new ArrayList<>();
        if(conversationWrapper != null){
            this.relationUser = conversationWrapper.getRelationUser();
            if(conversationWrapper.getConversation() != null){
                // Add scenes 32 and 30 mark a special conversation; a missing Conversation leaves
                // the flag false.
                isSpecialConvo = conversationWrapper.getConversation().getAddScene() == 32 ||  conversationWrapper.getConversation().getAddScene() == 30;
            }
            // The cached relation user gives the first unlock state, which holds until the fresh
            // profile arrives. Special conversations start unlocked.
            if(relationUser != null){

                if(isSpecialConvo){
                    isUnlockedFlag = true;
                }else{
                    isUnlockedFlag = relationUser.isUnlockConv();
                }
            }
            if (this.relationUser != null) {
            // Fetches the peer's profile and copies its fields onto the conversation's relation
            // user in place. Anything else reading that wrapper then sees the fresh name, avatars,
            // fee, unlock and talent data.
            UserService.getInstance().fetchUser(this.relationUser.getUid(), true, new ResultCallback<User>() {
                @Override
                public void onResult(User result) {
                    if (isActivityGone()) return;

                    CombinedConversationWrapper current = ConversationPresenter.this.conversationWrapper;
                    if (current != null && current.getConversation() != null && current.getConversation().getRelationUser() != null) {
                        current.getConversation().getRelationUser().setFirstName(result.getFirstName());
                        current.getConversation().getRelationUser().setAvatar(result.getIcon());
                        current.getConversation().getRelationUser().setMiniAvatar(result.getMiniAvatar());
                        current.getConversation().getRelationUser().setSelveRenFee(result.getSelveRenFee());
                        current.getConversation().getRelationUser().setAge(result.getAge());
                        current.getConversation().getRelationUser().setUnlockConv(result.getUnlockConv());
                        current.getConversation().getRelationUser().setUnlockConvType(result.getUnlockConvType());
                        current.getConversation().getRelationUser().setAppVersion(result.getAppVersion());
                        current.getConversation().getRelationUser().setGender(result.getGender());
                        current.getConversation().getRelationUser().setTalent(result.isTalent());
                        current.getConversation().getRelationUser().setTranslatorLanguage(result.getTranslatorLanguage());
                        current.getConversation().getRelationUser().setTalentEtp(result.getTalentEtp());
                        current.getConversation().getRelationUser().setNewTalent(result.getNewTalent());
                        current.getConversation().getRelationUser().setTalentPc(result.getTalentPc());
                        current.getConversation().getRelationUser().setAppId(result.getAppId());
                        current.getConversation().getRelationUser().setIsQuality(result.isQuality());
                    }

                    // A zero picture or video unlock price triggers an extra forced user fetch,
                    // made with no callback.
                    if (result.getUnlockPicPrice() == 0 || result.getUnlockVideoPrice() == 0) {
                        UserService.getInstance().getUserForced(ConversationPresenter.this.relationUser.getUid(), null);
                    }

                    // The server's unlock state replaces the cached one, except for special
                    // conversations, which stay unlocked.
                    if (!isSpecialConvo) {
                        isUnlockedFlag = result.isUnlockConv();
                    }

                    faker = result.isFaker();

                    // Passes the price held by AppInfoManager, not the unlockConversationPrice
                    // field.
                    view.updateUnlockState(isUnlockedFlag, AppInfoManager.getInstance().getUnlockConversationPrice());
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
            }
            // Parses the JSON value of the APP_CONFIG entry into AppConfigInformation and keeps
            // only its unlock price. A missing entry, a null parse result or an error leaves the
            // price at 0, which isFreeAccess treats as free.
            AppInfoManager.getInstance().getAppInformations(new FetchCallback<Map<String, AppInformation>>() {
                @Override
                public void onFetched(Map<String, AppInformation> params) {
                    AppInformation appInformation = params.get("APP_CONFIG");
                    if (appInformation != null) {
                        AppConfigInformation appConfigInformation = GsonUtils.fromJson(appInformation.getValue(),
                                AppConfigInformation.class);
                        if (appConfigInformation != null) {
                            unlockConversationPrice = appConfigInformation.getUnlockConversationPrice();
                        }
                    }

                }

                @Override
                public void onError(String message) {

                }
            });
        }
        // new Handler() binds to the Looper of the constructing thread, so refreshTask runs on
        // that thread.
        this.handler = new Handler();
    }

    /**
     * Merges one fetched page into messages and hands it to the view. current is the message the
     * page was fetched before. Null marks a first page, which resets the list and fetchedCount and
     * stamps the LAST_MESSAGE_SEND_TIME_ preference with server time. Example: a first page of 50,
     * then a page of 20 before messages.get(0), leaves fetchedCount at 70 with the 20 placed at
     * the front.
     */
    private void addFetchedMessages(List<OldConversationMessage> fetchedMessages,
                                    OldConversationMessage current) {
        if (isActivityGone() || currentUser == null) return;

        // Before a conversation exists the peer uid comes from matchUser.
        long matchUid;
        if (conversationWrapper == null) {
            matchUid = matchUser.getUid();
        } else {
            matchUid = conversationWrapper.getConversation().getRelationUser().getUid();
        }
        if (current == null) {
            PrefsManager.getInstance().putLong("LAST_MESSAGE_SEND_TIME_" + matchUid + currentUser.getUid(), TimeUtils.getServerTime());
            messages.clear();
            fetchedCount = 0;
        }
        fetchedCount += fetchedMessages.size();

        // The page is reversed before it is prepended, so it lines up in front of the held
        // messages; the view receives this same reversed list.
        Collections.reverse(fetchedMessages);
        messages.addAll(0, fetchedMessages);

        // Scans every held message, not only this page, for one sent by the peer.
        if (messages.size() > 0) {
            for (OldConversationMessage cachedMessage : messages) {
                if (cachedMessage.getSenderUid() == matchUid) {
                    hasSentMessage = true;
                    break;
                }
            }
        }

        // An empty or null translator language becomes "" so the comparison below never calls
        // equals on null.
        String androidlang = TextUtils.isEmpty(currentUser.getTranslatorLanguage()) ? "" : currentUser.getTranslatorLanguage();
        // sameLang is true when the two translator languages differ; for example "en" against "es"
        // gives true.
        boolean sameLang = !androidlang.equals(conversationWrapper.getRelationUser().getTranslatorLanguage());
        // Translation is offered only when config is loaded, the languages differ, config supports
        // the translator, remote translation video mode is on and isChaChaTeam is false for the
        // peer.
        boolean isSupportTranslation = currentUser != null && configInfo != null && conversationWrapper != null
                && sameLang
                && configInfo.isSupportTranslator()
                && RemoteConfigManager2.getInstance().isTranslationVideoMode()
                && !conversationWrapper.getRelationUser().isChaChaTeam();

        logger.debug("isSupportTranslation = " + isSupportTranslation);
        logger.debug("sameLang = " + sameLang);
        logger.debug("mConfigInformation.isSupportTranslator() = " + (configInfo != null && configInfo.isSupportTranslator()));
        logger.debug("FirebaseRemoteConfigHelper.getInstance().enableTranslationVideoMode() = " + RemoteConfigManager2.getInstance().isTranslationVideoMode());

        // The second argument tells the view whether this page started from null, that is, whether
        // it is a first page.
        view.appendMessages(fetchedMessages, current == null, isSupportTranslation);
    }

    /**
     * Sets the send status, saves the message, and adds it to the view on the main thread once the
     * save finishes. sendImage passes 1 before the upload, and the upload failure paths pass -1.
     * The gone check is repeated inside the Runnable because the screen may close between the save
     * and the post.
     */
    final void updateMessageStatus(OldConversationMessage msg, int state) {
        msg.setSendStatus(state);
        ChatMessageManager.getInstance().saveMessage(msg, false, new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
            @Override
            public void onFinished(OldConversationMessage result) {
                super.onFinished(result);
                if (!isActivityGone()) {
                    Navigator.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isActivityGone()) return;
                            view.addMessage(msg);
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a local image message of type 76, sent by the current user. Its parameter JSON points
     * at the local file path in both path fields until ImageUploadListener replaces it with the
     * server URL. The generated message id is also used as the key. Needs a conversation, which
     * sendImage checks first.
     */
    private OldConversationMessage createMediaMessage(String targetPath, int width, int height) {
        OldConversationMessage result = new OldConversationMessage();
        result.setMsgType(76);
        result.setReadStatus(0);
        result.setSenderUid(conversationWrapper.getCurrentUserId());
        result.setCurrentUserId(conversationWrapper.getCurrentUserId());
        result.setSession("/conversations/impl/" + conversationWrapper.getConversation().getConvId());
        result.setConvId(conversationWrapper.getConversation().getConvId());

        long timestamp = TimeUtils.getServerMillis();
        MediaMessageParameter parameter = new MediaMessageParameter(targetPath, targetPath, 1, "");
        parameter.setWidth(width);
        parameter.setHeight(height);
        result.setParameter(GsonUtils.toJson(parameter));
        result.setCreateAt(timestamp);
        result.setMessageId(StringUtils.generateId());
        result.setKey(result.getMessageId());
        return result;
    }

    /**
     * Passes the wrapper to ConversationManager.saveConversation after a server delete. Success
     * needs no action, and a failure is only logged.
     */
    private void clearConversation() {
        if (conversationWrapper == null) {
            return;
        }
        ConversationManager.getInstance().saveConversation(conversationWrapper, new FinishCallback<Boolean>() {
            @Override
            public void onFinished(Boolean result) {

            }

            @Override
            public void onError(String error) {
                logger.warn("failed to clean conversation");
            }
        });
    }

    /**
     * Builds the shared analytics map: current user fields once loaded, then recipient fields.
     * These come from matchUser when there is no conversation, and from the conversation's
     * relation user otherwise. A match always reports convo_type greeting; a conversation reports
     * dialog once hasSentMessage is set.
     */
    private Map<String, String> buildAnalyticsParams() {
        Map<String, String> result = new HashMap<>();
        if (currentUser != null) {
            result.put("user_gender", AnalyticsLabels.userGenderLabel(currentUser));
            result.put("user_country", currentUser.getCountry());
            result.put("user_age", String.valueOf(currentUser.getAge()));
        }
        if (matchUser != null) {
            result.put("recipient_gender", AnalyticsLabels.matchUserGenderLabel(matchUser));
            result.put("recipient_country", matchUser.getCountry());
            result.put("recipient_age", String.valueOf(matchUser.getAge()));
            result.put("convo_type", "greeting");
            result.put("relationship", "match");
            result.put("match_type", AnalyticsLabels.toRoomLabel(matchUser.getOrigin()));
        } else {
            result.put("recipient_gender", AnalyticsLabels.relationUserGenderLabel(conversationWrapper.getConversation().getRelationUser()));
            result.put("recipient_country", conversationWrapper.getConversation().getRelationUser().getCountry());
            result.put("recipient_age", String.valueOf(conversationWrapper.getConversation().getRelationUser().getAge()));
            if (hasSentMessage) {
                result.put("convo_type", "dialog");
            } else {
                result.put("convo_type", "greeting");
            }
            result.put("relationship", "match");

        }
        return result;
    }


    /**
     * Fetches up to 50 messages before current (null means the newest page). While the screen is
     * alive it marks each unread message, chooses between the empty state and scrolling, updates
     * the conversation, and merges the page through addFetchedMessages. Errors are ignored.
     */
    private void loadHistoryMessages(OldConversationMessage current, boolean refresh) {
        if (conversationWrapper == null) {

            return;
        }

        ChatMessageManager.getInstance().fetchMessages(conversationWrapper, current, refresh,
                50,
                new FetchCallback<List<OldConversationMessage>>() {
                    @Override
                    public void onFetched(List<OldConversationMessage> messages) {
                        if (isActivityGone()) return;
                        logger.debug("conversation messages :{}", messages);
                        // The callback parameter named messages shadows the field. This flag is
                        // set when any message on the page was sent by the current user or has
                        // type 10003; a page with neither shows the empty state, unless the
                        // conversation is special.
                        boolean hasOneTwoUserMessage = false;
                        for (OldConversationMessage message : messages) {
                            if (message.getSenderUid() ==
                                    message.getCurrentUserId() || message.getMsgType() == 10003) {
                                hasOneTwoUserMessage = true;
                            }

                            markMessageRead(message);
                        }

                        if (!isSpecialConvo) {
                            if (!hasOneTwoUserMessage) {

                                view.showEmptyState();
                            } else {

                                view.scrollToBottom();

                            }
                        }

                        ConversationManager.getInstance().updateConversation(conversationWrapper);

                        addFetchedMessages(messages, current);
                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }

    /**
     * Maps the source deeplink_pop to conv_deeplink; every other source, including null, gives
     * null.
     */
    private ChatActionListener getEntryPoint() {
        if ("deeplink_pop".equals(enterSource)) {
            return ChatActionListener.conv_deeplink;
        }
        return null;
    }

    /**
     * Runs 250 ms after setUnlocked. It sends only when the value passed to setUnlocked was true
     * and a text is waiting; sendText applies the unlock gate again, and the held text is cleared
     * afterwards.
     */
    private void sendPendingText(boolean unlocked) {
        if (unlocked && !TextUtils.isEmpty(pendingText)) {
            sendText(pendingText, pendingTextQuick);
            pendingText = "";
            pendingTextQuick = false;
        }
    }

    /**
     * Requests the chat-message fields for the peer and passes the first returned user to the
     * view. Skipped before the user loads and for special conversations; failures are ignored.
     */
    private void refreshPeerUser() {
        if (relationUser == null || currentUser == null) return;

        if (isSpecialConvo) {
            return;
        }

        GetUserReq req = new GetUserReq();
        req.setToken(currentUser.getToken());
        List<Long> uids = new ArrayList<>();
        uids.add(relationUser.getRelationUser().getUid());
        req.setTargetUIds(uids);
        req.setFields(GetUserReq.CHAT_MESSAGE);

        ApiClient2.getApiService().getUsersV2(req).enqueue(new Callback<HttpResponse<GetUserResp>>() {
            @Override
            public void onResponse(Call<HttpResponse<GetUserResp>> call, Response<HttpResponse<GetUserResp>> response) {
                if (ResponseUtils.isSuccess(response)) {
                    if (response.body().getData().getList() != null && response.body().getData().getList().size() > 0) {
                        GetUserBean partner = response.body().getData().getList().get(0);
                        if (!isActivityGone()) {
                            view.updatePeerInfo(partner);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<GetUserResp>> call, Throwable t) {
            }
        });
    }

    /**
     * Decides whether a call at the given price can start. It is free when config has a non-empty
     * call URL, or when the peer is quality and a free trial is available; otherwise money below
     * the price counts as insufficient. Example: price 60, money 50, no call URL and no trial is
     * insufficient, so a recharge or fee dialog opens. With money 60 the pc guide shows instead.
     */
    private void checkCallBalance(final int price, final String callSource) {
        if (isActivityGone()) return;
        if (currentUser != null && conversationWrapper != null &&
                conversationWrapper.getConversation() != null &&
                conversationWrapper.getConversation().getRelationUser() != null &&
                configInfo != null) {
            boolean isFreeCall = false;
            boolean insufficient;
            if (configInfo != null && !TextUtils.isEmpty(configInfo.getCallUrl())) {
                isFreeCall = true;
            }
            if (conversationWrapper.getConversation().getRelationUser().isQuality() && SessionManager.getInstance().hasFreeTrial()) {
                isFreeCall = true;
            }
            insufficient = !isFreeCall && currentUser.getMoney() < price;

            if (insufficient) {
                if (conversationWrapper.getConversation() != null && conversationWrapper.getConversation().getRelationUser() != null) {
                    PayReporter.INSTANCE.reportTalentStart("3", conversationWrapper.getConversation().getRelationUser().getUid());

                    // Only the conv_card_pc source also records a pc contact.
                    if ("conv_card_pc".equals(callSource)) {
                        ContactTracker.INSTANCE.trackPcContact(conversationWrapper.getConversation().getRelationUser().getUser().getUid());
                    }

                }
                String convId = "";

                if (conversationWrapper.getConversation() != null) {
                    convId = conversationWrapper.getConversation().getConvId();
                }
                FirstRechargeManager.Companion companion = FirstRechargeManager.Companion;
                // The first-recharge dialog needs a BaseTwoPInviteActivity. Otherwise the fee
                // dialog is posted to the main thread, and it is skipped if the screen has closed
                // by then.
                if (companion.getInstance().isActive() && activity instanceof BaseTwoPInviteActivity) {
                    companion.getInstance().showDialogWithConvId(callSource, (BaseTwoPInviteActivity) activity, "convo_pc", "pc", convId).showDialog(activity.getSupportFragmentManager());
                } else {
                    BackgroundRunner.INSTANCE
                            .runOnMainThread(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    if (!isActivityGone()) {
                                        view.showCallFeeDialog(conversationWrapper, configInfo, callSource, price);
                                    }
                                    return null;
                                }
                            });
                }

            } else {
                // Exceptions from the guide are printed and swallowed, so the caller carries on.
                try {
                    showPcCallGuide(conversationWrapper, callSource);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Messages already read are left alone. Any other message is passed to
     * ChatMessageManager.resendMessage with a DebugFinishCallback.
     */
    private void markMessageRead(OldConversationMessage message) {
        if (message.isRead()) {
            return;
        }
        ChatMessageManager.getInstance().resendMessage(conversationWrapper, message, new FinishCallback.DebugFinishCallback<OldConversationMessage>());
    }

    /**
     * Registers the live listener when a conversation exists, then reloads the newest page.
     * Through addFetchedMessages, that reload resets messages and fetchedCount.
     */
    private void refreshMessages() {
        logger.debug("refreshMessage");


        if (conversationWrapper != null) {
            ChatMessageManager.getInstance().addListener(conversationWrapper, messageObserver);
        }
        loadHistoryMessages(null, true);
    }

    /**
     * Starts from the peer's fee. When the backpack holds a pc coupon, the earliest coupon's
     * discounted price for that fee and flag replaces it before the balance check.
     */
    private void checkCallFeeWithCoupon(final String source) {
        int fee = conversationWrapper.getConversation().getRelationUser().getSelveRenFee();
        boolean isSelveRenFee = conversationWrapper.getConversation().getRelationUser().getIsSelveRenFee();
        PcCouponTicket pcCouponTicket = BackpackManager.INSTANCE.getEarliestPcCoupon();
        if (pcCouponTicket != null) {
            fee = pcCouponTicket.getDiscountPrice(fee, isSelveRenFee);
        }
        checkCallBalance(fee, source);
    }

    /**
     * Translates the message body into the current user's translator language, passing force
     * through unchanged. TranslationCallback applies the result on the main thread.
     */
    public void translateMessage(final OldConversationMessage message, final boolean force) {
        if (isConversationMissing() || currentUser == null) {
            return;
        }
        String language = currentUser.getTranslatorLanguage();
        TranslationManager.getInstance().translateOrReportError(language, message.getBody(), force,
                new TranslationCallback(this, message));
    }

    public void onReportClick() {
        if (isActivityGone()) return;
        view.showReportDialog(conversationWrapper, matchUser);
    }

    /**
     * Sends the target id that contactPcGirl passes, which is empty when no peer uid was set; the
     * response is ignored.
     */
    public void setFirstTalent(String pcGuideSource) {
        SetFirstTalentRequest req = new SetFirstTalentRequest();
        req.setTargetId(pcGuideSource);
        req.setToken(currentUser.getToken());
        ApiClient2.getApiService().setFirstTalent(req).enqueue(new ApiClient2.IgnoreResponseCallback<>());
    }

    /**
     * Deletes the conversation on the server, identified by the wrapper's uid. On an ok response
     * the wrapper is saved locally and the view is told the delete succeeded. A failure or a
     * non-ok response only hides the loading state.
     */
    @Override
    public void onUnmatchConfirmed(CombinedConversationWrapper conversation) {
        if (conversation == null) {
            return;
        }

        view.showLoading();
        DeleteConversationReq req = new DeleteConversationReq(conversation.getUid());
        req.setToken(SessionManager.getInstance().getStoredToken());
        ApiClient2.getApiService().deleteConversation(req).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (isActivityGone()) return;
                view.hideLoading();
                if (ResponseUtils.isOk(response)) {
                    clearConversation();
                    view.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                if (isActivityGone()) return;
                view.hideLoading();
            }
        });
    }


    /**
     * Returns true when a text may go out now, and false when an unlock is needed and a dialog or
     * confirmation was started. It blocks only a non-special, locked conversation with a positive
     * price. Example: price 10, locked, paid user on the first unlock clears the first-unlock
     * preference and shows the dialog. Later attempts by that user go straight to
     * onUnlockConfirmed. A missing user or a closed screen returns true.
     */
    public boolean checkAndPromptUnlock() {
        if (isActivityGone()) return true;
        if (!isSpecialConvo && !isUnlockedFlag && unlockConversationPrice > 0) {
            OldUser user = SessionManager.getInstance().getCurrentUser();
            if (user == null) return true;

            final boolean vip = user.hasPaid();
            boolean isFirstUnlockConv = UnlockPrefs.INSTANCE.isFirstUnlockConv();
            if (vip) {
                if (isFirstUnlockConv) {
                    UnlockPrefs.INSTANCE.setFirstUnlockConv(false);
                    view.showUnlockDialog(user, conversationWrapper.getConversation(), unlockConversationPrice);
                } else {
                    view.onUnlockConfirmed();
                }
            } else {

                view.showUnlockDialog(user, conversationWrapper.getConversation(), unlockConversationPrice);
            }
            return false;
        }
        return true;
    }

    /**
     * Reads agency_series_id from a message's JSON parameter. Any exception while parsing or
     * reading is logged and gives null.
     */
    public String getAgencySeriesId(String parameter){
        try {
            Map<String,String> parameterMap = GsonUtils.fromJsonTyped(parameter, new TypeToken<Map<String, String>>(){});
            return parameterMap.get("agency_series_id");
        } catch (Exception e) {
            Log.e("OldConversationMessage","getParameterMap",e);
        }
        return null;
    }

    /**
     * A fetchedCount that is not a multiple of the page size 50 counts as the end of history.
     * Example: 50 then 20 gives 70, and 70 % 50 = 20, so onHistoryEnd fires. With 100, the page
     * before messages.get(0) is loaded. An empty list reloads from the newest page with refresh
     * false.
     */
    public void loadMoreMessages() {
        if (fetchedCount % 50 != 0) {
            view.onHistoryEnd();
        } else {
            if (messages.isEmpty()) {
                loadHistoryMessages(null, false);
            } else {
                loadHistoryMessages(messages.get(0), false);
            }
        }
    }

    /**
     * Flips the notification mute on the server according to the wrapper's current state. Only an
     * ok response updates the Conversation, the wrapper and the view; anything else reports
     * onMuteError.
     */
    public void toggleMute() {
        if (currentUser == null || conversationWrapper == null) {
            return;
        }

        view.showLoading();
        MuteConversationRequest req = new MuteConversationRequest();
        req.setToken(currentUser.getToken());
        req.setConvId(conversationWrapper.getConversation().getConvId());

        if (conversationWrapper.isNotificationMuted()) {

            ApiClient2.getApiService().unmuteConversation(req).enqueue(new Callback<HttpResponse<BaseResponse>>() {
                @Override
                public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                    if (isActivityGone()) return;
                    view.onMuteError(conversationWrapper);
                }

                @Override
                public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                    if (isActivityGone()) return;
                    if (ResponseUtils.isOk(response)) {
                        // The Conversation is changed and passed to fetchConversation before the
                        // wrapper is updated, and the view reads the new state back from the
                        // wrapper.
                        Conversation con = conversationWrapper.getConversation();
                        con.setNotificationMuted(false);
                        ConversationManager.getInstance().fetchConversation(con, null);
                        conversationWrapper.muteNotification(false);
                        view.updateMuteState(conversationWrapper, conversationWrapper.isNotificationMuted());
                    } else {
                        view.onMuteError(conversationWrapper);
                    }
                }
            });
        } else {

            ApiClient2.getApiService().muteConversation(req).enqueue(new Callback<HttpResponse<BaseResponse>>() {
                @Override
                public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                    if (isActivityGone()) return;
                    view.onMuteError(conversationWrapper);
                }

                @Override
                public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                    if (isActivityGone()) return;
                    if (ResponseUtils.isOk(response)) {
                        Conversation con = conversationWrapper.getConversation();
                        con.setNotificationMuted(true);
                        ConversationManager.getInstance().fetchConversation(con, null);
                        conversationWrapper.muteNotification(true);
                        view.updateMuteState(conversationWrapper, conversationWrapper.isNotificationMuted());
                    } else {
                        view.onMuteError(conversationWrapper);
                    }
                }
            });
        }
    }

    /**
     * Marks the gift as asked, both on the presenter and on the gift itself, and sends it through
     * the gift panel with asked true. When a conversation exists, the panel is pointed at it
     * first.
     */
    public void askForGift(int type, final String notifyId, AppConfigInformation.Gift gift) {
        if (currentUser == null) return;
        if (conversationWrapper != null) {
            giftPanel.setConversation(currentUser, conversationWrapper, "");
        }
        giftAsk = true;
        gift.setAsk(true);
        giftPanel.sendGift(gift, true);
    }

    /**
     * Favourites or unfavourites the peer depending on isStick, and logs the click first. An ok
     * response sets isStick to 1 or 0 and passes the conversation to fetchConversation. The view
     * refreshes its favourite state on every outcome.
     */
    public void toggleFavourite() {
        if (currentUser == null || conversationWrapper == null) return;


        view.showLoading();

        FavouriteConversationRequest req = new FavouriteConversationRequest();
        req.setTargetUid(conversationWrapper.getConversation().getRelationUser().getUid());
        req.setToken(currentUser.getToken());

        if (conversationWrapper.getConversation().isStick()) {
            EventTracker.trackEventWithParams("CHAT_MORE_BTN", "click", "Unfavorite", "receiver_id", String.valueOf(req.getTargetUid()));

            ApiClient2.getApiService().unfavouriteConversation(req).enqueue(new Callback<HttpResponse<BaseResponse>>() {
                @Override
                public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                    if (isActivityGone()) return;
                    view.refreshFavouriteState();
                }

                @Override
                public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                    if (isActivityGone()) return;
                    if (ResponseUtils.isOk(response)) {
                        Conversation conversation = conversationWrapper.getConversation();
                        conversation.setIsStick(0);
                        ConversationManager.getInstance().fetchConversation(conversation, null);
                        conversationWrapper.getConversation().setIsStick(0);
                        view.refreshFavouriteState();
                    } else {
                        view.refreshFavouriteState();
                    }
                }
            });
        } else {
            EventTracker.trackEventWithParams("CHAT_MORE_BTN", "click", "favorite", "receiver_id", String.valueOf(req.getTargetUid()));

            ApiClient2.getApiService().favouriteConversation(req).enqueue(new Callback<HttpResponse<BaseResponse>>() {
                @Override
                public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                    if (isActivityGone()) return;
                    view.refreshFavouriteState();
                }

                @Override
                public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                    if (isActivityGone()) return;
                    if (ResponseUtils.isOk(response)) {
                        Conversation conversation = conversationWrapper.getConversation();
                        conversation.setIsStick(1);
                        ConversationManager.getInstance().fetchConversation(conversation, null);
                        conversationWrapper.getConversation().setIsStick(1);
                        view.refreshFavouriteState();
                    } else {
                        view.refreshFavouriteState();
                    }
                }
            });
        }
    }

    /**
     * Submits the chosen option for the media message's agent id and route index, aimed at the
     * peer. It returns without sending when any needed part is missing, and the response is
     * ignored.
     */
    public void submitAnswer(int option, OldConversationMessage msg) {
        if (currentUser == null || conversationWrapper == null || conversationWrapper.getRelationUser() == null || msg == null || msg.getMediaParameter() == null) {
            return;
        }
        MediaMessageParameter mediaMessageParameter = msg.getMediaParameter();
        SubmitAnswerRequest req = new SubmitAnswerRequest(mediaMessageParameter.getAgentId(), mediaMessageParameter.getRouteIndex(), option,
                conversationWrapper.getRelationUser().getUid());
        req.setToken(currentUser.getToken());
        ApiClient2.getApiService().submitAnswer(req).enqueue(new ApiClient2.IgnoreResponseCallback<>());
    }

    /**
     * Closes the screen when the blocked uid is the current peer. Before a conversation exists,
     * the peer is taken from matchUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockUserEvent(BlockUserEvent event) {
        logger.debug("onBlockUserEvent:" + event.getUid());
        if (isActivityGone()) return;

        long uid = event.getUid();
        if (conversationWrapper == null) {
            if (matchUser != null && uid == matchUser.getUid()) {
                if (isActivityGone()) return;

                activity.finish();
            }

        } else {
            if (conversationWrapper.getConversation() != null && conversationWrapper.getConversation().getRelationUser() != null && uid == conversationWrapper.getConversation().getRelationUser().getUid()) {
                if (isActivityGone()) return;

                activity.finish();
            }
        }
    }

    /**
     * Loads the current user and registers for EventBus events; the isRegistered check avoids
     * registering twice.
     */
    @Override
    public void onCreate() {

        SessionManager.getInstance().loadCurrentUser(new UserCallback() {
            @Override
            public void onLoginRequired() {
                if (isActivityGone()) return;

                view.onLoginRequired();
            }

            @Override
            public void onUserLoaded(OldUser user) {
                if (isActivityGone()) return;

                ConversationPresenter.this.currentUser = user;
                view.onCurrentUserChanged(currentUser);
            }

            @Override
            public void onError() {
                logger.warn("error occurs when get current user");
            }
        });

        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Closes the screen when the deleted match's uid is the peer's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(DeleteMatchEvent event) {
        long uid = event.getParameter().getUid();
        if (uid == (conversationWrapper == null ? matchUser.getUid() : conversationWrapper.getConversation().getRelationUser().getUid())) {
            if (isActivityGone()) return;

            activity.finish();
        }
    }

    /**
     * Tears down in this order: removes the listener, cancels refreshTask, and clears activity and
     * view so isActivityGone turns true. It then unregisters from EventBus and cancels the delayed
     * pending-text send by its tag.
     */
    @Override
    public void onDestroy() {
        if (conversationWrapper != null) {
            ChatMessageManager.getInstance().removeListener(conversationWrapper, messageObserver);
        }
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }
        activity = null;
        view = null;


        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        TaskScheduler.cancel("tag_unlock_pending_msg");
    }

    /**
     * Closes the screen for any unmatch event, without checking which user it concerns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnmatchEvent(UnmatchEvent event) {
        if (isActivityGone()) return;

        activity.finish();
    }


    /**
     * Stores the unlock state. When a text is waiting, it posts sendPendingText after 250 ms under
     * the tag that onDestroy cancels. The captured value decides the send, so setUnlocked(false,
     * true) posts a task that sends nothing.
     */
    public void setUnlocked(boolean value, boolean hasPendingMessage) {
        isUnlockedFlag = value;
        if (!hasPendingMessage) {
            return;
        }
        TaskScheduler.postDelayed(
                () -> sendPendingText(value),
                250L,
                "tag_unlock_pending_msg");
    }

    /**
     * Opens the VIP store and logs MESSAGE_LIMIT_CLICK to both trackers with the current
     * sent-message count.
     */
    @Override
    public void onMessageLimitClick() {
        Navigator.openVipStoreNormal(activity, true, "message_limit", "vip_convo_unlock");
        String param = String.valueOf(PrimeManager.getInstance().getSendMessageCount());
        AnalyticsTracker.getInstance().logEventWithParam("MESSAGE_LIMIT_CLICK", "value", param);

        AnalyticsEventLogger.getInstance().trackEventWithParam("MESSAGE_LIMIT_CLICK", "value", param);
    }

    /**
     * Without a user the report is skipped and onReportDone fires at once. Otherwise the report
     * event is tracked and the request sent, and onReportDone fires on success or failure alike,
     * without reading the response.
     */
    public void reportConversation(String reason, long uid, int app_id) {
        if (isActivityGone()) return;
        if (currentUser == null) {

            view.onReportDone();
            return;
        }
        EventTracker.trackEventWithMultipleParams("REPORT_ACTION",
                "origin", "convo",
                "source", reason, "with_dwh_app_id", String.valueOf(app_id));
        NewMatchReportRequest req = new NewMatchReportRequest();
        req.setToken(currentUser.getToken());
        req.setTargetUid(uid);
        req.setReason(reason);
        ApiClient2.getApiService().conversationReport(req).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                if (isActivityGone()) return;
                view.onReportDone();
            }

            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (isActivityGone()) return;
                view.onReportDone();
            }
        });
    }

    /**
     * Sends an image in three stages. The local message is saved and shown with status 1, an
     * upload slot is requested with GetIMRequest, and ImageUploadCallback then uploads the file
     * and sends the message. Missing or empty files are refused, and so are files of at least
     * 5242880 bytes (5 MiB), which also get a toast.
     */
    public void sendImage(File file, int width, int height) {
        if (currentUser == null || conversationWrapper == null || conversationWrapper.getConversation() == null || conversationWrapper.getConversation().getRelationUser() == null || file == null || !file.exists() || file.length() <= 0L) {
            return;
        }

        if (file.length() < 5242880L) {
            logger.debug("sendImageMessage path:{}, size:{}", file.getAbsolutePath(), file.length());
            GetIMRequest request = new GetIMRequest();
            request.setToken(currentUser.getToken());
            request.setConv_id(conversationWrapper.getConversation().getConvId());
            request.setTarget_uid(conversationWrapper.getConversation().getRelationUser().getUid());
            // Known suffixes in all-lower or all-upper case map to jpg, jpeg or png. Anything else
            // takes the text after the last dot; for example, a.webp gives webp.
            String extension = "jpg";
            if (file.getAbsolutePath().endsWith("jpg") || file.getAbsolutePath().endsWith("JPG")) {
                extension = "jpg";
            } else if (file.getAbsolutePath().endsWith("jpeg") || file.getAbsolutePath().endsWith("JPEG")) {
                extension = "jpeg";
            } else if (file.getAbsolutePath().endsWith("png") || file.getAbsolutePath().endsWith("PNG")) {
                extension = "png";
            } else {
                String[] tokens = file.getAbsolutePath().split("\\.");
                extension = tokens.length > 0 ? tokens[tokens.length - 1] : "";
            }
            request.setExtension(extension);

            OldConversationMessage message = createMediaMessage(file.getAbsolutePath(), width, height);
            // The message is saved and shown before the upload starts; the network callbacks
            // change its status later on failure.
            updateMessageStatus(message, 1);
            ApiClient2.getApiService().getIMRequest(request).enqueue(
                    new ImageUploadCallback(this, file, width, height, message));
        } else {
            ToastUtils.showToast(ResourceUtils.getFormattedString(R.string.file_size_check, 5));
        }
    }

    /**
     * Logs CHAT_MSG_SENT with the shared params, plus receiver, conversation, type and, for voice,
     * the duration. Logging happens even after the screen closes. Only while the screen is alive
     * is the message appended, if not already held, and the list scrolled.
     */
    public void trackMessageSent(OldConversationMessage msg, String type, int duration, boolean replaceExist) {

        Map<String, String> params = buildAnalyticsParams();
        params.put("receiver_id", String.valueOf(conversationWrapper.getRelationUser().getUid()));
        params.put("convo_id", conversationWrapper.getConversation().getConvId());
        params.put("type", type);
        if ("voice".equals(type)) {
            params.put("duration", String.valueOf(duration));
        }
        params.put("with_dwh_app_id", String.valueOf(conversationWrapper.getRelationUser().getManageAppId()));
        AnalyticsTracker.getInstance().logEventWithMap("CHAT_MSG_SENT", params);
        AnalyticsEventLogger.getInstance().trackEventWithMap("CHAT_MSG_SENT", params);

        if (isActivityGone()) return;
        if (!messages.contains(msg)) {
            messages.add(msg);
            view.addMessage(msg);
            view.scrollToBottom();
        }
    }

    /**
     * Sends a text or defers it. If the unlock gate blocks it, it is held in pendingText. With no
     * conversation it is queued, a COMMON conversation is created, and sendTextMessage flushes the
     * queue once that exists. Otherwise a GREETING conversation logs CONVO_REPLIED and becomes
     * NORMAL before the send.
     */
    public void sendText(final String trimmedMessage, final boolean quick) {
        if (currentUser == null) {
            return;
        }
        long userId;
        if (conversationWrapper == null) {
            userId = matchUser.getUid();
        } else {
            userId = conversationWrapper.getConversation().getRelationUser().getUid();
        }

        if (!checkAndPromptUnlock()) {
            // Keep the text until the conversation gets unlocked
            pendingText = trimmedMessage;
            pendingTextQuick = quick;
            return;
        }

        // Send time and message count are recorded before the send, even if the send later fails.
        PrefsManager.getInstance().putLong("LAST_MESSAGE_SEND_TIME_" + userId + currentUser.getUid(), TimeUtils.getServerTime());
        PrimeManager.getInstance().countSentMessage();
        view.scrollToBottom();

        if (conversationWrapper == null) {
            // The conversation is created first; queued texts are sent once it exists
            pendingMessages.add(trimmedMessage);

            ConversationManager.getInstance().createConversation("COMMON", currentUser, matchUser.getUid(), new FetchCallback<CombinedConversationWrapper>() {

                @Override
                public void onFetched(CombinedConversationWrapper result) {
                    if (isActivityGone()) return;
                    conversationWrapper = result;
                    // matchUser is cleared before binding, so the view receives null for it.
                    matchUser = null;
                    view.bindConversation(conversationWrapper, matchUser, false, configInfo, currentUser);

                    refreshMessages();

                    // sendTextMessage goes back through sendText, which now finds
                    // conversationWrapper set and takes the other branch. The list is therefore
                    // not changed while it is iterated, and each queued text passes the unlock
                    // gate again.
                    for (String msg : pendingMessages) {
                        sendTextMessage(msg);
                    }
                    pendingMessages.clear();

                    AnalyticsTracker.getInstance().logEventWithMap("CONVO_CREATE", buildAnalyticsParams());
                    AnalyticsEventLogger.getInstance().trackEventWithMap("CONVO_CREATE", buildAnalyticsParams());

                }

                @Override
                public void onError(String error) {

                }
            });
        } else {
            Conversation conversation = conversationWrapper.getConversation();
            if (conversation.getConversationType().equals("GREETING")) {

                AnalyticsTracker.getInstance().logEventWithMap("CONVO_REPLIED", buildAnalyticsParams());
                AnalyticsEventLogger.getInstance().trackEventWithMap("CONVO_REPLIED", buildAnalyticsParams());
            }
            conversation.setConversationType("NORMAL");

            ConversationManager.getInstance().fetchConversation(conversation, null);

            // Walks back from the newest held message to the latest one that is not type 10003 and
            // not sent by the current user. trackMessageSentEvent uses it to report is_reply and
            // the reply duration.
            OldConversationMessage lastReplyMessage = null;
            if (messages != null && currentUser != null) {
                if (messages.size() > 0) {
                    for (int i = messages.size() - 1; i >= 0; i--) {
                        OldConversationMessage message = messages.get(i);
                        if (message.getMsgType() != 10003 && message.getSenderUid() != getCurrentUser().getUid()) {
                            lastReplyMessage = message;
                            break;
                        }
                    }
                }
            }

            final OldConversationMessage finalLastReplyMessage = lastReplyMessage;
            // Both tracking calls run in the send callback, only after the send finishes.
            ChatMessageManager.sendTextMessage(conversationWrapper, trimmedMessage,
                    new FinishCallback.DebugFinishCallback<OldConversationMessage>() {
                        @Override
                        public void onFinished(OldConversationMessage result) {
                            trackMessageSent(result, "text", 0, false);
                            trackMessageSentEvent(result, quick, finalLastReplyMessage);

                        }

                        @Override
                        public void onError(String error) {
                            logger.debug("sendTextMessage Failed cause check msg failed:" + error);
                        }
                    });
        }
    }

    /**
     * Opens the gift dialog with source ChatMsg and clears the asked flag.
     */
    public void resetGiftAsk() {
        if (currentUser == null) return;
        if (conversationWrapper != null) {
            giftPanel.setConversation(currentUser, conversationWrapper, "");
        }
        giftPanel.requestGiftDialog("ChatMsg");
        giftAsk = false;
    }

    /**
     * Shows the guide for the peer only when a conversation exists and EventTracker.isReportable
     * accepts it.
     */
    public void showPcCallGuide(CombinedConversationWrapper conversation, String source) {
        if (isConversationMissing()) {
            return;
        }
        if (EventTracker.isReportable(conversationWrapper)) {
            view.showPcGuideDialog(conversationWrapper.getConversation().getRelationUser().getUser(), source);
        }
    }

    /**
     * Paths: no conversation shows the unavailable state; a pc girl peer gets a fee lookup and
     * balance check; any other peer gets the guide dialog. setFirstTalent runs after every path,
     * and CONTACT_PC after every path that has a conversation.
     */
    public void contactPcGirl(final String source) {
        if (isActivityGone()) {
            return;
        }

        // Stays empty unless a peer uid is set below; setFirstTalent receives it either way.
        String pcGuideSource = "";
        if (isConversationMissing()) {
            view.showUnavailable();
            // Removing before posting keeps repeated taps down to a single pending refreshTask.
            handler.removeCallbacks(refreshTask);
            handler.postDelayed(refreshTask, 3000L);

        } else if (conversationWrapper.getConversation().getRelationUser().getIsPcGirl()) {
            if (currentUser == null) {
                return;
            }
            final long targetUid = conversationWrapper.getConversation().getRelationUser().getUid();
            pcGuideSource = String.valueOf(targetUid);
            EventTracker.trackEventWithParams("CONTACT_PC", "receiver_id", String.valueOf(targetUid), "with_dwh_app_id", String.valueOf(conversationWrapper.getRelationUser().getManageAppId()));
            List<Long> targetUids = new ArrayList<>();
            targetUids.add(targetUid);
            GetOthersMoneyRequest req = new GetOthersMoneyRequest();
            req.setToken(currentUser.getToken());
            req.setTargetUids(targetUids);
            ApiClient2.getApiService().getOthersSelveRenFee(req).enqueue(new Callback<HttpResponse<GetOthersSelveRenFeeResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<GetOthersSelveRenFeeResponse>> call, Response<HttpResponse<GetOthersSelveRenFeeResponse>> response) {
                    // There is no isActivityGone check here; checkCallBalance makes that check
                    // before showing anything.
                    if (conversationWrapper == null) {
                        return;
                    }
                    if (ResponseUtils.isSuccess(response) && !response.body().getData().getList().isEmpty()) {
                        GetOthersSelveRenFeeResponse.OtherPrivateFee otherPrivateFee = response.body().getData().getList().get(0);
                        // The fee is stored only when the first entry is for the requested uid.
                        // Otherwise, and on failure, the cached fee is used.
                        if (otherPrivateFee != null && otherPrivateFee.getUserId() == targetUid) {
                            conversationWrapper.getConversation().getRelationUser().setSelveRenFee(otherPrivateFee.getSelveRenFee());
                        }
                    }
                    checkCallFeeWithCoupon(source);
                }

                @Override
                public void onFailure(Call<HttpResponse<GetOthersSelveRenFeeResponse>> call, Throwable t) {
                    checkCallFeeWithCoupon(source);
                }
            });


        } else {
            Conversation conversation = conversationWrapper.getConversation();

            if (EventTracker.isReportable(conversationWrapper)) {
                view.showPcGuideDialog(conversation.getRelationUser().getUser(), source);
                pcGuideSource = String.valueOf(conversation.getRelationUser().getUser().getUid());
            }
        }
        setFirstTalent(pcGuideSource);
        if (conversationWrapper != null) {
            EventTracker.trackEventWithParams("CONTACT_PC", "receiver_id", pcGuideSource, "with_dwh_app_id", String.valueOf(conversationWrapper.getRelationUser().getManageAppId()));
        }
    }

    /**
     * Builds the MSG_SEND event from conversation, peer and message fields; creation times are
     * divided by 1000 before formatting. For type 76 messages the media parameter's type picks
     * photo (1 or 3), video (2 or 4) or voice (5). A parameter that fails to parse leaves
     * msg_content_type out.
     */
    public void trackMessageSentEvent(OldConversationMessage msg, boolean isQuickMsg, OldConversationMessage replyMessage) {
        Map<String, String> trackParams = new HashMap<>();
        trackParams.put("convo_id", conversationWrapper.getConversation().getConvId());
        trackParams.put("convo_create_date", TimeUtils.formatUtcDate(conversationWrapper.getConversation().getCreatedAt() / 1000L));
        trackParams.put("convo_create_source", String.valueOf(conversationWrapper.getConversation().getAddScene()));
        trackParams.put("convo_create_time", TimeUtils.formatUtcDateTime(conversationWrapper.getConversation().getCreatedAt() / 1000L));
        trackParams.put("with_uid", String.valueOf(conversationWrapper.getRelationUser().getUid()));
        trackParams.put("with_dwh_app_id", String.valueOf(conversationWrapper.getRelationUser().getManageAppId()));
        trackParams.put("with_gender", conversationWrapper.getRelationUser().getGender());
        trackParams.put("with_country", conversationWrapper.getRelationUser().getCountry());
        trackParams.put("with_age", String.valueOf(conversationWrapper.getRelationUser().getAge()));
        trackParams.put("with_os", conversationWrapper.getRelationUser().getDeviceType());


        trackParams.put("message_id", String.valueOf(msg.getMessageId()));
        if (msg.getMsgType() == 76) {
            try {
                MediaMessageParameter parameter = GsonUtils.fromJson(msg.getParameter(), MediaMessageParameter.class);
                if (parameter.getMessageType() == 1 || parameter.getMessageType() == 3) {
                    trackParams.put("msg_content_type", "photo");
                } else if (parameter.getMessageType() == 2 || parameter.getMessageType() == 4) {
                    trackParams.put("msg_content_type", "video");
                } else if (parameter.getMessageType() == 5) {
                    trackParams.put("msg_content_type", "voice");
                } else {
                    trackParams.put("msg_content_type", "media_unknow");
                }
            } catch (Exception e) {
            }
        } else {
            trackParams.put("msg_content_type", "text");
        }

        trackParams.put("enter_convo_source", enterSource);
        trackParams.put("is_quick_msg", String.valueOf(isQuickMsg));
        trackParams.put("is_sayhi_msg", "false");
        // is_sayhi_msg is always false. With a reply message, reply_duration comes from the
        // difference of the two createAtMillis values, and a missing agency series id is written
        // as the string null.
        trackParams.put("is_reply", String.valueOf(replyMessage != null));
        if (replyMessage != null) {
            trackParams.put("reply_duration", TimeUtils.formatSecondsPadded(msg.getCreateAtMillis() - replyMessage.getCreateAtMillis()));
            trackParams.put("reply_agency_series_id",String.valueOf(getAgencySeriesId(replyMessage.getParameter())));
        }
        EventTracker.trackEventWithMap("MSG_SEND", trackParams);

    }

    private boolean isConversationMissing() {
        return conversationWrapper == null || conversationWrapper.getConversation() == null;
    }

    /**
     * A message belongs here when its convId equals this conversation's; with no conversation,
     * nothing matches.
     */
    private boolean isCurrentConversation(OldConversationMessage message) {
        return conversationWrapper != null && conversationWrapper.getConversation() != null &&
                conversationWrapper.getConversation().getConvId().equals(message.getConvId());
    }

    /**
     * Package-private for the upload and translation helpers. True once onDestroy has cleared
     * activity and view, or when Navigator reports the activity invalid.
     */
    final boolean isActivityGone() {
        return Navigator.isActivityInvalid(activity) || view == null;
    }


    public boolean isGiftAsk() {
        return giftAsk;
    }

    public boolean isFaker() {
        return faker;
    }

    public boolean isUnlocked() {
        return isUnlockedFlag;
    }

    public void sendTextMessage(String msg) {
        sendText(msg, false);
    }

    public OldUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The condition checkAndPromptUnlock tests, inverted: a special, unlocked or zero-priced
     * conversation needs no unlock.
     */
    public boolean isFreeAccess() {
        return isSpecialConvo || isUnlockedFlag || unlockConversationPrice <= 0;
    }

    /**
     * Reloads the current user after a gift purchase, so later balance checks read the new money.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(GiftSelectionState event) {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                if (isActivityGone()) return;

                currentUser = user;
            }
        });
    }

    /**
     * Reloads the user, then the app config. Both outcomes reload history and the peer. On success
     * the view gets the config; on error the conversation is bound with whatever configInfo was
     * held before.
     */
    @Override
    public void onStart() {
        SessionManager.getInstance().loadCurrentUser(new UserCallback() {
            @Override
            public void onLoginRequired() {
                if (isActivityGone()) return;
                view.onLoginRequired();
            }

            @Override
            public void onUserLoaded(final OldUser user) {
                if (isActivityGone()) return;
                ConversationPresenter.this.currentUser = user;
                AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation result) {
                        // Stored before the gone check, so a late result still updates configInfo.
                        configInfo = result;
                        if (isActivityGone()) return;

                        refreshMessages();
                        refreshPeerUser();

                        view.onConfigLoaded(result, user);
                    }

                    @Override
                    public void onError(String error) {
                        if (isActivityGone()) return;

                        refreshMessages();
                        refreshPeerUser();

                        view.bindConversation(conversationWrapper, matchUser, true, configInfo, currentUser);
                    }
                });

            }

            @Override
            public void onError() {
                logger.warn("error occurs when get current user");
            }
        });
    }

    @Override
    public void onStop() {
    }

    /**
     * On a config event, reloads the user and then the config. Only the fields change; the view is
     * not told.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAppInfo(AppConfigEvent event) {
        SessionManager.getInstance().loadCurrentUser(new UserCallback.UserCallbackBase() {
            @Override
            public void onUserLoaded(OldUser user) {
                if (isActivityGone()) return;
                currentUser = user;

                AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback.LoggingFetchCallback<AppConfigInformation>() {

                    @Override
                    public void onFetched(AppConfigInformation result) {
                        configInfo = result;
                    }
                });
            }
        });
    }
}
