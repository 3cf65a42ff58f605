/*
 * Binds the VIP store dialog layout, rooted at a FrameLayout, to its title, product RecyclerView,
 * description pager, a ViewStub and several image, layout and text views. inflate builds the tree
 * and passes it to bind. bind looks up eleven children by ID in a fixed order and throws on the
 * first one that is absent. The container field needs no lookup, so it cannot be the cause of a
 * missing-view error.
 */
package com.renmeto.videochat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renmeto.videochat.app.view.CustomTitleView;
import com.renmeto.videochat.lite.R;
import com.jude.rollviewpager.RollPagerView;

/**
 * A view binding class for the views in act_renmeto_dialog_vip_store_layout.xml.
 */
public final class ActRenmetoDialogVipStoreLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTitleView title;

  /**
   * Holds the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView countIcon;

  @NonNull
  public final LinearLayout reclaimLayout;

  @NonNull
  public final LinearLayout vipContainer;

  @NonNull
  public final RecyclerView productList;

  /**
   * Keeps referring to the stub itself. ViewStub.inflate removes the stub from the tree and
   * returns the view that replaces it, so that view must be taken from the return value.
   */
  @NonNull
  public final ViewStub freeTailStub;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final TextView unReclaimCountText;

  @NonNull
  public final TextView vipDescText;

  @NonNull
  public final TextView vipTitleText;

  @NonNull
  public final RollPagerView descriptionPager;

  /**
   * Private; only bind calls it, passing the same FrameLayout as both rootView and container.
   */
  private ActRenmetoDialogVipStoreLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CustomTitleView title, @NonNull FrameLayout container,
      @NonNull ImageView countIcon, @NonNull LinearLayout reclaimLayout,
      @NonNull LinearLayout vipContainer, @NonNull RecyclerView productList,
      @NonNull ViewStub freeTailStub, @NonNull TextView closeText,
      @NonNull TextView unReclaimCountText, @NonNull TextView vipDescText,
      @NonNull TextView vipTitleText, @NonNull RollPagerView descriptionPager) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.countIcon = countIcon;
    this.reclaimLayout = reclaimLayout;
    this.vipContainer = vipContainer;
    this.productList = productList;
    this.freeTailStub = freeTailStub;
    this.closeText = closeText;
    this.unReclaimCountText = unReclaimCountText;
    this.vipDescText = vipDescText;
    this.vipTitleText = vipTitleText;
    this.descriptionPager = descriptionPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRenmetoDialogVipStoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to inflate(inflater, null, false); the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRenmetoDialogVipStoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps root as the inflated view rather
    // than parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_renmeto_dialog_vip_store_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRenmetoDialogVipStoreLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Reuses the custom_about_title ID that ActAboutInfoBinding also looks up, here stored in
      // the field title.
      id = R.id.custom_about_title;
      CustomTitleView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root itself doubles as the container view.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_count_icon;
      ImageView countIcon = ViewBindings.findChildViewById(rootView, id);
      if (countIcon == null) {
        break missingId;
      }

      id = R.id.ll_reclaim;
      LinearLayout reclaimLayout = ViewBindings.findChildViewById(rootView, id);
      if (reclaimLayout == null) {
        break missingId;
      }

      id = R.id.ll_vip_container;
      LinearLayout vipContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipContainer == null) {
        break missingId;
      }

      id = R.id.rv_multi_product_list;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      // The lookup is typed ViewStub, so bind expects the stub still in the tree, as it is before
      // its first inflate.
      id = R.id.stub_freeTail;
      ViewStub freeTailStub = ViewBindings.findChildViewById(rootView, id);
      if (freeTailStub == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.tv_un_reclaim_count;
      TextView unReclaimCountText = ViewBindings.findChildViewById(rootView, id);
      if (unReclaimCountText == null) {
        break missingId;
      }

      id = R.id.tv_vip_des;
      TextView vipDescText = ViewBindings.findChildViewById(rootView, id);
      if (vipDescText == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView vipTitleText = ViewBindings.findChildViewById(rootView, id);
      if (vipTitleText == null) {
        break missingId;
      }

      id = R.id.viewpager_vip_description;
      RollPagerView descriptionPager = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPager == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The FrameLayout cast here cannot fail,
      // since the same cast already ran when container was set.
      return new ActRenmetoDialogVipStoreLayoutBinding((FrameLayout) rootView, title, container,
          countIcon, reclaimLayout, vipContainer, productList, freeTailStub, closeText,
          unReclaimCountText, vipDescText, vipTitleText, descriptionPager);
    }
    // id is the last ID tried, and lookups after the first failure never run. With the pager
    // absent, the message names viewpager_vip_description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
