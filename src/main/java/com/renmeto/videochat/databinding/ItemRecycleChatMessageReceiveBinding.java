/*
 * Gives typed, direct access to the views of the received-message list item, so callers read
 * fields instead of repeating findViewById. Callers get an instance in one of two ways: inflate
 * builds the view tree from R.layout.item_recycle_chat_message_receive and passes it to bind, or
 * bind is called on an existing tree. bind looks up twenty-eight ids in a fixed order and passes
 * the results to the private constructor. bind either returns an instance whose fields are all
 * non-null or throws, and the object keeps no state beyond these final view references.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.app.view.RoundRatioLayout;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A view binding class for the layout 'item_recycle_chat_message_receive.xml'.
 */
public final class ItemRecycleChatMessageReceiveBinding implements ViewBinding {
  /**
   * Top view of the item, kept private and exposed through getRoot so the ViewBinding contract
   * returns the concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three avatar slots must be CircleImageView instances, because bind casts each looked-up
   * view to this class; a view under the same id with another class fails with ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final CircleImageView avatarView1;

  @NonNull
  public final CircleImageView avatarView2;

  @NonNull
  public final CircleImageView avatarView3;

  /**
   * Declared as plain View, so any view class under this id is accepted; bind fails for it only
   * when the id is absent.
   */
  @NonNull
  public final View chatReceiveTranslationDivider;

  @NonNull
  public final FrameLayout flMediaLayout;

  /**
   * Declared as the project's RoundRatioLayout, so the view under fl_media_view must be that class
   * or a subclass of it.
   */
  @NonNull
  public final RoundRatioLayout flMediaView;

  @NonNull
  public final FrameLayout flQaLayout;

  @NonNull
  public final FrameLayout flQaView;

  @NonNull
  public final ImageView ivMediaImage;

  @NonNull
  public final ImageView ivMediaPlay;

  /**
   * Both report icons must be AppCompatImageView or a subclass; a plain ImageView under either id
   * would fail the cast in bind.
   */
  @NonNull
  public final AppCompatImageView ivReportCenter;

  @NonNull
  public final AppCompatImageView ivReportTop;

  @NonNull
  public final LinearLayout llChatReceiveText;

  @NonNull
  public final LinearLayout llQa;

  @NonNull
  public final FrameLayout llRecycleChatReceiveContent;

  @NonNull
  public final LottieAnimationView ltVoice;

  @NonNull
  public final ProgressBar pbVoice;

  @NonNull
  public final TextView tvAnswerFirst;

  @NonNull
  public final TextView tvAnswerSecond;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionFinished;

  @NonNull
  public final TextView tvRecycleChatReceiveContent;

  @NonNull
  public final TextView tvRecycleChatReceiveTime;

  @NonNull
  public final TextView tvRecycleChatReceiveTranslation;

  @NonNull
  public final TextView tvRecycleChatVoiceLen;

  @NonNull
  public final View viewShowReportBg;

  @NonNull
  public final View viewShowReportBg2;

