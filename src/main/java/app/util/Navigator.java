/*
 * Builds Intents, Bundles and dialogs that move the user between screens, either from a
 * caller-supplied Activity or Context or from the foreground activity held by the application
 * object. Most launchers put extras under string keys that the target screen must read with the
 * same names, start the activity, and then call overridePendingTransition, which only takes effect
 * right after startActivity. Call, answer and main-tab paths check PopupSuppressor first and
 * either block the launch with a toast or change what happens. Store, camera, image-pick and
 * settings launches use fixed request codes, so the caller's onActivityResult must match them. The
 * only mutable state is the cached faqUrl, which openFaq fills from the fetched app configuration.
 */
package app.util;

import util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.FetchCallback;
import app.config.AppInfoLoader;
import app.config.AppInfoManager;
import app.config.RemoteConfigManager2;
import app.config.ZendeskHelper;
import app.config3.AdConfig;
import app.ads2.AdsManager;
import app.store.StoreTip;
import backpack.BackpackManager;
import event.AutoEndRoomEvent;

import com.bytedance.applog.tracker.Tracker;
import com.renmeto.videochat.app.AppConstants;
import com.renmeto.videochat.app.CCApplication;
import com.renmeto.videochat.app.ActivityLifecycleTracker;
import com.renmeto.videochat.app.data.AppConfigInformation;
import com.renmeto.videochat.app.data.CombinedConversationWrapper;
import com.renmeto.videochat.app.data.ConversationWrapper;
import com.renmeto.videochat.app.data.backpack.BackpackConstant;
import com.renmeto.videochat.app.data.user.CommUrlBean;
import com.renmeto.videochat.app.data.user.User;
import com.renmeto.videochat.app.modules.ads.activity.AdsInterActivity;
import com.renmeto.videochat.app.modules.ads.activity.AdsRewardActivity;
import com.renmeto.videochat.app.modules.ads.activity.SplashAdsActivity;
import com.renmeto.videochat.app.modules.ads.dialog.AdsFreeMatchGuideDialog;
import com.renmeto.videochat.app.modules.backpack.BackpackActivity;
import com.renmeto.videochat.app.mvp.about.AboutRenmetoActivity;
import com.renmeto.videochat.app.mvp.account.ResumeAccountActivity;
import com.renmeto.videochat.app.mvp.block.BlackListActivity;
import com.renmeto.videochat.app.mvp.chat.ChatRenmetoMessageActivity;
import com.renmeto.videochat.app.mvp.chat.ChatListFragment;
import com.renmeto.videochat.app.mvp.chat.greeting.PersonGreetingActivity;
import com.renmeto.videochat.app.mvp.common.BaseActivity;
import com.renmeto.videochat.app.mvp.common.BaseTwoPInviteActivity;
import com.renmeto.videochat.app.mvp.common.MainActivity;
import com.renmeto.videochat.app.mvp.editprofile.EditProfileRenmetoActivity;
import com.renmeto.videochat.app.mvp.follow.act.FollowEachActivity;
import com.renmeto.videochat.app.mvp.gift.GiftDialogActivity;
import com.renmeto.videochat.app.mvp.login.LoginActivity;
import com.renmeto.videochat.app.mvp.notification.NotificationCenterActivity;
import com.renmeto.videochat.app.mvp.profile.ProfileV2Activity;
import com.renmeto.videochat.app.mvp.profile.videopreview.VideoPreviewActivity;
import com.renmeto.videochat.app.mvp.profilepre.ProfilePreActivity;
import com.renmeto.videochat.app.mvp.rvc.history.VideoHistoryActivity;
import com.renmeto.videochat.app.mvp.setting.SettingActivity;
import com.renmeto.videochat.app.mvp.store.StoreActivity;
import com.renmeto.videochat.app.mvp.videoanswer.AgencyVideoAnswerActivity;
import com.renmeto.videochat.app.mvp.videoanswer.VideoAnswerActivity;
import com.renmeto.videochat.app.mvp.videocall.VideoCallActivity;
import com.renmeto.videochat.app.mvp.vipstore.VIPStoreActivity;
import com.renmeto.videochat.app.mvp.waterfall.WaterFallActivity;
import com.renmeto.videochat.app.mvp.webview.OtherWebViewActivity;
import com.renmeto.videochat.app.mvp.webview.WebLauncher;
import com.renmeto.videochat.app.mvp.webview.WebViewActivity;
import com.renmeto.videochat.app.mvp.welcome.WelcomeActivity;
import com.renmeto.videochat.app.view.imageviewer.ImageViewerActivity;
import com.renmeto.videochat.app.widget.dialog.BaseDialog;
import com.renmeto.videochat.app.widget.dialog.halfstore.HalfStoreDialogController;
import com.renmeto.videochat.lite.R;
import com.core.im.source.entities.Conversation;
import com.core.im.source.entities.RelationUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helpers for opening screens and dialogs.
 */
public class Navigator {

  /**
   * Used only on the error paths of openCamera and openSchemaUrl, next to the Crashlytics report.
   */
  private static final Logger logger = LoggerFactory.getLogger(Navigator.class);

