/*
 * Binds a LinearLayout-rooted layout to typed fields: bind resolves ten child view IDs in a fixed
 * order and passes them, together with the root, to a private constructor that only stores them. A
 * missing ID ends the lookups at once and surfaces as a NullPointerException carrying that ID's
 * resource name, so callers get either a complete binding or none. Several fields are named
 * differently from their IDs; for example, blackButton comes from iv_blackBtn, infos from
 * llc_infos and avatar from civ_avatar.
 */
package com.renmeto.videochat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.renmeto.videochat.lite.R;
import com.github.lzyzsd.circleprogress.DonutProgress;

import de.hdodenhof.circleimageview.CircleImageView;

public final class StubMatchSuccessDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LottieAnimationView followLottie;

  @NonNull
  public final ImageView blackButton;

  @NonNull
  public final ImageView exitPc;

  @NonNull
  public final ImageView reportButton;

  @NonNull
  public final LinearLayout infos;

  @NonNull
  public final DonutProgress progressEnd;

  @NonNull
  public final TextView country;

  @NonNull
  public final TextView endTimer;

  @NonNull
  public final TextView userInfo;

  /**
   * Only bind calls this private constructor, and it has already checked every argument for null.
   */
  private StubMatchSuccessDetailBinding(@NonNull LinearLayout root, @NonNull CircleImageView avatar,
      @NonNull LottieAnimationView followLottie, @NonNull ImageView blackButton,
      @NonNull ImageView exitPc, @NonNull ImageView reportButton, @NonNull LinearLayout infos,
      @NonNull DonutProgress progressEnd, @NonNull TextView country, @NonNull TextView endTimer,
      @NonNull TextView userInfo) {
    this.root = root;
    this.avatar = avatar;
    this.followLottie = followLottie;
    this.blackButton = blackButton;
    this.exitPc = exitPc;
    this.reportButton = reportButton;
    this.infos = infos;
    this.progressEnd = progressEnd;
    this.country = country;
    this.endTimer = endTimer;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The root must be a LinearLayout; the cast at the return happens only after all ten lookups
   * succeed, so a wrong root type surfaces as ClassCastException, not as the missing-ID error.
   */
  @NonNull
  public static StubMatchSuccessDetailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id set to the lookup that failed.
    missingId: {
      id = R.id.civ_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.follow_lottie;
      LottieAnimationView followLottie = ViewBindings.findChildViewById(rootView, id);
      if (followLottie == null) {
        break missingId;
      }

      id = R.id.iv_blackBtn;
      ImageView blackButton = ViewBindings.findChildViewById(rootView, id);
      if (blackButton == null) {
        break missingId;
      }

      id = R.id.iv_exitPc;
      ImageView exitPc = ViewBindings.findChildViewById(rootView, id);
      if (exitPc == null) {
        break missingId;
      }

      id = R.id.iv_reportBtn;
      ImageView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.llc_infos;
      LinearLayout infos = ViewBindings.findChildViewById(rootView, id);
      if (infos == null) {
        break missingId;
      }

      id = R.id.progress_end;
      // The generic lookup result is cast to DonutProgress at this assignment, so a view of
      // another type under this ID fails with ClassCastException instead of reaching the null
      // check.
      DonutProgress progressEnd = ViewBindings.findChildViewById(rootView, id);
      if (progressEnd == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.tv_end_timer;
      TextView endTimer = ViewBindings.findChildViewById(rootView, id);
      if (endTimer == null) {
        break missingId;
      }

      id = R.id.tv_userInfo;
      TextView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; the three ImageViews and the three
      // TextViews share types, so swapping two of them would still compile.
      return new StubMatchSuccessDetailBinding((LinearLayout) rootView, avatar, followLottie,
          blackButton, exitPc, reportButton, infos, progressEnd, country, endTimer, userInfo);
    }
    // Example: with iv_reportBtn absent, the first four lookups pass, the fifth breaks out, and
    // the message names iv_reportBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
