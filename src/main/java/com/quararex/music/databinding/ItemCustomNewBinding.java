/*
 * Binds the item_custom_new row, whose root is a ConstraintLayout, to typed references for two
 * Groups, an ImageView, a SeekBar and two TextViews. inflate builds the tree and passes it to
 * bind, which finds each of the six children by id and throws at the first one absent. The private
 * constructor runs only after every lookup succeeds, so each field of a binding is non-null and
 * fixed for its lifetime.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 滑动模块条目：名称、当前值、滑动条和更多按钮。
 */
public final class ItemCustomNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group is a ConstraintLayout helper: setting its visibility applies to each view it
   * references in the XML, so groupMore and groupSeek switch sets of views rather than single
   * views.
   */
  @NonNull
  public final Group groupMore;

  @NonNull
  public final Group groupSeek;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final SeekBar seek;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  /**
   * Reached only from bind, after all six children have been found beneath the root.
   */
  private ItemCustomNewBinding(@NonNull ConstraintLayout rootView, @NonNull Group groupMore,
      @NonNull Group groupSeek, @NonNull ImageView ivMore, @NonNull SeekBar seek,
      @NonNull TextView tvName, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.groupMore = groupMore;
    this.groupSeek = groupSeek;
    this.ivMore = ivMore;
    this.seek = seek;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no LayoutParams from a container, so the layout_ attributes of
    // its root are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the flag check below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_custom_new, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    // bind runs after addView, so a missing child throws with the row already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomNewBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up ID, so after a break the exception names the first
    // missing view.
    int id;
    missingId: {
      id = R.id.group_more;
      // A Group is a View in the hierarchy, so the same id lookup finds it. It is cast to Group on
      // assignment, and a view with id group_more of another type throws ClassCastException.
      Group groupMore = ViewBindings.findChildViewById(rootView, id);
      if (groupMore == null) {
        break missingId;
      }

      id = R.id.group_seek;
      Group groupSeek = ViewBindings.findChildViewById(rootView, id);
      if (groupSeek == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.seek;
      SeekBar seek = ViewBindings.findChildViewById(rootView, id);
      if (seek == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, so a matching tree under any other root type
      // fails here.
      return new ItemCustomNewBinding((ConstraintLayout) rootView, groupMore, groupSeek, ivMore,
          seek, tvName, tvValue);
    }
    // Example: a row missing seek but holding group_more, group_seek and iv_more stops at the
    // fourth lookup, and the message ends in :id/seek.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