  /**
   * A new Handler on the main looper is created on every call, and the runnable is queued rather
   * than run inline. Even when called from the UI thread, it runs after this method returns.
   */
  public static void runOnMainThread(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  /**
   * The checks run in order: an unavailable free match shows the expired reminder and stops, even
   * if it is also cooling down. Only when both checks pass is the business type recorded and the
   * guide shown. If no FragmentActivity is on top, showDialog drops the dialog without any
   * message.
   */
  public static void showFreeMatchGuide(String source) {
    AdsManager ads = AdsManager.INSTANCE;
    if (!ads.isFreeMatchAvailable()) {
      ToastUtils.showToastText(ResourceUtils.getStringById(R.string.ad_free_call_expired_reminder));
      return;
    }
    if (ads.isFreeMatchFirstCoolDown()) {
      // The remaining cooldown from AdsManager is formatted by TimeUtils.formatDuration and placed
      // into the reminder string.
      ToastUtils.showToastText(ResourceUtils.getFormattedString(R.string.ad_free_call_cooling_reminder, TimeUtils.formatDuration(ads.getFreeMatchCoolDown())));
      return;
    }
    // This must come before the dialog opens, so the ad flow the dialog starts is tied to
    // FREE_MATCH and the caller's source.
    ads.setBusinessType(AdConfig.NameType.FREE_MATCH, source);
    Navigator.showDialog(AdsFreeMatchGuideDialog.Companion.newInstance("type_guide"));
  }

  /**
   * Only a BaseTwoPInviteActivity can host the bar. On any other top activity, nothing is inflated
   * and no show event is sent.
   */
  public static void showAdsTopBar() {
    Activity activity = getTopActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    if (activity instanceof BaseTwoPInviteActivity) {
      // Inflated with no parent, so placement depends on addTopBarView rather than on a parent's
      // layout params.
      View adsLayout = activity.getLayoutInflater().inflate(R.layout.layout_ads_top_bar, null, false);
      adsLayout.setOnClickListener(v -> onAdsBarClick(activity, v));
      BaseTwoPInviteActivity infActivity = (BaseTwoPInviteActivity) activity;
      infActivity.addTopBarView(adsLayout, 3000);
      // The show event is sent only after the bar has been handed to the activity, so it counts
      // bars actually added.
      StatisticUtils.create("ad_progress_pop_show")
              .putParam("source", "notice_bar")
              .putParam("type", "ad_notice")
              .putParam("ad_type", "reward")
              .submit();
    }
  }

  /**
   * Clicks are dropped, in order, when they are a double click, when popups are suppressed, or
   * when the activity is finishing. Otherwise a progress dialog covers the screen until the
   * asynchronous risk check answers.
   */
  private static void onAdsBarClick(Activity activity, View v) {
    Tracker.onClick(v);
    if (ClickDebouncer.isDoubleClick()) {
      return;
    }
    if (PopupSuppressor.INSTANCE.shouldSuppress()) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    // The cast holds because showAdsTopBar attaches this listener only to BaseTwoPInviteActivity
    // instances.
    BaseTwoPInviteActivity baseActivity = (BaseTwoPInviteActivity) activity;
    baseActivity.showProgressDialog();
    // The callback runs later. It checks isFinishing again because the activity may have closed
    // while waiting. It also checks suppression again, because suppression may have started during
    // the check. The progress dialog is dismissed even when the ad is then withheld.
    AdsManager.INSTANCE.sendRiskCheck("3", true, result -> {
      if (!activity.isFinishing()) {
        BaseTwoPInviteActivity inviteActivity = (BaseTwoPInviteActivity) activity;
        inviteActivity.dismissProgressDialog();
        if (!PopupSuppressor.INSTANCE.shouldSuppress()) {
          AdsManager.INSTANCE.showBusinessAd(inviteActivity.getSupportFragmentManager(), AdConfig.NameType.NOTICE, "notice");
        }
      }
      // The callback's return type requires a value, and nothing reads it.
      return null;
    });
    // Sent right after the risk check is requested, before its result, so every accepted click is
    // counted whether or not an ad is shown.
    StatisticUtils.create("ad_progress_pop_click")
            .putParam("source", "notice_bar")
            .putParam("type", "ad_notice")
            .putParam("ad_type", "reward")
            .submit();
  }

  /**
   * Does nothing unless the current activity is a non-finishing BaseActivity, which owns the
   * progress dialog being dismissed.
   */
  public static void hideBaseOverlay() {
    Activity activity = CCApplication.getInstance().getCurrentActivity();
    if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
      ((BaseActivity) activity).dismissProgressDialog();
    }
  }

  /**
   * Same guard as hideBaseOverlay. Pairs with it to cover the foreground BaseActivity with its
   * progress dialog.
   */
  public static void showBaseOverlay() {
    Activity activity = CCApplication.getInstance().getCurrentActivity();
    if (activity != null && !activity.isFinishing() && activity instanceof BaseActivity) {
      ((BaseActivity) activity).showProgressDialog();
    }
  }

  /**
   * Only the foreground activity is inspected. A StoreActivity lower in the back stack, or one
   * that is finishing, gives false.
   */
  public static boolean isStoreShowing() {
    Activity activity = CCApplication.getInstance().getCurrentActivity();
    if (activity != null && !activity.isFinishing() && activity instanceof StoreActivity) {
      return true;
    }
    return false;
  }