  @NonNull
  public final View viewVoicePoint;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor stores references and does no lookups of its own.
   */
  private ItemRecycleChatMessageReceiveBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatarView1, @NonNull CircleImageView avatarView2,
      @NonNull CircleImageView avatarView3, @NonNull View chatReceiveTranslationDivider,
      @NonNull FrameLayout flMediaLayout, @NonNull RoundRatioLayout flMediaView,
      @NonNull FrameLayout flQaLayout, @NonNull FrameLayout flQaView,
      @NonNull ImageView ivMediaImage, @NonNull ImageView ivMediaPlay,
      @NonNull AppCompatImageView ivReportCenter, @NonNull AppCompatImageView ivReportTop,
      @NonNull LinearLayout llChatReceiveText, @NonNull LinearLayout llQa,
      @NonNull FrameLayout llRecycleChatReceiveContent, @NonNull LottieAnimationView ltVoice,
      @NonNull ProgressBar pbVoice, @NonNull TextView tvAnswerFirst,
      @NonNull TextView tvAnswerSecond, @NonNull TextView tvQuestion,
      @NonNull TextView tvQuestionFinished, @NonNull TextView tvRecycleChatReceiveContent,
      @NonNull TextView tvRecycleChatReceiveTime, @NonNull TextView tvRecycleChatReceiveTranslation,
      @NonNull TextView tvRecycleChatVoiceLen, @NonNull View viewShowReportBg,
      @NonNull View viewShowReportBg2, @NonNull View viewVoicePoint) {
    this.rootView = rootView;
    this.avatarView1 = avatarView1;
    this.avatarView2 = avatarView2;
    this.avatarView3 = avatarView3;
    this.chatReceiveTranslationDivider = chatReceiveTranslationDivider;
    this.flMediaLayout = flMediaLayout;
    this.flMediaView = flMediaView;
    this.flQaLayout = flQaLayout;
    this.flQaView = flQaView;
    this.ivMediaImage = ivMediaImage;
    this.ivMediaPlay = ivMediaPlay;
    this.ivReportCenter = ivReportCenter;
    this.ivReportTop = ivReportTop;
    this.llChatReceiveText = llChatReceiveText;
    this.llQa = llQa;
    this.llRecycleChatReceiveContent = llRecycleChatReceiveContent;
    this.ltVoice = ltVoice;
    this.pbVoice = pbVoice;
    this.tvAnswerFirst = tvAnswerFirst;
    this.tvAnswerSecond = tvAnswerSecond;
    this.tvQuestion = tvQuestion;
    this.tvQuestionFinished = tvQuestionFinished;
    this.tvRecycleChatReceiveContent = tvRecycleChatReceiveContent;
    this.tvRecycleChatReceiveTime = tvRecycleChatReceiveTime;
    this.tvRecycleChatReceiveTranslation = tvRecycleChatReceiveTranslation;
    this.tvRecycleChatVoiceLen = tvRecycleChatVoiceLen;
    this.viewShowReportBg = viewShowReportBg;
    this.viewShowReportBg2 = viewShowReportBg2;
    this.viewVoicePoint = viewVoicePoint;
  }

  /**
   * Returns the same LinearLayout that bind received, with a covariant return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent supplied but attachToParent forced to false, so the parent only
   * supplies layout params for the root's layout attributes and inflate returns the item view
   * itself rather than the parent. Attaching, when asked, is then done by addView. When
   * attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemRecycleChatMessageReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycle_chat_message_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same checks as an existing one, so a layout lacking any
    // required id fails here too.
    return bind(root);
  }

  /**
   * Searches rootView's descendants for each required id in declaration order and stops at the
   * first one not found. rootView must be the LinearLayout at the top of this layout; any other
   * class passes every lookup but fails the final cast with ClassCastException.
   */
  @NonNull
  public static ItemRecycleChatMessageReceiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A successful lookup falls through to the next, and a null result breaks out of this block
    // past the constructor call, so control reaches the throw with id still holding the failed id.
    // For example, if avatar_view1 and avatar_view2 are found but avatar_view3 is not, id equals
    // R.id.avatar_view3 when the block exits, and only that name is reported even if later ids are
    // also absent.
    missingId: {
      id = R.id.avatar_view1;
      // findChildViewById returns null when no descendant has the id; its result is cast to the
      // declared local type, so a view of the wrong class throws here instead of taking the
      // missing-view path.
      CircleImageView avatarView1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarView1 == null) {
        break missingId;
      }

      id = R.id.avatar_view2;
      CircleImageView avatarView2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarView2 == null) {
        break missingId;
      }

      id = R.id.avatar_view3;
      CircleImageView avatarView3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarView3 == null) {
        break missingId;
      }

      id = R.id.chat_receive_translation_divider;
      View chatReceiveTranslationDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatReceiveTranslationDivider == null) {
        break missingId;
      }

      id = R.id.fl_media_layout;
      FrameLayout flMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMediaLayout == null) {
        break missingId;
      }

      id = R.id.fl_media_view;
      RoundRatioLayout flMediaView = ViewBindings.findChildViewById(rootView, id);
      if (flMediaView == null) {
        break missingId;
      }

      id = R.id.fl_qa_layout;
      FrameLayout flQaLayout = ViewBindings.findChildViewById(rootView, id);
      if (flQaLayout == null) {
        break missingId;
      }

      id = R.id.fl_qa_view;
      FrameLayout flQaView = ViewBindings.findChildViewById(rootView, id);
      if (flQaView == null) {
        break missingId;
      }

      id = R.id.iv_media_image;
      ImageView ivMediaImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaImage == null) {
        break missingId;
      }

      id = R.id.iv_media_play;
      ImageView ivMediaPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaPlay == null) {
        break missingId;
      }

      id = R.id.iv_report_center;
      AppCompatImageView ivReportCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivReportCenter == null) {
        break missingId;
      }

      id = R.id.iv_report_top;
      AppCompatImageView ivReportTop = ViewBindings.findChildViewById(rootView, id);
      if (ivReportTop == null) {
        break missingId;
      }

      id = R.id.ll_chat_receive_text;
      LinearLayout llChatReceiveText = ViewBindings.findChildViewById(rootView, id);
      if (llChatReceiveText == null) {
        break missingId;
      }

      id = R.id.ll_qa;
      LinearLayout llQa = ViewBindings.findChildViewById(rootView, id);
      if (llQa == null) {
        break missingId;
      }

      id = R.id.ll_recycle_chat_receive_content;
      FrameLayout llRecycleChatReceiveContent = ViewBindings.findChildViewById(rootView, id);
      if (llRecycleChatReceiveContent == null) {
        break missingId;
      }

      id = R.id.lt_voice;
      LottieAnimationView ltVoice = ViewBindings.findChildViewById(rootView, id);
      if (ltVoice == null) {
        break missingId;
      }

      id = R.id.pb_voice;
      ProgressBar pbVoice = ViewBindings.findChildViewById(rootView, id);
      if (pbVoice == null) {
        break missingId;
      }

      id = R.id.tv_answer_first;
      TextView tvAnswerFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerFirst == null) {
        break missingId;
      }

      id = R.id.tv_answer_second;
      TextView tvAnswerSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerSecond == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_question_finished;
      TextView tvQuestionFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionFinished == null) {
        break missingId;
      }

      id = R.id.tv_recycle_chat_receive_content;
      TextView tvRecycleChatReceiveContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleChatReceiveContent == null) {
        break missingId;
      }

      id = R.id.tv_recycle_chat_receive_time;
      TextView tvRecycleChatReceiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleChatReceiveTime == null) {
        break missingId;
      }

      id = R.id.tv_recycle_chat_receive_translation;
      TextView tvRecycleChatReceiveTranslation = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleChatReceiveTranslation == null) {
        break missingId;
      }

      id = R.id.tv_recycle_chat_voice_len;
      TextView tvRecycleChatVoiceLen = ViewBindings.findChildViewById(rootView, id);
      if (tvRecycleChatVoiceLen == null) {
        break missingId;
      }

      // Like the divider, both report backgrounds and viewVoicePoint are plain View, so only their
      // presence is checked, not their class.
      id = R.id.view_show_report_bg;
      View viewShowReportBg = ViewBindings.findChildViewById(rootView, id);
      if (viewShowReportBg == null) {
        break missingId;
      }

      id = R.id.view_show_report_bg2;
      View viewShowReportBg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewShowReportBg2 == null) {
        break missingId;
      }

      id = R.id.view_voice_point;
      View viewVoicePoint = ViewBindings.findChildViewById(rootView, id);
      if (viewVoicePoint == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. Arguments follow the constructor's
      // parameter order, which must be kept in step with the fields when a view is added or
      // removed.
      return new ItemRecycleChatMessageReceiveBinding((LinearLayout) rootView, avatarView1,
          avatarView2, avatarView3, chatReceiveTranslationDivider, flMediaLayout, flMediaView,
          flQaLayout, flQaView, ivMediaImage, ivMediaPlay, ivReportCenter, ivReportTop,
          llChatReceiveText, llQa, llRecycleChatReceiveContent, ltVoice, pbVoice, tvAnswerFirst,
          tvAnswerSecond, tvQuestion, tvQuestionFinished, tvRecycleChatReceiveContent,
          tvRecycleChatReceiveTime, tvRecycleChatReceiveTranslation, tvRecycleChatVoiceLen,
          viewShowReportBg, viewShowReportBg2, viewVoicePoint);
    }
    // getResourceName turns the numeric id into its full name, of the form package:type/entry, so
    // the message names the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports an absent required view, not a null dereference; its
    // message ends with the name from the line above, for example one ending in id/avatar_view3.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
