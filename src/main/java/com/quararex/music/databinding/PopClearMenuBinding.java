/*
 * Holds the two text views of the pop_clear_menu layout together with its ConstraintLayout root.
 * Either inflate overload creates the view tree and passes it to bind, which finds both children
 * by ID and only then builds the binding. A layout lacking either view ends in an exception rather
 * than a half-filled object.
 */
package com.quararex.music.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quararex.music.R;

/**
 * 清理菜单
 */
public final class PopClearMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvClearAll;

  @NonNull
  public final TextView tvClearSingle;

  private PopClearMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvClearAll, @NonNull TextView tvClearSingle) {
    this.rootView = rootView;
    this.tvClearAll = tvClearAll;
    this.tvClearSingle = tvClearSingle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopClearMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopClearMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without adding the view, and the addView
    // below does the attaching. As a result, attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.pop_clear_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopClearMenuBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup jump straight to the error path with id still
    // holding the ID that was not found, for example tv_clear_single when only tv_clear_all
    // exists.
    missingId: {
      id = R.id.tv_clear_all;
      TextView tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tv_clear_single;
      TextView tvClearSingle = ViewBindings.findChildViewById(rootView, id);
      if (tvClearSingle == null) {
        break missingId;
      }

      return new PopClearMenuBinding((ConstraintLayout) rootView, tvClearAll, tvClearSingle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
