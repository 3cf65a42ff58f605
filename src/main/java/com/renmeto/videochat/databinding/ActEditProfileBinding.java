/*
 * Collects the edit-profile layout's child views into one object, so screen code reaches each
 * widget through a typed final field instead of repeated lookups. A caller either inflates the
 * layout through inflate, which passes the new root on to bind, or hands an already inflated root
 * straight to bind. bind looks up each child by resource id in a fixed order and throws on the
 * first required one that is missing. Only when all required children are found does it build the
 * instance through the private constructor. In a built instance every field except ivVipStroke is
 * non-null, and the root is a FrameLayout.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.widget.circleloadingview.LoadingView;
import com.renmeto.videochat.lite.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActEditProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleImageView circleAvatar;

  @NonNull
  public final EditText etHolder;

  @NonNull
  public final EditText etName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCamera;

  /**
   * This child is optional: bind stores whatever the lookup returns, including null, so callers
   * must check it before use.
   */
  @Nullable
  public final ImageView ivVipStroke;

  @NonNull
  public final LinearLayout llAgeArea;

  @NonNull
  public final RelativeLayout llAvatarArea;

  @NonNull
  public final LinearLayout llNameArea;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final LoadingView pbSaving;

  @NonNull
  public final RadioButton rbSingle;

  @NonNull
  public final RadioButton rbUnspecified;

  @NonNull
  public final TextView tvEditNameHolder;

  @NonNull
  public final TextView tvInvalidAge;

  @NonNull
  public final TextView tvInvalidName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegisterAge;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View viewAgeLine;

  @NonNull
  public final View viewNameLine;

  /**
   * Private, so instances come only from bind after its checks; it just stores the references it
   * is given.
   */
  private ActEditProfileBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView circleAvatar,
      @NonNull EditText etHolder, @NonNull EditText etName, @NonNull ImageView ivBack,
      @NonNull ImageView ivCamera, @Nullable ImageView ivVipStroke,
      @NonNull LinearLayout llAgeArea, @NonNull RelativeLayout llAvatarArea,
      @NonNull LinearLayout llNameArea, @NonNull RelativeLayout llTitle,
      @NonNull LoadingView pbSaving, @NonNull RadioButton rbSingle,
      @NonNull RadioButton rbUnspecified, @NonNull TextView tvEditNameHolder,
      @NonNull TextView tvInvalidAge, @NonNull TextView tvInvalidName, @NonNull TextView tvName,
      @NonNull TextView tvRegisterAge, @NonNull TextView tvSave, @NonNull View viewAgeLine,
      @NonNull View viewNameLine) {
    this.rootView = rootView;
    this.circleAvatar = circleAvatar;
    this.etHolder = etHolder;
    this.etName = etName;
    this.ivBack = ivBack;
    this.ivCamera = ivCamera;
    this.ivVipStroke = ivVipStroke;
    this.llAgeArea = llAgeArea;
    this.llAvatarArea = llAvatarArea;
    this.llNameArea = llNameArea;
    this.llTitle = llTitle;
    this.pbSaving = pbSaving;
    this.rbSingle = rbSingle;
    this.rbUnspecified = rbUnspecified;
    this.tvEditNameHolder = tvEditNameHolder;
    this.tvInvalidAge = tvInvalidAge;
    this.tvInvalidName = tvInvalidName;
    this.tvName = tvName;
    this.tvRegisterAge = tvRegisterAge;
    this.tvSave = tvSave;
    this.viewAgeLine = viewAgeLine;
    this.viewNameLine = viewNameLine;
  }

  /**
   * Returns the same FrameLayout that was passed to bind, which is the view to display or attach.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here, so a caller with no container passes null and false;
   * passing true with a null parent fails at parent.addView.
   */
  @NonNull
  public static ActEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply the root's layout
    // parameters while the attach step stays under this method's control.
    View root = inflater.inflate(R.layout.act_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActEditProfileBinding bind(@NonNull View rootView) {
    // Every required child must exist; the first missing one is reported by its resource name.
    int id;
    // Before each lookup id is set to that lookup's id, so when a break leaves the block it names
    // the missing view. Example: if circle_avatar and et_holder are found but et_name is not, the
    // block exits with id equal to R.id.et_name, and the message ends with its full name in
    // package:id/et_name form.
    missingId: {
      id = R.id.circle_avatar;
      CircleImageView circleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (circleAvatar == null) {
        break missingId;
      }

      id = R.id.et_holder;
      EditText etHolder = ViewBindings.findChildViewById(rootView, id);
      if (etHolder == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      // There is no null check here, so a missing iv_vip_stroke is accepted, and because the next
      // line overwrites id it never appears in the error message.
      id = R.id.iv_vip_stroke;
      ImageView ivVipStroke = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ll_age_area;
      LinearLayout llAgeArea = ViewBindings.findChildViewById(rootView, id);
      if (llAgeArea == null) {
        break missingId;
      }

      id = R.id.ll_avatar_area;
      RelativeLayout llAvatarArea = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarArea == null) {
        break missingId;
      }

      id = R.id.ll_name_area;
      LinearLayout llNameArea = ViewBindings.findChildViewById(rootView, id);
      if (llNameArea == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pb_saving;
      LoadingView pbSaving = ViewBindings.findChildViewById(rootView, id);
      if (pbSaving == null) {
        break missingId;
      }

      id = R.id.rb_single;
      RadioButton rbSingle = ViewBindings.findChildViewById(rootView, id);
      if (rbSingle == null) {
        break missingId;
      }

      id = R.id.rb_unspecified;
      RadioButton rbUnspecified = ViewBindings.findChildViewById(rootView, id);
      if (rbUnspecified == null) {
        break missingId;
      }

      id = R.id.tv_edit_name_holder;
      TextView tvEditNameHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvEditNameHolder == null) {
        break missingId;
      }

      id = R.id.tv_invalid_age;
      TextView tvInvalidAge = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidAge == null) {
        break missingId;
      }

      id = R.id.tv_invalid_name;
      TextView tvInvalidName = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_register_age;
      TextView tvRegisterAge = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterAge == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_age_line;
      View viewAgeLine = ViewBindings.findChildViewById(rootView, id);
      if (viewAgeLine == null) {
        break missingId;
      }

      id = R.id.view__name_line;
      View viewNameLine = ViewBindings.findChildViewById(rootView, id);
      if (viewNameLine == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded; a root that is not a FrameLayout still
      // fails here with a ClassCastException.
      return new ActEditProfileBinding((FrameLayout) rootView, circleAvatar, etHolder, etName,
          ivBack, ivCamera, ivVipStroke, llAgeArea, llAvatarArea, llNameArea, llTitle, pbSaving,
          rbSingle, rbUnspecified, tvEditNameHolder, tvInvalidAge, tvInvalidName, tvName,
          tvRegisterAge, tvSave, viewAgeLine, viewNameLine);
    }
    // Reached only after a break; getResourceName turns the numeric id into its readable name, and
    // callers handling this failure must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
