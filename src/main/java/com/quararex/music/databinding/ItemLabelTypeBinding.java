/*
 * Gives typed access to the views of the item_label_type layout: a ConstraintLayout root holding
 * two Groups, an ImageView and two TextViews. Both inflate overloads end in bind, and bind can
 * also be called directly on a view that is already inflated. bind looks up every child by id and
 * builds the instance only when all five are found. Otherwise it throws and names the first id
 * that failed. The public fields are final and point at views inside the tree returned by getRoot.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

public final class ItemLabelTypeBinding implements ViewBinding {
  /**
   * The view given to bind, stored with its concrete ConstraintLayout type so getRoot needs no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupLabel;

  @NonNull
  public final Group groupMore;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvName;

  private ItemLabelTypeBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupLabel,
      @NonNull Group groupMore, @NonNull ImageView ivMore, @NonNull TextView tvClear,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.groupLabel = groupLabel;
    this.groupMore = groupMore;
    this.ivMore = ivMore;
    this.tvClear = tvClear;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabelTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLabelTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here, because attachToRoot is always
    // false. Attaching happens in the next step, so bind always receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.item_label_type, parent, false);
    // attachToParent needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabelTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    // A break from this labelled block skips the constructor and falls through to the throw, with
    // id still holding the failed lookup. For example, if group_label is found but group_more is
    // not, the message names group_more.
    missingId: {
      id = R.id.group_label;
      Group groupLabel = ViewBindings.findChildViewById(rootView, id);
      if (groupLabel == null) {
        break missingId;
      }

      id = R.id.group_more;
      Group groupMore = ViewBindings.findChildViewById(rootView, id);
      if (groupMore == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or it throws ClassCastException
      // after every lookup has already succeeded.
      return new ItemLabelTypeBinding((ConstraintLayout) rootView, groupLabel, groupMore, ivMore,
          tvClear, tvName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
