/*
 * Holds typed references to the LinearLayout root of item_label, plus its CheckBox, ImageView and
 * TextView. inflate builds the tree and hands it to bind, which finds the three children by id and
 * throws at the first one absent. The constructor is private and runs only after all lookups
 * succeed, so each binding holds three non-null views from a single tree.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 标签列表条目：选择框、标签名和编辑按钮。
 */
public final class ItemLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tvLabel;

  /**
   * Only bind calls this, and only after all three lookups have returned views.
   */
  private ItemLabelBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb,
      @NonNull ImageView ivEdit, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.cb = cb;
    this.ivEdit = ivEdit;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is detached and its XML layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the flag check below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_label, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException. A
    // missing child still throws after the view has been attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up ID, so after a break the exception names the first
    // missing view.
    int id;
    missingId: {
      id = R.id.cb;
      // The result is cast to CheckBox on assignment, so a cb view of any other type throws
      // ClassCastException instead of breaking.
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast only after the three children are found, so a non-LinearLayout root fails
      // here.
      return new ItemLabelBinding((LinearLayout) rootView, cb, ivEdit, tvLabel);
    }
    // Example: with cb and iv_edit present but tv_label absent, id is left at R.id.tv_label and
    // the message ends in :id/tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
