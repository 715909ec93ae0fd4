/*
 * Binds the activity_pay layout, whose root is a LinearLayout, to fourteen final child fields.
 * These are ImageViews, TextViews, a Button, two LinearLayouts and two RelativeLayouts. inflate
 * builds the tree with attaching disabled in the inflater, then adds it to parent by hand if
 * requested and hands the root to bind. bind checks the fourteen ids in a fixed order and
 * constructs the binding only if every lookup succeeds. Otherwise it throws NullPointerException
 * naming the first missing id, so a constructed instance never holds a null view.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Must be a Button in the layout; the other clickable-looking fields here are ImageViews or
   * layouts.
   */
  @NonNull
  public final Button fukuan;

  @NonNull
  public final ImageView imAgree;

  @NonNull
  public final LinearLayout llVipService;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView tagName;

  @NonNull
  public final LinearLayout vipService;

  /**
   * weixin and zhifubao are RelativeLayouts, while weixinS and zhifubaoS are separate ImageViews
   * looked up by their own _s ids.
   */
  @NonNull
  public final RelativeLayout weixin;

  @NonNull
  public final ImageView weixinS;

  @NonNull
  public final ImageView wx;

  @NonNull
  public final TextView xy;

  @NonNull
  public final ImageView zfb;

  @NonNull
  public final RelativeLayout zhifubao;

  @NonNull
  public final ImageView zhifubaoS;

  private ActivityPayBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull Button fukuan, @NonNull ImageView imAgree, @NonNull LinearLayout llVipService,
      @NonNull TextView money, @NonNull TextView tagName, @NonNull LinearLayout vipService,
      @NonNull RelativeLayout weixin, @NonNull ImageView weixinS, @NonNull ImageView wx,
      @NonNull TextView xy, @NonNull ImageView zfb, @NonNull RelativeLayout zhifubao,
      @NonNull ImageView zhifubaoS) {
    this.rootView = rootView;
    this.back = back;
    this.fukuan = fukuan;
    this.imAgree = imAgree;
    this.llVipService = llVipService;
    this.money = money;
    this.tagName = tagName;
    this.vipService = vipService;
    this.weixin = weixin;
    this.weixinS = weixinS;
    this.wx = wx;
    this.xy = xy;
    this.zfb = zfb;
    this.zhifubao = zhifubao;
    this.zhifubaoS = zhifubaoS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView runs on it directly.
   */
  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    int id = R.id.back;
    // The labeled block lets each null lookup jump straight to the throw below. id is updated
    // before each lookup, so the message names the view that failed rather than the last one set.
    missingId: {
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fukuan;
      Button fukuan = ViewBindings.findChildViewById(rootView, id);
      if (fukuan == null) {
        break missingId;
      }

      // This id is camelCase, as is tagName, unlike the underscore form of most ids here; the R
      // constant follows the layout's spelling exactly.
      id = R.id.imAgree;
      ImageView imAgree = ViewBindings.findChildViewById(rootView, id);
      if (imAgree == null) {
        break missingId;
      }

      id = R.id.ll_vip_service;
      LinearLayout llVipService = ViewBindings.findChildViewById(rootView, id);
      if (llVipService == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.tagName;
      TextView tagName = ViewBindings.findChildViewById(rootView, id);
      if (tagName == null) {
        break missingId;
      }

      id = R.id.vip_service;
      LinearLayout vipService = ViewBindings.findChildViewById(rootView, id);
      if (vipService == null) {
        break missingId;
      }

      id = R.id.weixin;
      RelativeLayout weixin = ViewBindings.findChildViewById(rootView, id);
      if (weixin == null) {
        break missingId;
      }

      id = R.id.weixin_s;
      ImageView weixinS = ViewBindings.findChildViewById(rootView, id);
      if (weixinS == null) {
        break missingId;
      }

      id = R.id.wx;
      ImageView wx = ViewBindings.findChildViewById(rootView, id);
      if (wx == null) {
        break missingId;
      }

      id = R.id.xy;
      TextView xy = ViewBindings.findChildViewById(rootView, id);
      if (xy == null) {
        break missingId;
      }

      id = R.id.zfb;
      ImageView zfb = ViewBindings.findChildViewById(rootView, id);
      if (zfb == null) {
        break missingId;
      }

      id = R.id.zhifubao;
      RelativeLayout zhifubao = ViewBindings.findChildViewById(rootView, id);
      if (zhifubao == null) {
        break missingId;
      }

      id = R.id.zhifubao_s;
      ImageView zhifubaoS = ViewBindings.findChildViewById(rootView, id);
      if (zhifubaoS == null) {
        break missingId;
      }

      // The fourteen views are passed by position. Several share a type, for example the six
      // ImageViews, so reordering arguments would compile but bind the wrong views to fields.
      return new ActivityPayBinding((LinearLayout) rootView, back, fukuan, imAgree, llVipService,
          money, tagName, vipService, weixin, weixinS, wx, xy, zfb, zhifubao, zhifubaoS);
    }
    // getResourceName converts the failed numeric id into its package:id/entry form for the
    // message. Example: if only zfb is absent, the twelve earlier lookups succeed, id is R.id.zfb,
    // and zhifubao and zhifubao_s are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
