/*
 * Wraps an item_label_add tree in typed references to its FrameLayout root and three descendants:
 * an ImageView, a LinearLayout and a TextView. inflate creates the tree and passes it to bind,
 * which checks the three ids in order and throws at the first one it cannot find. Only bind
 * reaches the private constructor, so each instance holds three non-null views.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 标签条目：标签文字和更多按钮，llBg 是它们的背景。
 */
public final class ItemLabelAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBg;

  @NonNull
  public final TextView tvLabel;

  /**
   * Called only from bind once each of the three children is found, so no stored reference is
   * null.
   */
  private ItemLabelAddBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMore,
      @NonNull LinearLayout llBg, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.llBg = llBg;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelAddBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached and has no parent LayoutParams until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the flag check below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_label_add, parent, false);
    // parent lends LayoutParams to the inflater. With this flag true it must also be non-null, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelAddBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up ID, so after a break the exception names the first
    // missing view.
    int id;
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_bg;
      // llBg is a separate LinearLayout found by id. findChildViewById skips the root, so ll_bg
      // must be a descendant of the FrameLayout, never the root itself.
      LinearLayout llBg = ViewBindings.findChildViewById(rootView, id);
      if (llBg == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all lookups pass, so a tree with a different root type
      // throws ClassCastException here.
      return new ItemLabelAddBinding((FrameLayout) rootView, ivMore, llBg, tvLabel);
    }
    // Example: a tree with iv_more but without ll_bg stops at the second lookup, and the message
    // ends in :id/ll_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