  /**
   * The dialog is dropped without notice when the top activity is null, finishing, or not a
   * FragmentActivity, because a support FragmentManager is needed to show it.
   */
  public static void showDialog(BaseDialog dialog) {
    Activity activity = getTopActivity();
    if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
      dialog.showDialog(((FragmentActivity) activity).getSupportFragmentManager());
    }
  }

  /**
   * May return null, for example before any activity has started, so callers check the result.
   */
  public static Activity getTopActivity() {
    return CCApplication.getInstance().getCurrentActivity();
  }


  /**
   * Forwards with an empty entry name and discount type and no gift or filter map. Any exception,
   * including one caused by a fragment with no attached activity, is caught and the store is not
   * opened.
   */
  public static void openStoreSafe(Fragment fragment, @NonNull AppConstants.ChatActionListener channel, StoreTip tip, boolean needShowPrivilege) {
    try {
      Navigator.openStoreActivity(fragment.getActivity(), channel, tip, "", null, null, null, "");
    } catch (Exception exception) {
    }
  }

  /**
   * When popups are suppressed, a toast is shown and no call screen starts. The user and open type
   * are always added. Each optional string is added only when non-null, so the target sees a
   * missing key rather than a null value.
   */
  public static void openVideoCall(@NonNull Activity thiz, @NonNull User user, int type, String source,
                                   List<Integer> swipeFreeTrail,
                                   String waterListPos,
                                   String waterPageType,
                                   String profileFrom,
                                   String convId,
                                   boolean isQuality) {
    if (PopupSuppressor.INSTANCE.isSuppressed()) {
      ToastUtils.showToastResId(R.string.pc_other_features_limit_toast);
      return;
    }
    Intent intent = new Intent(thiz, VideoCallActivity.class);
    Bundle b = new Bundle();
    b.putParcelable("data", user);
    b.putInt("OPEN_INTENT", type);
    if (source != null) {
      b.putString("PC_SOURCE", source);
    }
    if (swipeFreeTrail != null) {
      // The trial list is sent as JSON text, for example [1, 2] becomes "[1,2]". The target must
      // parse it back.
      b.putString("SWIPE_FREE_TRAIL", GsonUtils.toJson(swipeFreeTrail));
    }
    if (waterListPos != null) {
      b.putString("WATER_LIST_POS", waterListPos);
    }
    if (waterPageType != null) {
      b.putString("WATER_PAGE_TYPE", waterPageType);
    }
    if (profileFrom != null) {
      b.putString("PROFILE_FROM", profileFrom);
    }
    if (convId != null) {
      b.putString("CONV_ID", convId);
    }
    b.putBoolean("IS_QUALITY", isQuality);
    intent.putExtras(b);
    thiz.startActivity(intent);
  }

  /**
   * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the viewer. There is no catch, so a
   * URI that no installed app can open throws ActivityNotFoundException to the caller.
   */
  public static void openUrl(Context context, String url) {
    Uri uri = Uri.parse(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

  public static void openWebView(Activity activity, String url, String title) {
    Intent intent = new Intent(activity, WebViewActivity.class);
    Bundle data = new Bundle();
    data.putString("LOAD_URL", url);
    data.putString("TITLE_TEXT", title);
    intent.putExtras(data);
    activity.startActivity(intent);
  }

  /**
   * Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required. A caller-supplied
   * bundle is changed in place by adding the origin key. A null bundle is replaced with a new one.
   */
  public static void openWelcome(int origin, Bundle data) {
    Intent intent = new Intent(CCApplication.getInstance(), WelcomeActivity.class);
    Bundle bundle2 = data;
    if (data == null) {
      bundle2 = new Bundle();
    }
    bundle2.putInt("DIRECT_TYPE_AFTER_LOGIN", origin);
    intent.putExtras(bundle2);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    CCApplication.getInstance().startActivity(intent);
  }

  /**
   * The flag string becomes the extra's key with value true, so MainActivity must check for that
   * exact key.
   */
  public static void openMainWithFlag(Activity activity, String flag) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra(flag, true);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main);
  }

  public static void openMain(Activity activity) {
    activity.startActivity(new Intent(activity, MainActivity.class));
    activity.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main);
  }

  /**
   * When popups are suppressed, an AutoEndRoomEvent is posted and navigation still goes ahead.
   * Indexes 0 to 5 map to targets, for example 3 gives GO_TO_ME. Any other index sends an empty
   * TARGET.
   */
  public static void openMainTab(Activity activity, int tabIndex) {
    if (PopupSuppressor.INSTANCE.isSuppressed()) {
      EventBus.getDefault().post(new AutoEndRoomEvent());
    }
    String tabTarget = "";
    if (tabIndex == 0) {
      tabTarget = "GO_TO_DISCOVER";
    } else if (tabIndex == 1) {
      tabTarget = "GO_TO_LIST";
    } else if (tabIndex == 2) {
      tabTarget = "GO_TO_CHAT";
    } else if (tabIndex == 3) {
      tabTarget = "GO_TO_ME";
    } else if (tabIndex == 4) {
      tabTarget = "GO_TO_VIDEO";
    } else if (tabIndex == 5) {
      tabTarget = "GO_TO_WATERFALL";
    }
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("TARGET", tabTarget);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main);
  }

  public static void openMainTarget(Activity activity, String target) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("TARGET", target);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main);
  }

  public static void openEditProfile(Context context, String source) {
    EditProfileRenmetoActivity.start(context, source);
  }

  /**
   * The clear-task and new-task flags make LoginActivity the only screen in a new task, so Back
   * cannot return to signed-in screens. A null activity does nothing.
   */
  public static void openLogin(Activity activity) {
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(CCApplication.getInstance(), LoginActivity.class);
    intent.setFlags(
            Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300);
  }

  /**
   * Uses the same LoginActivity as openLogin but without clearing flags, so the caller stays
   * underneath and bind mode is selected through BIND_MODE.
   */
  public static void openBindAccount(Activity activity, String from) {
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(CCApplication.getInstance(), LoginActivity.class);
    intent.putExtra("BIND_MODE", true);
    intent.putExtra("FROM", from);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300);
  }

  /**
   * The long value is sent under the DATA key for the resume screen to read.
   */
  public static void openResumeAccount(Activity activity, long exp) {
    Intent intent = new Intent(activity, ResumeAccountActivity.class);
    intent.putExtra("DATA", exp);
    activity.startActivity(intent);
  }

  public static void openSettings(Context activity) {
    SettingActivity.start(activity);
  }

  /**
   * The authority must match the FileProvider declared for the app. getUriForFile throws when the
   * file lies outside that provider's configured paths. Such failures, and a missing camera app,
   * are logged and reported instead of thrown. On success, the photo is written to file and the
   * result comes back under request code 106.
   */
  public static void openCamera(Activity activity, File file) {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    try {
      Uri fileUri;
      fileUri = FileProvider.getUriForFile(activity,
              "com.renmeto.videochat.lite.app.content.FileProvider", file);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
      activity.startActivityForResult(intent,
              106);
    } catch (Exception e) {
      logger.error("startCameraActivity error", e);
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }

  /**
   * A chooser lists every app that can return an image. The picked content comes back under
   * request code 105, with no error handling here.
   */
  public static void pickImage(Activity activity) {
    Intent intent = new Intent();
    intent.setType("image/*");
    intent.setAction(Intent.ACTION_GET_CONTENT);
    activity.startActivityForResult(
            Intent.createChooser(intent, "Select Image"),
            105);
  }

  /**
   * Opens this package's system details page, where permissions can be granted, and reports back
   * under request code 109.
   */
  public static void openAppSettings(Activity activity) {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package",
            CCApplication.getInstance().getPackageName(), null);
    intent.setData(uri);
    activity.startActivityForResult(intent,
            109);
  }

  /**
   * When no app handles the market URI, ActivityNotFoundException is caught and nothing happens.
   */
  public static void openMarket(Activity activity) {
    try {
      Uri marketUri = Uri.parse("market://details?id="
              + CCApplication.getInstance().getPackageName());
      Intent marketIntent = new Intent(Intent.ACTION_VIEW,
              marketUri);
      marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivity(marketIntent);
    } catch (ActivityNotFoundException exception) {

    }
  }

  public static void openAboutUs(Context context) {
    AboutRenmetoActivity.launch(context);
  }


  /**
   * The conversation arrives already serialized as JSON by openChat or openChatFrom. An empty
   * fromWhere leaves out the FROM key.
   */
  private static void openChatMessage(Context activity,
                                      String conversationWrapperStr, String fromWhere) {
    if (activity == null)
      return;
    Intent intent = new Intent(activity, ChatRenmetoMessageActivity.class);
    Bundle data = new Bundle();
    if (!TextUtils.isEmpty(fromWhere)) {
      data.putString("FROM", fromWhere);
    }
    data.putString("NEW_CHAT_MESSAGE_CONVERSATION",
            conversationWrapperStr);
    intent.putExtras(data);
    // When called from an open chat screen, that screen is finished first, so the new conversation
    // replaces it instead of stacking a second chat screen.
    if (activity instanceof ChatRenmetoMessageActivity)
      ((ChatRenmetoMessageActivity) activity).finish();
    // A Service or application context can only start an activity with FLAG_ACTIVITY_NEW_TASK. An
    // Activity context keeps the normal back stack and gets the slide transition.
    if (!(activity instanceof Activity))
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
    if (activity instanceof Activity)
      ((Activity) activity).overridePendingTransition(R.anim.enter_from_right,
              R.anim.exit_to_left);
  }

  /**
   * Opens the notification center; without a wrapper the administrator conversation is used.
   */
  public static void openNotificationCenter(Context context,
                                            CombinedConversationWrapper wrapper) {
    // The placeholder conversation user gets uid 1 and mailbox uid "administrator". Unlike
    // openChatMessage, no FLAG_ACTIVITY_NEW_TASK is added, so a non-Activity context here would be
    // rejected by the platform.
    if (wrapper == null) {
      Conversation conversation = new Conversation();
      RelationUser user = new RelationUser();
      user.setMbxUid("administrator");
      user.setUid(1L);
      conversation.setConversationUser(user);
      wrapper = new CombinedConversationWrapper(
              new ConversationWrapper(conversation));
    }
    Intent intent = new Intent(context,
            NotificationCenterActivity.class);
    intent.putExtra("conversationWrapper", wrapper);
    context.startActivity(intent);
  }

  public static void openPersonGreeting(@NonNull Activity activity) {
    activity.startActivity(new Intent(activity, PersonGreetingActivity.class));
  }

  /**
   * A null activity does nothing. The profile slides up from the bottom while the caller stays in
   * place.
   */
  public static void openProfile(Activity context, User user, String trackSource) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, ProfileV2Activity.class);
    intent.putExtra("Comm_User", user);
    intent.putExtra("Comm_TrackSource", trackSource);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_stop_original_place);
  }

  /**
   * Same as openProfile, plus the source tag and the start index that ProfileV2Activity reads.
   */
  public static void openProfileWithIndex(Activity context, User user, String trackSource, String from, int currentIndex) {
    if (context == null) {
      return;
    }
    Intent intent = new Intent(context, ProfileV2Activity.class);
    intent.putExtra("Comm_User", user);
    intent.putExtra("Comm_TrackSource", trackSource);
    intent.putExtra("ProfilePre_from", from);
    intent.putExtra("Comm_CurrentIndex", currentIndex);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_stop_original_place);
  }

  /**
   * putParcelableArrayListExtra needs an ArrayList, so other List types are copied into one. The
   * unchecked cast assumes every element is Parcelable. The resultCode argument is used as the
   * request code for the returned result.
   */
  public static void openVideoPreview(Activity context, User user, @NonNull List<CommUrlBean> urlList, int position, int videoLockPosition, String from, int resultCode) {
    if (context == null)
      return;
    Intent intent = new Intent(context, VideoPreviewActivity.class);
    if (urlList instanceof ArrayList) {
      intent.putParcelableArrayListExtra("VideoList", (ArrayList<? extends Parcelable>) urlList);
    } else {
      intent.putParcelableArrayListExtra("VideoList", new ArrayList<>(urlList));
    }
    intent.putExtra("ViedoLockPos", videoLockPosition);
    intent.putExtra("Comm_CurrentIndex", position);
    intent.putExtra("Comm_User", user);
    if (!TextUtils.isEmpty(from)) {
      intent.putExtra("PROFILE_FROM", from);
    }
    context.startActivityForResult(intent, resultCode);
    context.overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_stop_original_place);
  }

  /**
   * Requires a BaseActivity specifically, not just any FragmentActivity, and returns null when the
   * top activity is missing or finishing.
   */
  public static FragmentActivity getTopFragmentActivity() {
    Activity activity = CCApplication.getInstance().getCurrentActivity();
    if (activity == null
            || activity.isFinishing()
            || !(activity instanceof BaseActivity)) {
      return null;
    }
    return (FragmentActivity) activity;
  }

  /**
   * Uses the same ArrayList copy rule as openVideoPreview. Passing an index outside the list is
   * left for ProfilePreActivity to handle.
   */
  public static void openProfilePreview(Activity context, @NonNull List<User> users, int currentIndex, String reqString, String from) {
    if (context == null)
      return;
    Intent intent = new Intent(context, ProfilePreActivity.class);
    if (users instanceof ArrayList) {
      intent.putParcelableArrayListExtra("ProfilePre_IUserList", (ArrayList<? extends Parcelable>) users);
    } else {
      intent.putParcelableArrayListExtra("ProfilePre_IUserList", new ArrayList<>(users));
    }
    intent.putExtra("Comm_CurrentIndex", currentIndex);
    intent.putExtra("ProfilePre_ReqString", reqString);
    intent.putExtra("ProfilePre_from", from);
    context.startActivity(intent);
    context.overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_stop_original_place);
  }

  /**
   * Empty until the first successful configuration fetch in openFaq, then reused for the rest of
   * the process.
   */
  private static String faqUrl;

  /**
   * The help-center flag is checked first and, when on, the URL is never used. Otherwise an empty
   * cache triggers an asynchronous fetch that stores and opens the URL. When the fetch fails,
   * nothing opens. A filled cache opens right away.
   */
  public static void openFaq(Context activity) {
    if (activity == null) {
      return;
    }
    if (RemoteConfigManager2.getInstance().isZendeskHelpCenterEnabled()) {
      ZendeskHelper.getInstance().showMessage(activity);
    } else if (TextUtils.isEmpty(faqUrl)) {
      AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
        @Override
        public void onFetched(AppConfigInformation item) {
          faqUrl = item.getFaqUrl();
          WebLauncher.open(faqUrl);
        }

        @Override
        public void onError(String exception) {

        }
      });
    } else {
      WebLauncher.open(faqUrl);
    }
  }

  /**
   * The index is sent as the type extra. openWaterfallDefault passes 0.
   */
  public static void openWaterfall(Activity activity, int index) {
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(activity, WaterFallActivity.class);
    intent.putExtra("type", index);
    activity.startActivity(intent);
    activity.overridePendingTransition(
            R.anim.enter_from_bottom,
            R.anim.exit_stop_original_place);
  }

  /**
   * The fragment must be attached: a detached fragment has no activity, so nothing happens. The
   * start rectangle and URL are handed to the viewer's newIntent factory.
   */
  public static void openImageViewer(Fragment fragment, Rect startRect, String url) {
    Activity activity = fragment.getActivity();
    if (activity == null) {
      return;
    }
    Intent intent = ImageViewerActivity.Companion.newIntent(activity, url, startRect);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in_keep, R.anim.fade_out_keep);
  }

  public static void openFollowList(Activity activity, boolean isSwitch2Follower) {
    if (activity == null) {
      return;
    }
    Intent intent = new Intent(activity, FollowEachActivity.class);
    intent.putExtra("isSwitch2Follower", isSwitch2Follower);
    activity.startActivity(intent);
    activity.overridePendingTransition(
            R.anim.enter_from_bottom,
            R.anim.exit_stop_original_place);
  }

  /**
   * Unlike openWaterfall there is no null check, so a null activity throws here.
   */
  public static void openVideoHistory(Activity activity) {
    Navigator.openActivity(activity, VideoHistoryActivity.class);
    activity.overridePendingTransition(
            R.anim.enter_from_bottom,
            R.anim.exit_stop_original_place);
  }

  /**
   * The half-screen branch ignores activity and fromWhere, so it works even with a null activity.
   * The full-screen branch needs an activity and opens the common tip with IS_FG false.
   */
  public static void openStore(Activity activity, @NonNull AppConstants.ChatActionListener channel, boolean isHalfScreen, String fromWhere) {
    if (isHalfScreen) {
      new HalfStoreDialogController().show(channel);
    } else {
      if (activity == null) {
        return;
      }
      Navigator.openStoreWithFrom(activity, channel, StoreTip.common, "", false, null, null, "", fromWhere);
    }
  }

  /**
   * The Intent targets the application context but is started for a result from the caller, so
   * results come back to it under request code 111. IS_FG, gift and filter map are added only when
   * non-null. prepareTransition runs before the launch.
   */
  public static void openStoreActivity(Activity activity, @NonNull AppConstants.ChatActionListener channel, StoreTip tip, String entryName, Boolean isFg, AppConfigInformation.Gift gift, HashMap<String, String> filterMap, String discountType) {
    Intent intent = new Intent(CCApplication.getInstance(), StoreActivity.class);
    Bundle data = new Bundle();
    data.putSerializable("STORE_CHANNEL", channel);
    data.putSerializable("discount_type", discountType);
    data.putSerializable("STORE_TIP", tip);
    data.putString("PC_GIRL_NAME", entryName);
    if (isFg != null) {
      data.putBoolean("IS_FG", isFg);
    }
    if (gift != null) {
      data.putSerializable("STORE_GIFT", gift);
    }
    if (filterMap != null) {
      data.putSerializable("FILTER_MAP", filterMap);
    }
    intent.putExtras(data);
    ActivityUtils.prepareTransition(activity);
    activity.startActivityForResult(intent, 111);
    activity.overridePendingTransition(R.anim.dialog_slide_in_from_bottom_to_middle, R.anim.exit_stop_original_place);
  }

  /**
   * Identical to openStoreActivity except for the extra FROM string. Both return results under
   * request code 111.
   */
  public static void openStoreWithFrom(Activity activity, @NonNull AppConstants.ChatActionListener channel, StoreTip tip, String entryName, Boolean isFg, AppConfigInformation.Gift gift, HashMap<String, String> filterMap, String discountType, String strFrom) {
    Intent intent = new Intent(CCApplication.getInstance(), StoreActivity.class);
    Bundle data = new Bundle();
    data.putSerializable("STORE_CHANNEL", channel);
    data.putSerializable("discount_type", discountType);
    data.putSerializable("STORE_TIP", tip);
    data.putString("PC_GIRL_NAME", entryName);
    if (isFg != null) {
      data.putBoolean("IS_FG", isFg);
    }
    if (gift != null) {
      data.putSerializable("STORE_GIFT", gift);
    }
    if (filterMap != null) {
      data.putSerializable("FILTER_MAP", filterMap);
    }
    data.putString("FROM", strFrom);
    intent.putExtras(data);
    ActivityUtils.prepareTransition(activity);
    activity.startActivityForResult(intent, 111);
    activity.overridePendingTransition(R.anim.dialog_slide_in_from_bottom_to_middle, R.anim.exit_stop_original_place);
  }

  /**
   * SOURCE_TYPE is put on the Intent directly and the other two keys go through the bundle.
   * putExtras merges them, so all three reach VIPStoreActivity.
   */
  public static void openVipStore(Activity activity, boolean isInternalPageType, String pageSourceType, String entrySource, String storeResource) {
    ActivityUtils.prepareTransition(activity);
    Intent intent = new Intent(activity, VIPStoreActivity.class);
    Bundle bundle = new Bundle();
    intent.putExtra("SOURCE_TYPE", pageSourceType);
    bundle.putString("ANCHOR_KEY", entrySource);
    bundle.putString("BACKEND_STORE_RESOURCE", storeResource);
    intent.putExtras(bundle);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.dialog_slide_in_from_bottom_to_middle, R.anim.exit_stop_original_place);
  }

  /**
   * True when any of the three ad screens is still alive according to the lifecycle tracker,
   * whether or not it is in the foreground.
   */
  public static boolean isAdsActivityShowing() {
   return ActivityLifecycleTracker.Companion.isActivityAlive(AdsRewardActivity.class) ||
           ActivityLifecycleTracker.Companion.isActivityAlive(AdsInterActivity.class) ||
           ActivityLifecycleTracker.Companion.isActivityAlive(SplashAdsActivity.class);
  }

  /**
   * Forces a 1:1 crop with output capped at 600 by 600 pixels. UCrop returns the result to the
   * activity's onActivityResult under UCrop.REQUEST_CROP, with the image written to output.
   */
  public static void startImageCrop(Activity activity, Uri source, Uri output) {
    //start crop
    UCrop uCrop = UCrop.of(source, output);
    uCrop.withAspectRatio(1, 1);
    UCrop.Options options = new UCrop.Options();
    options.setToolbarColor(ResourceUtils.getColorValue(R.color.purple_ad3ef5));
    options.setActiveControlsWidgetColor(ResourceUtils.getColorValue(R.color.purple_ad3ef5));
    options.setToolbarWidgetColor(ResourceUtils.getColorValue(R.color.white_normal));
    options.withMaxResultSize(600, 600);
    // withOptions returns the configured builder, which is the one that gets started.
    uCrop = uCrop.withOptions(options);
    uCrop.start(activity);
  }

  /**
   * Fills in the entry source as normal and passes everything else to openVipStore.
   */
  public static void openVipStoreNormal(Activity activity, boolean isInternalPageType, String pageSourceType, String storeResource) {
    Navigator.openVipStore(activity, isInternalPageType, pageSourceType, "normal", storeResource);
  }

  /**
   * The flag picks OtherWebViewActivity when true and WebViewActivity otherwise, and is also
   * passed along as IS_FESTIVAL_WEB. Results return under the caller's requestCode.
   */
  public static void openWebViewForResult(Activity activity, String url, String title, int requestCode, boolean IS_FESTIVAL_WEB) {
    Intent intent;
    if (IS_FESTIVAL_WEB) {
      intent = new Intent(activity, OtherWebViewActivity.class);
    } else {
      intent = new Intent(activity, WebViewActivity.class);
    }
    Bundle data = new Bundle();
    data.putString("LOAD_URL", url);
    data.putString("TITLE_TEXT", title);
    data.putBoolean("IS_FESTIVAL_WEB", IS_FESTIVAL_WEB);
    intent.putExtras(data);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * A plain launch with no extras, flags or transition. Callers such as openVideoHistory add their
   * own transition afterwards.
   */
  public static void openActivity(Activity activity, Class target) {
    activity.startActivity(new Intent(activity, target));
  }

  /**
   * When popups are suppressed, a toast is shown and no answer screen starts.
   * FLAG_ACTIVITY_NEW_TASK allows a launch from a non-Activity context such as a push handler.
   */
  public static void openVideoAnswerProxy(@NonNull Context thiz, @NonNull CombinedConversationWrapper wrapper, @NonNull String channelKey, @NonNull String channelName, boolean isAccepted, String acceptPath, String source) {
    if (PopupSuppressor.INSTANCE.isSuppressed()) {
      ToastUtils.showToastResId(R.string.pc_other_features_limit_toast);
      return;
    }
    Intent intent = new Intent(thiz, VideoAnswerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    Bundle b = new Bundle();
    b.putParcelable("data", wrapper);
    b.putString("channel_key", channelKey);
    b.putString("channel_name", channelName);
    b.putString("ACCEPT_PATH", acceptPath);
    b.putBoolean("is_accepted", isAccepted);
    b.putString("SOURCE", source);
    intent.putExtras(b);

    thiz.startActivity(intent);
  }

  /**
   * Fixes SOURCE to normal, so this and the push variant send the same SOURCE value.
   */
  public static void openVideoAnswer(@NonNull Context thiz, @NonNull CombinedConversationWrapper wrapper, @NonNull String channelKey, @NonNull String channelName, boolean isAccepted, String acceptPath) {
    openVideoAnswerProxy(thiz, wrapper, channelKey, channelName, isAccepted, acceptPath, "normal");
  }

  /**
   * Repeats the proxy's bundle but adds IS_FROM_PUSH true, which the answer screen reads to tell
   * push-started calls apart.
   */
  public static void openVideoAnswerFromPush(@NonNull Context thiz, @NonNull CombinedConversationWrapper wrapper, @NonNull String channelKey, @NonNull String channelName, boolean isAccepted, String acceptPath) {
    if (PopupSuppressor.INSTANCE.isSuppressed()) {
      ToastUtils.showToastResId(R.string.pc_other_features_limit_toast);
      return;
    }
    Intent intent = new Intent(thiz, VideoAnswerActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    Bundle b = new Bundle();
    b.putParcelable("data", wrapper);
    b.putString("channel_key", channelKey);
    b.putBoolean("IS_FROM_PUSH", true);
    b.putString("channel_name", channelName);
    b.putString("ACCEPT_PATH", acceptPath);
    b.putBoolean("is_accepted", isAccepted);
    b.putString("SOURCE", "normal");
    intent.putExtras(b);

    thiz.startActivity(intent);
  }

  /**
   * Both strings are passed through without checks. The conversation value is stored under the
   * SOURCE key.
   */
  public static void openAgencyVideoAnswer(@NonNull Activity activity, String autoMatchData, String conversation) {
    Intent intent = new Intent(activity, AgencyVideoAnswerActivity.class);
    Bundle b = new Bundle();
    b.putString("MATCH_DATA", autoMatchData);
    b.putString("SOURCE", conversation);
    intent.putExtras(b);
    activity.startActivity(intent);
    activity.overridePendingTransition(
            R.anim.enter_from_bottom,
            R.anim.exit_stop_original_place);
  }

  /**
   * Serializes the wrapper with Gson before passing it on, so the chat screen receives a JSON
   * string rather than a Parcelable.
   */
  public static void openChat(Context activity, CombinedConversationWrapper detail) {
    openChatMessage(activity, GsonUtils.toJson(detail), null);
  }

  public static void openChatFrom(Context activity, CombinedConversationWrapper detail, String fromWhere) {
    openChatMessage(activity, GsonUtils.toJson(detail), fromWhere);
  }

  /**
   * Opens the chat tab like openMainTab(activity, 2) but also passes the sub-tab position under
   * ChatListFragment's key.
   */
  public static void openChatTab(Activity activity, int tabPosition) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("TARGET", "GO_TO_CHAT");
    intent.putExtra(ChatListFragment.tabPositionKey, tabPosition);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main);
  }

  public static void openMainAutoStart(Activity activity, String target, boolean isAutoStart) {
    Intent intent = new Intent(activity, MainActivity.class);
    intent.putExtra("TARGET", target);
    intent.putExtra("AUTO_START", isAutoStart);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in_main, R.anim.fade_out_main);
  }

  /**
   * The uid is turned into decimal text, for example 42 becomes "42", for buildIntimacyUrl. The
   * page opens with an empty title.
   */
  public static void openWebViewWithUid(FragmentActivity activity, long uid, String finalUrl) {
    Navigator.openWebView(activity, AppInfoLoader.getInstance().buildIntimacyUrl(finalUrl, uid+""), "");
  }

  /**
   * The configuration is fetched asynchronously, so the activity is checked again in the callback.
   * It may have finished or been destroyed by then.
   */
  public static void openSchemaUrl(Activity activity) {
    AppInfoManager.getInstance().getAppConfigInformation(new FetchCallback<AppConfigInformation>() {
      @SuppressLint("WrongConstant")
      @Override
      public void onFetched(AppConfigInformation item) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
          return;
        }

        Intent goToMarket = new Intent(Intent.ACTION_VIEW,
                Uri.parse(item.getSchemaUrl()));
        // FLAG_ACTIVITY_REQUIRE_NON_BROWSER makes the launch fail unless a non-browser app handles
        // the schema URL. That failure leads to the fallback below.
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
        goToMarket.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
          activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException activityNotFoundException) {
          // The fallback swaps in the default URL and resets the flags to NEW_TASK only, so a
          // browser may open it. A second failure is logged and reported.
          goToMarket.setData(Uri.parse(item.getDefaultUrl()));
          goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          try {
            activity.startActivity(goToMarket);
          } catch (ActivityNotFoundException exception) {
            logger.error("startUpgradeActivity error", exception);
            FirebaseCrashlytics.getInstance().recordException(exception);
          }
        }
      }

      @Override
      public void onError(String exception) {

      }
    });
  }

  public static void openBlackList(@NonNull Activity activity) {
    BlackListActivity.launch(activity);
  }

  /**
   * Starts without FLAG_ACTIVITY_NEW_TASK, so the Context must be an Activity.
   */
  public static void openGiftDialog(Context activity, long uid, boolean isSuccessBack, String from) {
    Intent intent = new Intent(activity, GiftDialogActivity.class);
    intent.putExtra("targetUid", uid);
    intent.putExtra("isSuccessBack", isSuccessBack);
    intent.putExtra("source", from);
    activity.startActivity(intent);
  }

  /**
   * ACTION_SENDTO with a mailto URI only matches email apps. If none is installed, the exception
   * is caught and nothing happens.
   */
  public static void sendSupportEmail(Activity activity) {
    try {
      Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
      emailIntent.setData(Uri.parse("mailto:support@mail.example"));
      activity.startActivity(emailIntent);
    } catch (Exception e) {
    }
  }

  public static void openWelcomeDefault() {
    Navigator.openWelcome(0,
            null);
  }

  public static void openWaterfallDefault(Activity activity) {
    Navigator.openWaterfall(activity,
            0);
  }

  /**
   * Returns true for null, finishing or destroyed activities, meaning the activity should not be
   * used to start screens or show dialogs.
   */
  public static boolean isActivityInvalid(Activity activity) {
    return activity == null || activity.isFinishing() || activity.isDestroyed();
  }

  /**
   * The ticket type is checked in its string form, for example 7 is checked as "7". Unknown types
   * open the backpack on TYPE_ALL instead of failing.
   */
  public static void openBackpack(Activity activity, int ticketType) {
    if (BackpackManager.INSTANCE.isValidTicketType(String.valueOf(ticketType))) {
      BackpackActivity.Companion.start(activity, ticketType, false);
    } else {
      BackpackActivity.Companion.start(activity,BackpackConstant.TYPE_ALL, false);
    }
  }
}
